// Plain stand-in for the Pangolin (CSJ) ad SDK, com.bytedance.sdk.openadsdk: the SDK entry point.
// Nothing is contacted; every load answers with a placeholder ad (see PlaceholderAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager sAdManager = PlaceholderAdNative::new;

    /** The stand-in needs no set-up; the call is kept so the app initialises as with the SDK. */
    public static void init(Context context) {
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
