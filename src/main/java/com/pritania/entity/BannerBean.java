/*
 * Holder for a banner list whose entries each pair an image address with a link. It has no setters
 * or constructor, so only a reflective parser can fill it.
 */
package com.pritania.entity;

import java.util.List;

public class BannerBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
