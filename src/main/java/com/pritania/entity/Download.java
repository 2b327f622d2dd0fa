/*
 * Read-only record of one downloadable app: image, name, description, package name and download
 * address, all strings.
 */
package com.pritania.entity;

public class Download {
    private String img;
    private String name;
    private String desc;
    private String packageName;
    private String url;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }
}
