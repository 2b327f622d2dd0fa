/*
 * Wires HelpFriendsChopAKnifeActivity to its layout. It looks up and type-checks six view fields,
 * and gives the help button a listener that forwards to onViewClicked. The button is kept in this
 * object, not on the activity, so that unbind can detach its listener after clearing the fields.
 * unbind works once and throws on any later call.
 */
package com.pritania.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds HelpFriendsChopAKnifeActivity's views and routes the help button to onViewClicked.
 * unbind nulls the fields and detaches the listener.
 */
public class HelpFriendsChopAKnifeActivity_ViewBinding implements Unbinder {
    private HelpFriendsChopAKnifeActivity target;

    /**
     * Kept only so unbind can remove the click listener; the activity has no field for this
     * button.
     */
    private View viewBtnHelpForFriends;

    @UiThread
    public HelpFriendsChopAKnifeActivity_ViewBinding(HelpFriendsChopAKnifeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpFriendsChopAKnifeActivity_ViewBinding(final HelpFriendsChopAKnifeActivity target, View source) {
        this.target = target;

        target.mIvKnifeCash = Utils.findRequiredViewAsType(source, R.id.iv_knife_cash, "field 'mIvKnifeCash'", ImageView.class);
        target.mTvActiveName = Utils.findRequiredViewAsType(source, R.id.tv_active_name, "field 'mTvActiveName'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        // Looked up as a plain View because the activity only changes its visibility, so no type
        // check is needed.
        target.mLlKnifeRecord = Utils.findRequiredView(source, R.id.ll_knife_record, "field 'mLlKnifeRecord'");
        target.mRvKnifeRecord = Utils.findRequiredViewAsType(source, R.id.rv_knife_record, "field 'mRvKnifeRecord'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_help_for_friends, "method 'onViewClicked'");
        viewBtnHelpForFriends = view;
        // DebouncingOnClickListener ignores a second tap that arrives before the first has been
        // handled, so a quick double tap does not send two help requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HelpFriendsChopAKnifeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvKnifeCash = null;
        target.mTvActiveName = null;
        target.mTvTips = null;
        target.mProgress = null;
        target.mLlKnifeRecord = null;
        target.mRvKnifeRecord = null;

        // Removing the listener drops the button's reference to the activity.
        viewBtnHelpForFriends.setOnClickListener(null);
        viewBtnHelpForFriends = null;
    }
}
