/*
 * Binds the views of ChopAKnifeForSelfActivity's layout into its fields and sends clicks on two
 * buttons to its onViewClicked(View). Unbind undoes all of it. The constructor looks up each
 * required view by id under a root view, which is the window's decor view by default, and casts it
 * to the field's type. If a view is missing, the lookup throws with the given description. The two
 * clickable views are also kept in this object so that unbind can detach their listeners. Unbind
 * may run only once, because it nulls target and throws when called again.
 */
package com.pritania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gongwen.marqueen.MarqueeView;
import com.pritania.R;
import com.pritania.widget.ImageViewCorner3s;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChopAKnifeForSelfActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null means the bindings have already been cleared.
   */
  private ChopAKnifeForSelfActivity target;

  /**
   * Kept only so unbind can remove the click listener. This button has no matching field on the
   * activity.
   */
  private View viewBtnCritForFriends;

  /**
   * The same view as target.mBtnHelpForFriends, kept here so its listener can still be removed
   * after the field is nulled.
   */
  private View viewBtnHelpForFriends;

  @UiThread
  public ChopAKnifeForSelfActivity_ViewBinding(ChopAKnifeForSelfActivity target) {
    // Uses the decor view as the root so the search covers the whole window. The activity's
    // content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChopAKnifeForSelfActivity_ViewBinding(final ChopAKnifeForSelfActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its description, when the id is absent under source
    // or the view is not of the requested class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNowMoney = Utils.findRequiredViewAsType(source, R.id.tv_now_money, "field 'mTvNowMoney'", TextView.class);
    target.mTvNeedMoney = Utils.findRequiredViewAsType(source, R.id.tv_need_money, "field 'mTvNeedMoney'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    // Found as a plain View first so the same instance can both fill the field, after castView,
    // and receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_help_for_friends, "field 'mBtnHelpForFriends' and method 'onViewClicked'");
    target.mBtnHelpForFriends = Utils.castView(view, R.id.btn_help_for_friends, "field 'mBtnHelpForFriends'", FrameLayout.class);
    viewBtnHelpForFriends = view;
    // The debouncing listener swallows a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so the activity can tell this button from btn_crit_for_friends
        // by its id.
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any view class with this id is accepted.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'mMarqueeView'", MarqueeView.class);
    target.mRvKnifeRecord = Utils.findRequiredViewAsType(source, R.id.rv_knife_record, "field 'mRvKnifeRecord'", RecyclerView.class);
    target.mLlKnifeRecord = Utils.findRequiredViewAsType(source, R.id.ll_knife_record, "field 'mLlKnifeRecord'", FrameLayout.class);
    target.mTvKnife = Utils.findRequiredViewAsType(source, R.id.tv_knife, "field 'mTvKnife'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
    target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
    target.mTvTips3 = Utils.findRequiredViewAsType(source, R.id.tv_tips3, "field 'mTvTips3'", TextView.class);
    target.mTvActiveName = Utils.findRequiredViewAsType(source, R.id.tv_active_name, "field 'mTvActiveName'", TextView.class);
    target.mIvKnifeCash = Utils.findRequiredViewAsType(source, R.id.iv_knife_cash, "field 'mIvKnifeCash'", ImageViewCorner3s.class);
    // Only a listener is bound here and no field, so after construction this button is reachable
    // only through viewBtnCritForFriends.
    view = Utils.findRequiredView(source, R.id.btn_crit_for_friends, "method 'onViewClicked'");
    viewBtnCritForFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChopAKnifeForSelfActivity target = this.target;
    // A second unbind on the same binding fails here instead of touching a target that has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a re-entrant or repeated unbind sees the cleared
    // state.
    this.target = null;

    target.mToolbar = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvNowMoney = null;
    target.mTvNeedMoney = null;
    target.mProgress = null;
    target.mBtnHelpForFriends = null;
    target.mViewLine = null;
    target.mMarqueeView = null;
    target.mRvKnifeRecord = null;
    target.mLlKnifeRecord = null;
    target.mTvKnife = null;
    target.mTvTime = null;
    target.mTvTips1 = null;
    target.mTvTips2 = null;
    target.mTvTips3 = null;
    target.mTvActiveName = null;
    target.mIvKnifeCash = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture target.
    viewBtnHelpForFriends.setOnClickListener(null);
    viewBtnHelpForFriends = null;
    viewBtnCritForFriends.setOnClickListener(null);
    viewBtnCritForFriends = null;
  }
}
