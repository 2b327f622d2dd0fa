// Plain stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): an image to share, by URL.
// The shared content goes nowhere, so the stand-in does not keep it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
