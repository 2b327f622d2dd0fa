/*
 * Describes one entry of a PictureListBean; it has only getters, so fields left unset read as 0,
 * false or null.
 */
package com.pritania.entity;

import java.io.Serializable;

/**
 * Serializable needs nothing more here, because every field is a primitive or a String.
 */
public class Picture implements Serializable {
    private int id;
    private int type;
    private String title;
    private String imgurl;
    private String imgs;
    private int integral;
    private String desc1;
    private String toUrl;
    private String tip;
    private int count;
    private String text;
    private boolean ad;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgs() {
        return imgs;
    }

    public int getIntegral() {
        return integral;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getToUrl() {
        return toUrl;
    }

    public String getTip() {
        return tip;
    }

    public int getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    /**
     * Named isAd after the JavaBean rule for boolean getters; reads false when unset.
     */
    public boolean isAd() {
        return ad;
    }
}
