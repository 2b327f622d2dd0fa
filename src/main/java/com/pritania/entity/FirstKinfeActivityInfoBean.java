/*
 * Wraps a single nested info object whose only value is an int id.
 */
package com.pritania.entity;

public class FirstKinfeActivityInfoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
