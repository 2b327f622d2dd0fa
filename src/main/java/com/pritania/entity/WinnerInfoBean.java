/*
 * One winner, held by OutDrawInfoBean and WinnerListBean; it is Serializable because both of those
 * need it to serialize their lists.
 */
package com.pritania.entity;

import java.io.Serializable;

public class WinnerInfoBean implements Serializable {
    private String userImg;
    private String userName;

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }
}
