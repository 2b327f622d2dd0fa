// Plain stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e: a placeholder reward video.
// No network: loading reports it loaded and cached, showing reports it shown, rewarded and closed,
// asynchronously on the main thread as the SDK would.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAD {

    private final RewardVideoADListener mListener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            mListener.onADLoad();
            mListener.onVideoCached();
        });
    }

    public void showAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            mListener.onADShow();
            mListener.onReward();
            mListener.onADClose();
        });
    }
}
