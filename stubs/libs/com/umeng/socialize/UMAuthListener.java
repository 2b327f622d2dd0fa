// Plain stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): result of a sign-in
// (UMShareAPI.getPlatformInfo) or of revoking one (UMShareAPI.deleteOauth).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    /** action of a revoked authorisation (deleteOauth); data is empty. */
    int ACTION_DELETE = 10;
    /**
     * action of a fetched profile (getPlatformInfo); data holds the keys "uid", "name" and
     * "iconurl".
     */
    int ACTION_GET_PROFILE = 20;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
