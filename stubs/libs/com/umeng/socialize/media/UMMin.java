// Plain stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): a WeChat mini-program card
// to share. The shared content goes nowhere, so the stand-in does not keep it.
package com.umeng.socialize.media;

public class UMMin {

    public UMMin(String webpageUrl) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setPath(String path) {
    }

    public void setUserName(String userName) {
    }
}
