/*
 * Serializable record of one bargain identified by shareCode. It holds the activity name and
 * image, the jd and balance amounts, a type, a download address, the helper list and two score
 * totals. Java serialisation needs every object it reaches to be Serializable, which is why the
 * nested HelpListBean implements it too.
 */
package com.pritania.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Key "createTime" (epoch ms) is read through getCreateTimeX; allScore/rewardScore are only
 * filled by app/new_exchange.
 */
public class KnifeCodeBean implements Serializable {
    /**
     * Maps the JSON key createTime onto this field, so the field can keep its own name; without
     * the annotation, the key would have to be createTimeX.
     */
    @SerializedName("createTime")
    private long createTimeX;
    private String activityName;
    private String activityImg;
    /**
     * jd and balance are doubles, so fractional amounts parse without loss.
     */
    private double jd;
    private double balance;
    private List<HelpListBean> helpList;
    private int type;
    private String shareCode;
    private String downloadUrl;
    /**
     * Stays 0.0 when the response carries no such key.
     */
    private double allScore;
    private double rewardScore;

    public long getCreateTimeX() {
        return createTimeX;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public double getJd() {
        return jd;
    }

    public double getBalance() {
        return balance;
    }

    public List<HelpListBean> getHelpList() {
        return helpList;
    }

    public int getType() {
        return type;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public double getAllScore() {
        return allScore;
    }

    public double getRewardScore() {
        return rewardScore;
    }

    /**
     * Its own helper type, separate from KnifeInfoBean.HelpListBean, and the only one of the two
     * that also carries wxId.
     */
    public static class HelpListBean implements Serializable {
        private String wxId;
        private String helpImg;
        private String name;
        private int type;
        /**
         * A double, like the parent's amounts, so a helper's share can be fractional.
         */
        private double helpCount;

        public String getWxId() {
            return wxId;
        }

        public String getHelpImg() {
            return helpImg;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public double getHelpCount() {
            return helpCount;
        }
    }
}
