/*
 * Read-only holder for three config values: an int destroy, a cache string and a share string.
 * Each keeps its Java default when absent.
 */
package com.pritania.entity;

public class ConfigBean {
    private int destroy;
    private String cache;
    private String share;

    public int getDestroy() {
        return destroy;
    }

    public String getCache() {
        return cache;
    }

    public String getShare() {
        return share;
    }
}
