/*
 * Bundles one draw's details with the user's own entry in it, a flag for whether the user takes
 * part, and the winners shown for that draw. The outer type, both nested types and WinnerInfoBean
 * all implement Serializable, so the whole tree can be written by Java serialization.
 */
package com.pritania.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every field, so a non-serializable type in drawInfo, userDrawInfo or
 * winList would make writing this object throw NotSerializableException.
 */
public class OutDrawInfoBean implements Serializable {
    private DrawInfoBean drawInfo;
    private UserDrawInfoBean userDrawInfo;
    /**
     * Reads false when the field was never filled.
     */
    private boolean partake;
    private List<WinnerInfoBean> winList;

    public DrawInfoBean getDrawInfo() {
        return drawInfo;
    }

    public UserDrawInfoBean getUserDrawInfo() {
        return userDrawInfo;
    }

    public boolean isPartake() {
        return partake;
    }

    public List<WinnerInfoBean> getWinList() {
        return winList;
    }

    /**
     * Static nested, so serializing it does not pull in an enclosing OutDrawInfoBean instance.
     */
    public static class DrawInfoBean implements Serializable {
        private int id;
        private String img;
        private String firstPrize;
        private int firstPrizeCount;
        private String secondPrize;
        private int secondPrizeCount;
        private int countLimit;
        private String tip;
        private String firstImg;
        private String firstName;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getFirstPrize() {
            return firstPrize;
        }

        public int getFirstPrizeCount() {
            return firstPrizeCount;
        }

        public String getSecondPrize() {
            return secondPrize;
        }

        public int getSecondPrizeCount() {
            return secondPrizeCount;
        }

        public int getCountLimit() {
            return countLimit;
        }

        public String getTip() {
            return tip;
        }

        public String getFirstImg() {
            return firstImg;
        }

        public String getFirstName() {
            return firstName;
        }
    }

    /**
     * Holds only ints, so an unset field reads 0 and cannot be told apart from a 0 that was sent.
     */
    public static class UserDrawInfoBean implements Serializable {
        private int id;
        private int drawId;
        private int prize;
        private int exchange;

        public int getId() {
            return id;
        }

        public int getDrawId() {
            return drawId;
        }

        public int getPrize() {
            return prize;
        }

        public int getExchange() {
            return exchange;
        }
    }
}
