/*
 * Turns the sign-in SDK's callbacks into ThreePlatformAuthListener calls. Only a completed profile
 * fetch produces an entity, built from the "uid", "name" and "iconurl" entries of the returned
 * map.
 */
package com.pritania.plugs.login;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Adapts the sign-in SDK's callback to ThreePlatformAuthListener: a fetched profile becomes a
 * ThreePlatformUserInfoEntity. The listener may be null (revoking on sign-out needs no answer);
 * failures and cancels are also shown as a toast.
 */
public class UmAuthListener implements UMAuthListener {

    private final ThreePlatformAuthListener mListener;
    private final Context mContext;

    public UmAuthListener(ThreePlatformAuthListener listener, Context context) {
        mListener = listener;
        mContext = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Completions of any other action are ignored, and so is every completion when no listener
        // was given.
        if (mListener == null || action != ACTION_GET_PROFILE) {
            return;
        }
        // A key missing from the map gives a null field instead of an error.
        mListener.onAuthComplete(new ThreePlatformUserInfoEntity(data.get("uid"), data.get("name"),
                data.get("iconurl"), toLoginPlatform(platform)));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // The toast appears whether or not a listener exists; the listener is told afterwards.
        Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        if (mListener != null) {
            mListener.onAuthError();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
        if (mListener != null) {
            mListener.onAuthCancel();
        }
    }

    /**
     * Every platform other than QQ and SINA maps to Wechat.
     */
    private static LoginPlatform toLoginPlatform(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return LoginPlatform.QQ;
            case SINA:
                return LoginPlatform.Sina;
            default:
                return LoginPlatform.Wechat;
        }
    }
}
