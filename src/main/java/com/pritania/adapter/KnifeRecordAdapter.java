/*
 * Binds each help record of a KnifeCodeBean into one item_knife_marquee row: the helper's avatar
 * from helpImg, the helper's name, and an action text plus amount chosen by the record's type.
 */
package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.KnifeCodeBean;
import com.pritania.util.ImageUtils;

public class KnifeRecordAdapter extends BaseQuickAdapter<KnifeCodeBean.HelpListBean, BaseViewHolder> {

    public KnifeRecordAdapter() {
        super(R.layout.item_knife_marquee);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnifeCodeBean.HelpListBean item) {
        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_head), item.getHelpImg());
        helper.setText(R.id.tv_name, item.getName());
        // Type 1 reads "为你助力" with the count in 元; any other type, unknown values included, falls
        // to "砍掉" with the count in 金币.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_knife_name, "为你助力")
                    .setText(R.id.tv_knife_money, item.getHelpCount() + "元");
        } else {
            helper.setText(R.id.tv_knife_name, "砍掉")
                    .setText(R.id.tv_knife_money, item.getHelpCount() + "金币");
        }
    }
}
