/*
 * Shows each participant of a lottery entry as an avatar alone in the item_luck_draw_people
 * layout; no text is bound.
 */
package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.LuckDrawInfoBean;
import com.pritania.util.ImageUtils;

public class LuckDrawPeopleAdapter extends BaseQuickAdapter<LuckDrawInfoBean.TakeUsersBean, BaseViewHolder> {

    public LuckDrawPeopleAdapter() {
        super(R.layout.item_luck_draw_people);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckDrawInfoBean.TakeUsersBean item) {
        // userImg is the only field read, so rows differ only by their picture.
        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_head), item.getUserImg());
    }
}
