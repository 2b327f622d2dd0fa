// Plain stand-in for the Pangolin (CSJ) ad SDK, com.bytedance.sdk.openadsdk: a placeholder
// opening-screen ad. Once the app listens, it reports the ad shown and its time over, so the app
// goes on; a tap on the ad reports a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class PlaceholderSplashAd implements TTSplashAd {

    private final View mView;

    PlaceholderSplashAd(Context context) {
        mView = PlaceholderAdNative.makeAdView(context, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View getSplashView() {
        return mView;
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        mView.setOnClickListener(v -> listener.onAdClicked(v, getInteractionType()));
        PlaceholderAdNative.post(() -> {
            listener.onAdShow(mView, getInteractionType());
            listener.onAdTimeOver();
        });
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
