/*
 * Renders KnifeInfoBean help records into the same item_knife_marquee row with the same binding as
 * KnifeRecordAdapter; only the bean type differs, so the two rows match only while both are edited
 * together.
 */
package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.KnifeInfoBean;
import com.pritania.util.ImageUtils;

public class KnifeRecordByHelpFriendsAdapter extends BaseQuickAdapter<KnifeInfoBean.HelpListBean, BaseViewHolder> {

    public KnifeRecordByHelpFriendsAdapter() {
        super(R.layout.item_knife_marquee);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnifeInfoBean.HelpListBean item) {
        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_head), item.getHelpImg());
        helper.setText(R.id.tv_name, item.getName());
        // helpCount is concatenated as is, so a count of 5 shows "5元" for type 1 and "5金币" for any
        // other type.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_knife_name, "为你助力")
                    .setText(R.id.tv_knife_money, item.getHelpCount() + "元");
        } else {
            helper.setText(R.id.tv_knife_name, "砍掉")
                    .setText(R.id.tv_knife_money, item.getHelpCount() + "金币");
        }
    }
}
