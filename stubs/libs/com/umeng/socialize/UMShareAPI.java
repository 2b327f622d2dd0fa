// Plain stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): sign-in without any
// platform. A client counts as installed when its app is on the device; getPlatformInfo answers
// with a profile made from the platform and the device's stable id (UTDevice), asynchronously on
// the main thread. No network.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ta.utdid2.device.UTDevice;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static volatile UMShareAPI _instance;

    public static UMShareAPI get(Context context) {
        if (_instance == null) {
            synchronized (UMShareAPI.class) {
                if (_instance == null) {
                    _instance = new UMShareAPI();
                }
            }
        }
        return _instance;
    }

    private UMShareAPI() {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(clientPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        String deviceId = UTDevice.getUtdid(activity);
        // The platform prefix keeps each platform's account apart from the others and from the
        // tourist login, which uses the bare device id.
        data.put("uid", platform.name().toLowerCase() + "_" + deviceId);
        data.put("name", platformName(platform) + "用户" + deviceId.substring(0, 6));
        data.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>());
        });
    }

    /** No platform activity is ever started, so no result needs handling. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }

    private static String clientPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }

    private static String platformName(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return "QQ";
            case SINA:
                return "微博";
            default:
                return "微信";
        }
    }
}
