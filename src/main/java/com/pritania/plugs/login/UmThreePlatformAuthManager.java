/*
 * Wraps the UMeng share SDK to run third-party authorization and profile fetches for QQ, Sina
 * Weibo and WeChat. The static init must run first to register the UMeng app key and WeChat
 * credentials. An instance then binds to one Context, which every SDK call casts to Activity.
 * Login calls check that the client is installed, showing a toast when it is not, and hand each
 * result to a fresh UmAuthListener that wraps the caller's listener. The host activity must
 * forward its onActivityResult and onSaveInstanceState here and call release when done.
 */
package com.pritania.plugs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pritania.util.ToastUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UmThreePlatformAuthManager {

    /**
     * Obtained once from UMShareAPI.get with the stored context and used by every call below.
     */
    private final UMShareAPI mUmShareAPI;
    private Context mContext;

    public UmThreePlatformAuthManager(Context context) {
        this.mContext = context;
        mUmShareAPI = UMShareAPI.get(mContext);
    }

    public static void init(Context context, String uMengAppKey, String wechatAppId, String wechatAppSecret) {
        UMConfigure.init(context, uMengAppKey, "umeng", 1, "");
        PlatformConfig.setWeixin(wechatAppId, wechatAppSecret);
    }

    /**
     * 第三方平台授权登录并获取用户信息，未安装对应客户端时直接返回
     *
     * @param platform
     */
    public void login(LoginPlatform platform, ThreePlatformAuthListener threePlatformAuthListener) {
        // isInstall has already shown the toast for a missing client, so this returns without
        // calling the listener.
        if (!isInstall(platform)) {
            return;
        }
        try {
            if (platform == LoginPlatform.QQ) {
                mUmShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.QQ, new UmAuthListener(threePlatformAuthListener, mContext));
            } else if (platform == LoginPlatform.Sina) {
                mUmShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.SINA, new UmAuthListener(threePlatformAuthListener, mContext));
            } else {
                // Any platform other than QQ and Sina, including null, is treated as WeChat.
                mUmShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, new UmAuthListener(threePlatformAuthListener, mContext));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信登录拿信息
     *
     * @param threePlatformAuthListener
     */
    public void wechatLogin(ThreePlatformAuthListener threePlatformAuthListener) {
        if (!isWechatInstall()) {
            // 当前手机没有安装微信
            ToastUtil.show("您没有安装微信，请先安装！");
            return;
        }
        try {
            mUmShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, new UmAuthListener(threePlatformAuthListener, mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除授权
     *
     * @param activity
     * @param threePlatformAuthListener
     */
    public void deleteWechatOauth(Activity activity, ThreePlatformAuthListener threePlatformAuthListener) {
        // Revokes authorization for both WeChat and QQ, each through a separate UmAuthListener
        // around the same caller listener.
        mUmShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UmAuthListener(threePlatformAuthListener, mContext));
        mUmShareAPI.deleteOauth(activity, SHARE_MEDIA.QQ, new UmAuthListener(threePlatformAuthListener, mContext));
    }


    public void deleteQQauth(Activity activity, ThreePlatformAuthListener threePlatformAuthListener) {
        mUmShareAPI.deleteOauth(activity, SHARE_MEDIA.QQ, new UmAuthListener(threePlatformAuthListener, mContext));
    }

    /**
     * 判断微信是否安装
     *
     * @return
     */
    public boolean isWechatInstall() {
        // Checks quietly, with no toast, unlike isInstall.
        return mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN);
    }

    /**
     * 判断对应平台客户端是否安装，未安装时提示
     *
     * @return
     */
    public boolean isInstall(LoginPlatform p) {
        if (p == LoginPlatform.QQ) {
            boolean install = mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.QQ);
            if (!install)
                ToastUtil.show("您没有安装QQ，请先安装！");
            return install;
        } else if (p == LoginPlatform.Sina) {
            boolean install = mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.SINA);
            if (!install)
                ToastUtil.show("您没有安装新浪微博，请先安装！");
            return install;
        }
        // Default branch: WeChat for every value that is neither QQ nor Sina.
        boolean install = mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN);
        if (!install)
            ToastUtil.show("您没有安装微信，请先安装！");
        return install;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the activity result back to the SDK so that a pending authorization can complete
        // and reach its listener.
        mUmShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Bundle outState) {
        mUmShareAPI.onSaveInstanceState(outState);
    }

    /**
     * 释放资源
     */
    public void release() {
        mUmShareAPI.release();
    }
}
