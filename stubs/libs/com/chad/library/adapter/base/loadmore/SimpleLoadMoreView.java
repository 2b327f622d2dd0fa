// Replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no
// registry serves: the default footer, a spinner with a line of text.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        // The footer is built in code, with the spinner as child 0 and the text as child 1 as
        // convert expects, where the library's SimpleLoadMoreView inflates a layout resource.
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setTextSize(13);
        textView.setTextColor(0xff999999);
        textView.setPadding((int) (8 * density), 0, 0, 0);
        layout.addView(textView);
        return layout;
    }

    @Override
    public void convert(View view, int status) {
        ViewGroup layout = (ViewGroup) view;
        layout.getChildAt(0).setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        TextView textView = (TextView) layout.getChildAt(1);
        if (status == STATUS_FAIL) {
            textView.setText("没加载出来，轻点再试");
        } else if (status == STATUS_END) {
            textView.setText("已经到底啦");
        } else {
            // The default status shows this text here, while the library's footer stays blank in
            // that status.
            textView.setText("加载更多…");
        }
    }
}
