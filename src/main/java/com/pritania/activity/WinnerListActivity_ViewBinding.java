/*
 * Binds the activity's annotated view fields to views looked up by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument
 * constructor performs the lookups. Each lookup throws if the id is missing or the view has the
 * wrong type, naming the field in the message. unbind clears the stored target first, so a second
 * call throws IllegalStateException.
 */
package com.pritania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WinnerListActivity_ViewBinding implements Unbinder {
  private WinnerListActivity target;

  @UiThread
  public WinnerListActivity_ViewBinding(WinnerListActivity target) {
    // Uses the whole window as the search root, so it must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinnerListActivity_ViewBinding(WinnerListActivity target, View source) {
    this.target = target;

    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvWinFirstPrize = Utils.findRequiredViewAsType(source, R.id.tv_win_first_prize, "field 'mTvWinFirstPrize'", TextView.class);
    target.mIvWinFirstPrizePeople = Utils.findRequiredViewAsType(source, R.id.iv_win_first_prize_people, "field 'mIvWinFirstPrizePeople'", CircleImageView.class);
    target.mTvWinFirstPrizePeople = Utils.findRequiredViewAsType(source, R.id.tv_win_first_prize_people, "field 'mTvWinFirstPrizePeople'", TextView.class);
    target.mTvWinSecondPrize = Utils.findRequiredViewAsType(source, R.id.tv_win_second_prize, "field 'mTvWinSecondPrize'", TextView.class);
    target.mRvSecondPrize = Utils.findRequiredViewAsType(source, R.id.rv_second_prize, "field 'mRvSecondPrize'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinnerListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.mTvTitleName = null;
    target.mToolbar = null;
    target.mTvWinFirstPrize = null;
    target.mIvWinFirstPrizePeople = null;
    target.mTvWinFirstPrizePeople = null;
    target.mTvWinSecondPrize = null;
    target.mRvSecondPrize = null;
  }
}
