package com.pritania.plugs.ad.pangolin;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Entry to the Pangolin ad SDK: init once with the Application (PangolinPlug), then get the
 * manager that creates the TTAdNative loaders.
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
