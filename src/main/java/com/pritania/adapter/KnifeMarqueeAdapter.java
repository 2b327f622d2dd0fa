/*
 * Turns each UsersBean into one line for the marquee. It inflates item_knife_marquee, loads the
 * avatar and name, and fills the other two texts with fixed strings, so every line reads the same
 * except for the user it names.
 */
package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.pritania.R;
import com.pritania.entity.KnifePeopleBean;
import com.pritania.util.ImageUtils;

/**
 * One marquee line per user who finished a bargain: avatar, name and what they got.
 */
public class KnifeMarqueeAdapter extends MarqueeFactory<View, KnifePeopleBean.UsersBean> {

    public KnifeMarqueeAdapter(Context context) {
        super(context);
    }

    @Override
    protected View generateMarqueeItemView(KnifePeopleBean.UsersBean data) {
        // Inflated with no parent, so the root layout params from the XML are not applied at this
        // point.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_knife_marquee, null);
        ImageUtils.loadImgByUrl(view.findViewById(R.id.iv_head), data.getImg());
        ((TextView) view.findViewById(R.id.tv_name)).setText(data.getName());
        ((TextView) view.findViewById(R.id.tv_knife_name)).setText("砍价成功");
        ((TextView) view.findViewById(R.id.tv_knife_money)).setText("免费领取了奖品");
        return view;
    }
}
