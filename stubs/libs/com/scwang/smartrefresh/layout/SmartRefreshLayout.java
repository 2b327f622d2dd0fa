// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry
// serves: a layout around one content view. Pulling down while the content is at its top reveals a
// spinner; released far enough it starts a refresh and calls the OnRefreshListener until
// finishRefresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * The header is always a plain spinner added in code, where the library takes a RefreshHeader
     * from the layout file or from its default header creator.
     */
    private final ProgressBar mHeader;
    private final int mHeaderHeight;
    private final int mSpinnerSize;
    private final int mTouchSlop;
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mSpinnerSize = (int) (30 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // child 0 is the header; the content view from the layout file becomes child 1
        mHeader = new ProgressBar(context);
        mHeader.setVisibility(INVISIBLE);
        addView(mHeader, new LayoutParams(mSpinnerSize, mSpinnerSize));
    }

    private View getContent() {
        return getChildAt(1);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        mRefreshing = false;
        moveTo(0, true);
        return this;
    }

    private void startRefresh() {
        mRefreshing = true;
        moveTo(mHeaderHeight, true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /**
     * Moves header and content down by offset; the spinner is only visible while moved.
     */
    private void moveTo(float offset, boolean animate) {
        if (offset > 0) {
            mHeader.setVisibility(VISIBLE);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            if (animate) {
                ViewPropertyAnimator animator = child.animate().translationY(offset).setDuration(250);
                if (child == mHeader && offset == 0) {
                    animator.withEndAction(() -> mHeader.setVisibility(INVISIBLE));
                }
                animator.start();
            } else {
                child.setTranslationY(offset);
            }
        }
        if (!animate && offset == 0) {
            mHeader.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mHeader.measure(MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = (r - l - mSpinnerSize) / 2;
        int top = getPaddingTop() - (mHeaderHeight + mSpinnerSize) / 2;
        mHeader.layout(left, top, left + mSpinnerSize, top + mSpinnerSize);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing
                && ev.getY() - mDownY > mTouchSlop && !getContent().canScrollVertically(-1)) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing) {
                    mDragging = true;
                    // the header follows the finger at half speed, up to twice its height
                    moveTo(Math.min(Math.max(0, (ev.getY() - mDownY) / 2), 2 * mHeaderHeight), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (getContent().getTranslationY() >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        moveTo(0, true);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
