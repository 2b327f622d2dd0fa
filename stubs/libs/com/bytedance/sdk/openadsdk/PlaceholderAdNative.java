// Plain stand-in for the Pangolin (CSJ) ad SDK, com.bytedance.sdk.openadsdk: answers every load
// with placeholder ads, asynchronously on the main thread as the SDK would. No network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class PlaceholderAdNative implements TTAdNative {

    private final Context mContext;

    PlaceholderAdNative(Context context) {
        mContext = context;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The plain view every placeholder ad shows: the word "广告" on grey, width and height in px. */
    static View makeAdView(Context context, int width, int height) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        // The timeout is ignored here, so the listener's onTimeout is never called and the
        // placeholder always loads; the real SDK calls onTimeout when no splash ad arrives within
        // that many milliseconds.
        post(() -> listener.onSplashAdLoad(new PlaceholderSplashAd(mContext)));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        post(() -> {
            listener.onRewardVideoAdLoad(new PlaceholderRewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        post(() -> listener.onNativeExpressAdLoad(makeExpressAds(adSlot, adSlot.getAdCount())));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        post(() -> listener.onNativeExpressAdLoad(makeExpressAds(adSlot, 1)));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        post(() -> listener.onNativeExpressAdLoad(makeExpressAds(adSlot, 1)));
    }

    private List<TTNativeExpressAd> makeExpressAds(AdSlot adSlot, int count) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) {
            ads.add(new PlaceholderExpressAd(mContext, adSlot.getExpressWidth(), adSlot.getExpressHeight()));
        }
        return ads;
    }
}
