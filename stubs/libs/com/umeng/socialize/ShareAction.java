// Plain stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): a share. No platform is
// contacted: share() reports onStart then onResult for the chosen platform, asynchronously on the
// main thread; open() shares to the first platform the panel would display.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA[] mDisplayList;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    // The shared content goes nowhere, so the stand-in does not keep it.
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        mPlatform = mDisplayList[0];
        share();
    }

    public void share() {
        if (mListener == null) {
            return;
        }
        SHARE_MEDIA platform = mPlatform;
        UMShareListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onResult(platform);
        });
    }
}
