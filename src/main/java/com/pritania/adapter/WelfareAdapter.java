/*
 * Binds Product entries into the large product card. It sets the image, name, whole-number price,
 * redemption-count tip and the action button. It also hides or shows the price and score for items
 * with toType 5. Each visual property is set on both branches, so a recycled row carries nothing
 * over from its previous product.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.util.ImageUtils;
import com.pritania.widget.ImageViewTopCorner6s;

import java.math.BigDecimal;

public class WelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    /**
     * All rows use the single item_product_large layout.
     */
    public WelfareAdapter() {
        super(R.layout.item_product_large);
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        ImageViewTopCorner6s imageView = helper.getView(R.id.ivProduct);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView tvTip = helper.getView(R.id.tv_tip);
        TextView tv_score = helper.getView(R.id.tv_score);
        Button btnGetScore = helper.getView(R.id.btn_getScore);
        ImageUtils.loadImgByUrl(imageView, item.getImg());
        tvName.setText(item.getName());
        // intValue drops the fraction, so an amount of 12.9 shows as 12, and the zero test below
        // uses this truncated value.
        int amount = new BigDecimal(item.getAmount()).intValue();
        tvPrice.setText(String.valueOf(amount));
        // Counts above 100000 show whole hundred thousands plus "+": 223456 shows as "已兑200000+".
        if (item.getConvertCount() > 100000) {
            tvTip.setText("已兑" + item.getConvertCount() / 100000 * 100000 + "+");
        } else {
            tvTip.setText("已兑" + item.getConvertCount());
        }
        // An amount of 0 gets the red redeem button. Any other amount gets the button that sends
        // the user to earn points. Both branches set text and background so recycled buttons are
        // overwritten.
        if (amount == 0) {
            btnGetScore.setText("马上兑换");
            btnGetScore.setBackgroundResource(R.drawable.bg_btn_get_score_red);
        } else {
            btnGetScore.setText("获取积分");
            btnGetScore.setBackgroundResource(R.drawable.bg_btn_get_score);
        }
        // Runs last, so for toType 5 it overrides the tip text set above and hides the price and
        // score; other items show them again, as a recycled row may have them hidden.
        if (item.getToType() == 5) {
            tvPrice.setVisibility(View.GONE);
            tv_score.setVisibility(View.GONE);
            tvTip.setText("关注公众号获积分卡");
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            tv_score.setVisibility(View.VISIBLE);
        }
    }
}
