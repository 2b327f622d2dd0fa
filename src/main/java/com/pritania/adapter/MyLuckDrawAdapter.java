/*
 * Lists the user's own lottery entries with two row layouts chosen by item type: 1 for ended
 * draws, 2 for waiting draws. Before binding a row, convert scans the whole data list for the
 * first entry of each kind, and only those two rows show the tv_status label, which acts as a
 * section heading. The picks live in two string fields that every convert call overwrites.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.MyLuckDrawBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class MyLuckDrawAdapter extends BaseMultiItemQuickAdapter<MyLuckDrawBean.MyLuckDrawInfoBean, BaseViewHolder> {


    /**
     * Ids of the first ended and first waiting item, stored as strings. convert picks them again
     * from the current data each time, so new data gets its own picks.
     */
    String showWaitingId = "";
    String showEndId = "";
    /**
     * Each bean's getItemType picks the layout: 1 maps to the ended row, 2 to the waiting row.
     */
    public MyLuckDrawAdapter(List<MyLuckDrawBean.MyLuckDrawInfoBean> data) {
        super(data);
        addItemType(1, R.layout.item_my_luck_draw_ended);
        addItemType(2, R.layout.item_my_luck_draw_waiting);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyLuckDrawBean.MyLuckDrawInfoBean item) {
        // remember the first ended and the first waiting item; only those show the status label
        showWaitingId = "";
        showEndId = "";
        // Any type other than 1 counts as waiting here, and the loop stops once both ids are set.
        // Example: types [2, 1, 1] mark the first item as the waiting pick and the second as the
        // ended pick.
        for (MyLuckDrawBean.MyLuckDrawInfoBean myLuckDrawInfoBean: getData()) {
            if (!TextUtils.isEmpty(showWaitingId) && !TextUtils.isEmpty(showEndId)) {
                break;
            }
            if (myLuckDrawInfoBean.getItemType() == 1) {
                if (TextUtils.isEmpty(showEndId)) {
                    showEndId = String.valueOf(myLuckDrawInfoBean.getId());
                }
            } else if (TextUtils.isEmpty(showWaitingId)) {
                showWaitingId = String.valueOf(myLuckDrawInfoBean.getId());
            }
        }
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tv_prize, "奖品：" + item.getFirstPrize())
                        .setText(R.id.tv_time, item.getLotteryTimeStr());
                // Ids are compared as strings, so two entries sharing an id would both show the
                // label.
                if (TextUtils.equals(showEndId, String.valueOf(item.getId()))) {
                    holder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                } else {
                    // Visibility is set in both branches because holders are recycled; a holder
                    // that once showed the label would otherwise keep it.
                    holder.getView(R.id.tv_status).setVisibility(View.GONE);
                }
                break;
            case 2:
                if (TextUtils.equals(showWaitingId, String.valueOf(item.getId()))) {
                    holder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_status).setVisibility(View.GONE);
                }
                ImageUtils.loadImgByUrl(holder.getView(R.id.iv_logo), item.getImg());
                holder
                        .setText(R.id.tv_first_prize, "一等奖：" + item.getFirstPrize() + " X" + item.getFirstPrizeCount() + "份")
                        .setText(R.id.tv_second_prize, "二等奖：" + item.getSecondPrize() + " X" + item.getSecondPrizeCount() + "份")
                        .setText(R.id.tv_count_limit, "满" + item.getCountLimit() + "人自动开奖");
                // A null or empty tip hides the view, so a recycled row never keeps the previous
                // entry's tip.
                if (!TextUtils.isEmpty(item.getTip())) {
                    holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_tip, item.getTip());
                } else {
                    holder.getView(R.id.tv_tip).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
