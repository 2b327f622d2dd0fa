/*
 * Pairs a Pangolin express ad with the View it renders to. Unlike the parsed entities, it is
 * filled in code through its setters.
 */
package com.pritania.entity;

import android.view.View;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class InfoFlowAdBean {
    private TTNativeExpressAd ad;
    private View adView;

    public TTNativeExpressAd getAd() {
        return ad;
    }

    public void setAd(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }
}
