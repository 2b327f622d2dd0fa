/*
 * Wraps the Picture entries kept under news; getNews is null if none came.
 */
package com.pritania.entity;

import java.util.List;

public class PictureListBean {
    private List<Picture> news;

    public List<Picture> getNews() {
        return news;
    }
}
