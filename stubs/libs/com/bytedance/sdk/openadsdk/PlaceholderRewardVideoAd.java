// Plain stand-in for the Pangolin (CSJ) ad SDK, com.bytedance.sdk.openadsdk: a placeholder reward
// video. Showing it reports the video shown, completed, its reward verified and closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

class PlaceholderRewardVideoAd implements TTRewardVideoAd {

    private final AdSlot mAdSlot;
    private RewardAdInteractionListener mListener;

    PlaceholderRewardVideoAd(AdSlot adSlot) {
        mAdSlot = adSlot;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        PlaceholderAdNative.post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onAdShow();
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, mAdSlot.getRewardAmount(), mAdSlot.getRewardName());
            mListener.onAdClose();
        });
    }
}
