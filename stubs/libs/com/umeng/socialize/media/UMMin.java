// Plain stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): a WeChat mini-program card
// to share.
package com.umeng.socialize.media;

public class UMMin {

    private final String mWebpageUrl;
    private UMImage mThumb;
    private String mTitle;
    private String mDescription;
    private String mPath;
    private String mUserName;

    public UMMin(String webpageUrl) {
        mWebpageUrl = webpageUrl;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
