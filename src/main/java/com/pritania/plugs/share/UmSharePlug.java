/*
 * Singleton wrapper around the UMeng share SDK for sharing links. init registers the UMeng key and
 * the WeChat and QQ credentials read from ConfigManager. share opens the share board and also
 * stores the URL, the texts and the listener in the singleton. The one-argument shareQQ later
 * replays that stored state as a QQ web share. The four-argument shareQQ takes everything directly
 * and touches no stored state.
 */
package com.pritania.plugs.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pritania.common.ConfigManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class UmSharePlug {

    private UmShareListener mMUmShareListener;

    private String mUrl;

    private String mContent;

    private String mSubContent;

    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile UmSharePlug _instance;

    // =====================================================================================================
    // 公开静态方法
    public static UmSharePlug getInstance() {
        if (_instance == null) {
            synchronized (UmSharePlug.class) {
                if (_instance == null) {
                    _instance = new UmSharePlug();
                }
            }
        }
        return _instance;
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        /** 增加QQ或者新浪微博授权登录所必要的代码 */
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    // =====================================================================================================
    // 构造函数
    private UmSharePlug() {

    }

    // =====================================================================================================
    public void share(final Context context, final String url, final String content, final String subContent,
                      final UmShareListener umShareListener) {
        // These fields are overwritten on every call, so shareQQ(Context) always uses the most
        // recent share arguments.
        mUrl = url;
        mContent = content;
        mSubContent = subContent;
        mMUmShareListener = umShareListener;
        // The board offers QZone, WeChat, WeChat Moments and QQ and shares plain text only; the
        // url is stored but not attached here.
        ShareAction shareAction = new ShareAction((Activity) context)
                .withText(content)
                .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(umShareListener);
        shareAction.open();
    }

    public void init(Context context) {
        // Channel is fixed to "umeng" and the push secret is empty.
        UMConfigure.init(context, ConfigManager.getInstance().getUmKey(), "umeng", 1, "");
        PlatformConfig.setWeixin(ConfigManager.getInstance().getWechatAppKey(), ConfigManager.getInstance().getWechatAppSecret());
        PlatformConfig.setQQZone(ConfigManager.getInstance().getQqAppId(), ConfigManager.getInstance().getQqAppKey());
        UMConfigure.setLogEnabled(false);
    }

    public void shareQQ(Context context) {
        // Relies on share having run first; before that, mUrl, the texts and the listener are
        // still null.
        UMWeb web = new UMWeb(mUrl);
        web.setTitle("捡漏了捡漏了，快来撸它！");//标题
        web.setDescription(mSubContent);//描述
        new ShareAction((Activity) context)
                .withText(mContent)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(mMUmShareListener)
                .share();
    }
    public void shareQQ(Context context,String url,String SubContent,UmShareListener shareListener) {
        UMWeb web = new UMWeb(url);
        web.setTitle("捡漏了捡漏了，快来撸它！");//标题
        web.setDescription(SubContent);//描述
        // SubContent serves as both the share text and the web card description.
        new ShareAction((Activity)context)
                .withText(SubContent)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .share();
    }
}
