// Plain stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): an image to share, by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String mUrl;

    public UMImage(Context context, String url) {
        mUrl = url;
    }
}
