// Plain stand-in for the Pangolin (CSJ) ad SDK, com.bytedance.sdk.openadsdk: a placeholder template
// ad (info flow, interstitial or banner). render() reports success with a plain view of the
// requested size, and onAdShow once the view is on screen; a tap on the ad reports a click, and a
// dislike callback gets its own "不感兴趣" control in the corner.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

class PlaceholderExpressAd implements TTNativeExpressAd {

    /** Image mode of a large-picture ad. */
    private static final int IMAGE_MODE_LARGE = 3;

    private final float mWidthDp;
    private final float mHeightDp;
    private View mView;
    private ExpressAdInteractionListener mListener;
    private Dialog mDialog;

    PlaceholderExpressAd(Context context, float widthDp, float heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
        float density = context.getResources().getDisplayMetrics().density;
        View ad = PlaceholderAdNative.makeAdView(context, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ad.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(mView, getInteractionType());
            }
        });
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? Math.round(widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? Math.round(heightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(ad);
        mView = frame;
        // The ad counts as shown the first time its view is on screen.
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (mListener != null) {
                    mListener.onAdShow(v, getInteractionType());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public View getExpressAdView() {
        return mView;
    }

    @Override
    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    @Override
    public void render() {
        PlaceholderAdNative.post(() -> {
            if (mListener != null && mView != null) {
                mListener.onRenderSuccess(mView, mWidthDp, mHeightDp);
            }
        });
    }

    @Override
    public void destroy() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        mListener = null;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** A placeholder banner shows one ad, so there is nothing to rotate. */
    @Override
    public void setSlideIntervalTime(int intervalTime) {
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        if (mView == null) {
            return;
        }
        mDialog = new Dialog(activity);
        mDialog.setContentView(mView);
        mDialog.show();
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        if (mView == null) {
            return;
        }
        TextView dislike = new TextView(activity);
        dislike.setText("不感兴趣");
        dislike.setTextSize(10);
        dislike.setTextColor(Color.WHITE);
        dislike.setBackgroundColor(Color.GRAY);
        dislike.setOnClickListener(v -> callback.onSelected(0, "不感兴趣"));
        ((FrameLayout) mView).addView(dislike, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
