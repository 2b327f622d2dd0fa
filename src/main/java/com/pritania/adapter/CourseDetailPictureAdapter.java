/*
 * List adapter that shows one image per URL string, loading each into the row's picture view
 * through ImageUtils.
 */
package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.ImageUtils;

/**
 * 教程详情图片列表
 */
public class CourseDetailPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CourseDetailPictureAdapter() {
        super(R.layout.item_course_detail_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_picture), item);
    }


}
