/*
 * Holds the draws that LuckDrawFragment hands to LuckDrawAdapter; getList is null if no list was
 * filled in.
 */
package com.pritania.entity;

import java.util.List;

public class LuckDrawListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One draw; it has getters only, so any field left unset reads as 0 or null.
     */
    public static class ListBean {
        private int id;
        private String img;
        private String firstPrize;
        private int countLimit;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getFirstPrize() {
            return firstPrize;
        }

        public int getCountLimit() {
            return countLimit;
        }
    }
}
