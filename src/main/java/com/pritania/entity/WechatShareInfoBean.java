/*
 * Holds a list of entries that each pair an int type with a user name; nothing here fixes what
 * each type value means.
 */
package com.pritania.entity;

import java.util.List;

public class WechatShareInfoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int type;
        private String userName;

        public int getType() {
            return type;
        }

        public String getUserName() {
            return userName;
        }
    }
}
