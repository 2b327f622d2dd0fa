/*
 * Fills each winner row with the user's avatar and a display name derived from the user name.
 */
package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.WinnerInfoBean;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.ImageUtils;

/**
 * @desc：领二等奖的对象
 */
public class WinSecondPrizePeopleAdapter extends BaseQuickAdapter<WinnerInfoBean, BaseViewHolder> {

    public WinSecondPrizePeopleAdapter() {
        super(R.layout.item_win_second_prize_people);
    }

    @Override
    protected void convert(BaseViewHolder helper, WinnerInfoBean item) {
        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_head), item.getUserImg());
        // The name goes through DesensitizationUtils.getShowName first, so the row shows that
        // method's result rather than the raw user name.
        helper.setText(R.id.tv_name, DesensitizationUtils.getShowName(item.getUserName()));


    }
}
