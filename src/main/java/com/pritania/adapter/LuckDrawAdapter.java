/*
 * Fills one item_luck_draw card per lottery list entry with the entry's logo image, its first
 * prize text and its participant limit.
 */
package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.LuckDrawListBean;
import com.pritania.util.ImageUtils;

public class LuckDrawAdapter extends BaseQuickAdapter<LuckDrawListBean.ListBean, BaseViewHolder> {

    public LuckDrawAdapter() {
        super(R.layout.item_luck_draw);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckDrawListBean.ListBean item) {
        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_logo), item.getImg());
        // String.valueOf turns the limit into text, because a bare int here would select the
        // holder's setText overload that takes a string resource id.
        helper.setText(R.id.tv_first_prize, item.getFirstPrize())
                .setText(R.id.tv_count_limit, String.valueOf(item.getCountLimit()));
    }
}
