/*
 * Connects MineFragment to its inflated layout in two steps: it assigns each view field, then puts
 * one shared click listener on every id in CLICK_IDS and records those views. unbind reverses
 * both, clearing the fields and removing the listeners, and it throws if called a second time.
 */
package com.pritania.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.sunfusheng.marqueeview.MarqueeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds MineFragment's @BindView fields and routes every id of its @OnClick list to
 * onViewClicked. unbind nulls the fields and detaches the listeners.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The ids of MineFragment's @OnClick list, in its order.
     */
    private static final int[] CLICK_IDS = {R.id.ll_top_1, R.id.ll_top_2, R.id.tv_customer_service, R.id.tv_disclaimer,
            R.id.tv_setting, R.id.iv_head, R.id.tv_name, R.id.iv_sign_in, R.id.ll_my_luck_draw, R.id.rl_watch_video,
            R.id.rl_strategy, R.id.ll_get_score, R.id.ll_score_exchange, R.id.tv_active_exchange, R.id.rl_share_app,
            R.id.ll_luck_people, R.id.iv_what_rate, R.id.iv_what_active, R.id.rl_bind_phone, R.id.tv_active};

    /**
     * Nulled by unbind; a second unbind finds null and throws.
     */
    private MineFragment target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private final List<View> clickViews = new ArrayList<>();

    /**
     * target is final because the anonymous click listener below captures it.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Field lookups run before the click loop, so a missing field id fails before any listener
        // is set. Several ids, such as iv_sign_in, iv_head and tv_setting, are both a field and a
        // click target; both lookups return the same view.
        target.mIvSignIn = Utils.findRequiredViewAsType(source, R.id.iv_sign_in, "field 'mIvSignIn'", ImageView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
        target.mRlWatchVideo = Utils.findRequiredViewAsType(source, R.id.rl_watch_video, "field 'mRlWatchVideo'", RelativeLayout.class);
        target.mTvStrategy = Utils.findRequiredViewAsType(source, R.id.tv_strategy, "field 'mTvStrategy'", TextView.class);
        target.mTvDoTask = Utils.findRequiredViewAsType(source, R.id.tv_do_task, "field 'mTvDoTask'", TextView.class);
        target.mCvScore = Utils.findRequiredViewAsType(source, R.id.cv_score, "field 'mCvScore'", CardView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
        target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mTvRate'", TextView.class);
        target.mRlShareApp = Utils.findRequiredViewAsType(source, R.id.rl_share_app, "field 'mRlShareApp'", RelativeLayout.class);
        target.mTvBindPhoneStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_status, "field 'mTvBindPhoneStatus'", TextView.class);
        target.mRlStrategy = Utils.findRequiredViewAsType(source, R.id.rl_strategy, "field 'mRlStrategy'", RelativeLayout.class);
        target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
        target.mLlTop1 = Utils.findRequiredViewAsType(source, R.id.ll_top_1, "field 'mLlTop1'", LinearLayout.class);
        target.mLlTop2 = Utils.findRequiredViewAsType(source, R.id.ll_top_2, "field 'mLlTop2'", LinearLayout.class);

        // One debouncing listener serves every click id, as all of them go to onViewClicked.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            // doClick is ButterKnife's hook: the base class lets one click through and drops
            // further clicks until it re-enables on the next frame.
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, so onViewClicked has to tell the ids apart
                // itself, for example by v.getId().
                target.onViewClicked(v);
            }
        };
        // A missing id throws from findRequiredView with a message naming onViewClicked; views
        // handled before it already carry the listener.
        for (int id : CLICK_IDS) {
            View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
            view.setOnClickListener(listener);
            // Recorded so unbind can reach each clicked view without another lookup.
            clickViews.add(view);
        }
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the fragment from holding views past unbind.
        target.mIvSignIn = null;
        target.mIvHead = null;
        target.mTvName = null;
        target.mMarqueeView = null;
        target.mRlWatchVideo = null;
        target.mTvStrategy = null;
        target.mTvDoTask = null;
        target.mCvScore = null;
        target.mTvScore = null;
        target.mTvActive = null;
        target.mTvRate = null;
        target.mRlShareApp = null;
        target.mTvBindPhoneStatus = null;
        target.mRlStrategy = null;
        target.mTvSetting = null;
        target.mLlTop1 = null;
        target.mLlTop2 = null;

        // The listener reaches target through its captured variable, so leaving it on the views
        // would keep the fragment reachable from them.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Emptied so the binding also lets go of the views.
        clickViews.clear();
    }
}
