/*
 * Binds all seventeen of OutDrawInfoActivity's view fields by id from a root view, and routes taps
 * on btn_exchange and tv_check_all to the activity's onViewClicked. The two clickable views are
 * kept in fields so that unbind can detach their listeners after clearing the activity's fields.
 * The one-argument constructor uses the window's decor view as the root.
 */
package com.pritania.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OutDrawInfoActivity_ViewBinding implements Unbinder {
  private OutDrawInfoActivity target;

  /**
   * Held only so unbind can remove the click listener set on the exchange button.
   */
  private View btnExchangeView;

  private View tvCheckAllView;

  public OutDrawInfoActivity_ViewBinding(OutDrawInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it and call onViewClicked
   * on it.
   */
  public OutDrawInfoActivity_ViewBinding(final OutDrawInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvFirstPrize = Utils.findRequiredViewAsType(source, R.id.tv_first_prize, "field 'mTvFirstPrize'", TextView.class);
    target.mTvSecondPrize = Utils.findRequiredViewAsType(source, R.id.tv_second_prize, "field 'mTvSecondPrize'", TextView.class);
    target.mTvCountLimit = Utils.findRequiredViewAsType(source, R.id.tv_count_limit, "field 'mTvCountLimit'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvPrizeStatus = Utils.findRequiredViewAsType(source, R.id.tv_prize_status, "field 'mTvPrizeStatus'", TextView.class);
    target.mTvPrize = Utils.findRequiredViewAsType(source, R.id.tv_prize, "field 'mTvPrize'", TextView.class);
    target.mTvWinFirstPrize = Utils.findRequiredViewAsType(source, R.id.tv_win_first_prize, "field 'mTvWinFirstPrize'", TextView.class);
    target.mIvWinFirstPrizePeople = Utils.findRequiredViewAsType(source, R.id.iv_win_first_prize_people, "field 'mIvWinFirstPrizePeople'", CircleImageView.class);
    target.mTvWinFirstPrizePeople = Utils.findRequiredViewAsType(source, R.id.tv_win_first_prize_people, "field 'mTvWinFirstPrizePeople'", TextView.class);
    target.mTvWinSecondPrize = Utils.findRequiredViewAsType(source, R.id.tv_win_second_prize, "field 'mTvWinSecondPrize'", TextView.class);
    target.mRvSecondPrize = Utils.findRequiredViewAsType(source, R.id.rv_second_prize, "field 'mRvSecondPrize'", RecyclerView.class);
    target.mTvExchangeStatus = Utils.findRequiredViewAsType(source, R.id.tv_exchange_status, "field 'mTvExchangeStatus'", TextView.class);
    // The button is both a field and a click source, so it is found once as a plain View and then
    // cast. Both uses are named in the description that appears if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'mBtnExchange' and method 'onViewClicked'");
    target.mBtnExchange = Utils.castView(view, R.id.btn_exchange, "field 'mBtnExchange'", Button.class);
    btnExchangeView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // then calls doClick, which forwards the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlExchange = Utils.findRequiredViewAsType(source, R.id.ll_exchange, "field 'mLlExchange'", LinearLayout.class);
    // tv_check_all has no activity field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_check_all, "method 'onViewClicked'");
    tvCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OutDrawInfoActivity target = this.target;
    // unbind works only once, because target is nulled right after this check and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleName = null;
    target.mToolbar = null;
    target.mIvLogo = null;
    target.mTvFirstPrize = null;
    target.mTvSecondPrize = null;
    target.mTvCountLimit = null;
    target.mTvTip = null;
    target.mTvPrizeStatus = null;
    target.mTvPrize = null;
    target.mTvWinFirstPrize = null;
    target.mIvWinFirstPrizePeople = null;
    target.mTvWinFirstPrizePeople = null;
    target.mTvWinSecondPrize = null;
    target.mRvSecondPrize = null;
    target.mTvExchangeStatus = null;
    target.mBtnExchange = null;
    target.mLlExchange = null;

    // Removing the listeners drops the anonymous objects that still reference the activity, and
    // the view fields are then nulled so the binding holds no views.
    btnExchangeView.setOnClickListener(null);
    btnExchangeView = null;
    tvCheckAllView.setOnClickListener(null);
    tvCheckAllView = null;
  }
}
