/*
 * Holds three strings for one video, two of them addresses; each is null when unset.
 */
package com.pritania.entity;

public class Video {
    private String videourl;
    private String title;
    private String imgurl;

    public String getVideourl() {
        return videourl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }
}
