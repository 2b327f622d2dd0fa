/*
 * Response wrapper pairing an int code with a list of Download entries.
 */
package com.pritania.entity;

import java.util.List;

public class DownloadBean {
    private int code;
    private List<Download> data;

    public int getCode() {
        return code;
    }

    public List<Download> getData() {
        return data;
    }
}
