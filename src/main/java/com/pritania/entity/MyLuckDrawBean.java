/*
 * Holds one page of the user's draw entries, which MyLuckDrawFragment either sets as the adapter's
 * data or appends to it; a null list is read there as the last page.
 */
package com.pritania.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyLuckDrawBean {
    private List<MyLuckDrawInfoBean> list;

    public List<MyLuckDrawInfoBean> getList() {
        return list;
    }

    /**
     * Implements the adapter library's MultiItemEntity, so an adapter built for several row types
     * can pick each row's layout from getItemType.
     */
    public static class MyLuckDrawInfoBean implements MultiItemEntity {
        /**
         * Returned as is by getItemType; no shown code sets it, so an entry that lacks it reads 0.
         */
        private int itemType;
        private int id;
        private int drawId;
        private String img;
        private String firstPrize;
        private int firstPrizeCount;
        private String secondPrize;
        private int secondPrizeCount;
        private int countLimit;
        private String tip;
        private String lotteryTimeStr;

        public int getItemType() {
            return itemType;
        }

        public int getId() {
            return id;
        }

        public int getDrawId() {
            return drawId;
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

        public String getLotteryTimeStr() {
            return lotteryTimeStr;
        }
    }
}
