// Plain stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): a web link card to share.
// The shared content goes nowhere, so the stand-in does not keep it.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
