/*
 * Binds the recycler view and the marquee of KnifeListFragment and routes taps on the rule text to
 * onViewClicked. The click is wrapped in a debouncing listener, so rapid repeated taps are
 * filtered out. unbind nulls the fields and removes the listener, and a second call throws.
 */
package com.pritania.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gongwen.marqueen.MarqueeView;
import com.pritania.R;

public class KnifeListFragment_ViewBinding implements Unbinder {
  private KnifeListFragment target;

  /**
   * The rule view is kept so that unbind can remove its click listener.
   */
  private View ruleView;

  public KnifeListFragment_ViewBinding(final KnifeListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'mMarqueeView'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    KnifeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMarqueeView = null;

    // Removing the listener stops the view from calling into the fragment once the bindings are
    // cleared.
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
