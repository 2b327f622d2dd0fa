/*
 * Pairs a result code with a list of Video entries; when unset, code is 0 and data is null.
 */
package com.pritania.entity;

import java.util.List;

public class VideoBean {
    private int code;
    private List<Video> data;

    public int getCode() {
        return code;
    }

    public List<Video> getData() {
        return data;
    }
}
