/*
 * Holds one product record, with its name, images, amount, link target and limits, exposed through
 * read-only getters. It implements Serializable, so a whole record can be written with Java
 * serialization, for example as a Bundle or Intent extra.
 */
package com.pritania.entity;

import java.io.Serializable;

public class Product implements Serializable {

    private String desc1;
    private int toType;
    private String url;
    private int pid;
    private String name;
    private String imgs;
    /**
     * The amount is a float, so fractional values are kept.
     */
    private float amount;
    private int isLimit;
    private String img;
    private int typeId;
    private int convertCount;

    public String getDesc1() {
        return desc1;
    }

    public String getImgs() {
        return imgs;
    }

    public int getToType() {
        return toType;
    }

    public String getUrl() {
        return url;
    }


    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }


    public float getAmount() {
        return amount;
    }


    public int getIsLimit() {
        return isLimit;
    }


    public String getImg() {
        return img;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getConvertCount() {
        return convertCount;
    }

}
