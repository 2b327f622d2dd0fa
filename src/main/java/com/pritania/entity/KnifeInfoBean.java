/*
 * Serializable bargain record with the same core fields as KnifeCodeBean: share code, activity
 * name and image, jd, balance, type and helpers. It has no creation time, download address or
 * scores.
 */
package com.pritania.entity;

import java.io.Serializable;
import java.util.List;

public class KnifeInfoBean implements Serializable {
    private String shareCode;
    private String activityName;
    private String activityImg;
    private double jd;
    private double balance;
    private int type;
    private List<HelpListBean> helpList;

    public String getShareCode() {
        return shareCode;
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

    public int getType() {
        return type;
    }

    public List<HelpListBean> getHelpList() {
        return helpList;
    }

    /**
     * Same fields as KnifeCodeBean.HelpListBean but without wxId. It implements Serializable so
     * that the enclosing bean stays serializable.
     */
    public static class HelpListBean implements Serializable {
        private String helpImg;
        private String name;
        private int type;
        private double helpCount;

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
