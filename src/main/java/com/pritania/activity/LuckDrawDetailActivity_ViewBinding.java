/*
 * Connects LuckDrawDetailActivity to its layout. The constructor looks up each view by id, stores
 * it in the matching activity field, and attaches click listeners that forward to onViewClicked;
 * unbind undoes all of this. The one-argument constructor uses the window decor view as the root,
 * so the content view must already be set when it is called. The four clickable views are kept in
 * fields only so unbind can detach their listeners.
 */
package com.pritania.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.ImageViewTopCorner6s;

public class LuckDrawDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private LuckDrawDetailActivity target;

  /**
   * These view fields are held only so unbind can remove the listeners attached below.
   */
  private View view2131296347;

  private View view2131296342;

  private View view2131296987;

  private View view2131297006;

  public LuckDrawDetailActivity_ViewBinding(LuckDrawDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuckDrawDetailActivity_ViewBinding(final LuckDrawDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has a
    // different type, so the layout and the field types must agree.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageViewTopCorner6s.class);
    target.mTvFirstPrize = Utils.findRequiredViewAsType(source, R.id.tv_first_prize, "field 'mTvFirstPrize'", TextView.class);
    target.mTvSecondPrize = Utils.findRequiredViewAsType(source, R.id.tv_second_prize, "field 'mTvSecondPrize'", TextView.class);
    target.mTvCountLimit = Utils.findRequiredViewAsType(source, R.id.tv_count_limit, "field 'mTvCountLimit'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvPartakeNum = Utils.findRequiredViewAsType(source, R.id.tv_partake_num, "field 'mTvPartakeNum'", TextView.class);
    // The view is looked up once and cast, so one instance serves both as the field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.btn_luck_draw, "field 'mBtnLuckDraw' and method 'onViewClicked'");
    target.mBtnLuckDraw = Utils.castView(view, R.id.btn_luck_draw, "field 'mBtnLuckDraw'", Button.class);
    view2131296347 = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession before forwarding
    // the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'mRvPeople'", RecyclerView.class);
    target.mRvHelpPeople = Utils.findRequiredViewAsType(source, R.id.rv_help_people, "field 'mRvHelpPeople'", RecyclerView.class);
    target.mTvHelpNum = Utils.findRequiredViewAsType(source, R.id.tv_help_num, "field 'mTvHelpNum'", TextView.class);
    target.mRlInviteFriend = Utils.findRequiredViewAsType(source, R.id.rl_invite_friend, "field 'mRlInviteFriend'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_friend, "field 'mBtnInviteFriend' and method 'onViewClicked'");
    target.mBtnInviteFriend = Utils.castView(view, R.id.btn_invite_friend, "field 'mBtnInviteFriend'", TextView.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last two views have no field in the activity; they only get a click handler.
    view = Utils.findRequiredView(source, R.id.tv_more_luck_draw, "method 'onViewClicked'");
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_all_people, "method 'onViewClicked'");
    view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LuckDrawDetailActivity target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mTvTitleName = null;
    target.mToolbar = null;
    target.mIvLogo = null;
    target.mTvFirstPrize = null;
    target.mTvSecondPrize = null;
    target.mTvCountLimit = null;
    target.mTvTip = null;
    target.mTvPartakeNum = null;
    target.mBtnLuckDraw = null;
    target.mRvPeople = null;
    target.mRvHelpPeople = null;
    target.mTvHelpNum = null;
    target.mRlInviteFriend = null;
    target.mBtnInviteFriend = null;

    // Removing the listeners drops the views' references to the handlers, which call back into the
    // activity.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
    view2131297006.setOnClickListener(null);
    view2131297006 = null;
  }
}
