/*
 * Shows each helper of a lottery entry as an avatar loaded from helpImg together with the helper's
 * name, in the item_draw_help_people layout.
 */
package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.LuckDrawInfoBean;
import com.pritania.util.ImageUtils;

public class LuckDrawHelpPeopleAdapter extends BaseQuickAdapter<LuckDrawInfoBean.HelpsBean, BaseViewHolder> {

    public LuckDrawHelpPeopleAdapter() {
        // The layout passed here must contain the iv_head and tv_name views that convert looks up.
        super(R.layout.item_draw_help_people);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckDrawInfoBean.HelpsBean item) {
        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_head), item.getHelpImg());
        helper.setText(R.id.tv_name, item.getHelpName());
    }
}
