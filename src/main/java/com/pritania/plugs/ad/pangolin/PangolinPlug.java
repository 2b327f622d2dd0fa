/*
 * Wraps the openadsdk ad SDK for splash, rewarded video, info-flow, interstitial and banner ads on
 * one shared instance. init must run first, because every load goes through the TTAdManager it
 * stores. Each load method builds an AdSlot, asks a new TTAdNative for the ad, and wires listeners
 * that render or show the ad and record displays through AdvertisementModel.addAdRecord. The same
 * listeners report one success through addSuccessAdReward: a click for ads whose interaction type
 * is not download, or an install for ads whose type is download. The shared isReport flag limits
 * that success report to once per load.
 */
package com.pritania.plugs.ad.pangolin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.pritania.BaseApplication;
import com.pritania.common.ConfigManager;
import com.pritania.entity.InfoFlowAdBean;
import com.pritania.model.AdvertisementModel;
import com.pritania.plugs.AdvertisementEnum;
import com.pritania.plugs.CallBack;

import java.util.List;

/**
 * 穿山甲广告封装类
 */
public class PangolinPlug {
    /**
     * Set by init and used by every load method. If init never succeeds it stays null, and each
     * load fails when it calls createAdNative.
     */
    private TTAdManager ttAdManager;

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile PangolinPlug _instance;

    public static PangolinPlug getInstance() {
        if (_instance == null) {
            synchronized (PangolinPlug.class) {
                if (_instance == null) {
                    _instance = new PangolinPlug();
                }
            }
        }
        return _instance;
    }

    /**
     * Every load method resets this to false, and the first success report sets it. Because one
     * flag serves all ad types, starting any new load lets an ad still showing from an earlier
     * load report success again.
     */
    private boolean isReport = false;

    /**
     * 初始化
     *
     * @param applicationContext
     */
    public void init(Application applicationContext) {
        // Any exception is printed and swallowed, which leaves ttAdManager unset.
        try {
            TTAdManagerHolder.init(applicationContext);

            // 获取穿山甲广告管理
            ttAdManager = TTAdManagerHolder.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splash callback with two no-op overloads, so a caller overrides only what it uses. The View
     * form receives the splash view to place. The boolean form receives false when loading fails
     * and true when the ad ends by skip or time-over.
     */
    public abstract static class Callback {
        public void call(View view) {

        }

        public void call(boolean timeOver) {

        }
    }

    /**
     * 开屏广告
     */
    public void showSplashAd(Context context, Callback callback) {
        // Cleared so this splash can send its own success report.
        isReport = false;

        // The 1080 by 1920 image size asks for a full-screen portrait splash.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ConfigManager.getInstance().getSplash())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // The 3000 passed after the listener is the load timeout in milliseconds, and onTimeout
        // fires if it runs out.
        ttAdManager.createAdNative(context)
                .loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // pangolin
                        callback.call(false);
                    }

                    @Override
                    public void onTimeout() {
                        // pangolin
                        callback.call(false);
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        // A loaded ad without a view counts as a failure. Each load therefore ends
                        // in exactly one of three answers: a view, false from here, or false from
                        // onError or onTimeout.
                        if (ad == null || ad.getSplashView() == null) {
                            // pangolin
                            callback.call(false);
                            return;
                        }

                        // pangolin
                        callback.call(ad.getSplashView());

                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                // Click success counts only for non-download ads. Download ads
                                // report from onInstalled below instead.
                                if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD && !isReport) {
                                    isReport = true;
                                    new AdvertisementModel().addSuccessAdReward(AdvertisementEnum.OPEN_SCREEN);
                                }
                            }

                            @Override
                            public void onAdShow(View view, int i) {

                            }

                            // A skip ends the splash without recording a view.
                            @Override
                            public void onAdSkip() {
                                // pangolin
                                callback.call(true);
                            }

                            // Time-over both ends the splash and records one view.
                            @Override
                            public void onAdTimeOver() {
                                // pangolin
                                callback.call(true);
                                new AdvertisementModel().addAdRecord(AdvertisementEnum.OPEN_SCREEN);
                            }
                        });
                        // isReport was cleared at the start of this method, so this check passes
                        // unless a click was reported first. The listener is attached only for
                        // download ads.
                        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD && !isReport) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadPaused(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadFailed(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadFinished(long l, String s, String s1) {

                                }

                                @Override
                                public void onInstalled(String s, String s1) {
                                    // Reports only if no click or earlier install has already
                                    // reported for this load.
                                    if (!isReport) {
                                        isReport = true;
                                        new AdvertisementModel().addSuccessAdReward(AdvertisementEnum.OPEN_SCREEN);
                                    }
                                }
                            });
                        }
                    }
                }, 3000);
    }

    /**
     * 激励广告
     *
     * @param activity
     * @param codeId   广告代码位id
     * @param back
     */
    public void showRewardAd(Activity activity, String codeId, CallBack back) {
        // Cleared so this video can send its own success report.
        isReport = false;

        // The reward name and amount here go only to the SDK. The score actually granted is
        // settled by the caller's callback in AdManage.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("积分")
                .setRewardAmount(3)
                .setUserID("USER_ID")
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // onError and onRewardVideoCached do nothing, so a failed load never calls back.
        ttAdManager.createAdNative(activity)
                .loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            // A skip answers the caller, so the close after it does not.
                            private boolean skipped;

                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                // Only non-download ads report success on a bar click. Download
                                // ads wait for an install.
                                if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD && !isReport) {
                                    isReport = true;
                                    new AdvertisementModel().addSuccessAdReward(AdvertisementEnum.VIDEO);
                                }
                            }

                            @Override
                            public void onAdClose() {
                                if (skipped) {
                                    return;
                                }
                                // When the ad closes after playing, the caller is answered and a
                                // view recorded. This happens on close, not when the reward is
                                // verified.
                                back.call(null);
                                new AdvertisementModel().addAdRecord(AdvertisementEnum.VIDEO);
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {
                            }

                            @Override
                            public void onRewardVerify(boolean b, int i, String s) {

                            }

                            @Override
                            public void onSkippedVideo() {
                                // Set before calling back so that the onAdClose that follows
                                // returns early. For example, skip then close runs back only once,
                                // at the skip.
                                skipped = true;
                                back.call(null);
                                new AdvertisementModel().addAdRecord(AdvertisementEnum.VIDEO);
                            }
                        });
                        // Download ads get an install listener, and it reports the VIDEO success
                        // once.
                        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadPaused(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadFailed(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadFinished(long l, String s, String s1) {

                                }

                                @Override
                                public void onInstalled(String s, String s1) {
                                    if (!isReport) {
                                        isReport = true;
                                        new AdvertisementModel().addSuccessAdReward(AdvertisementEnum.VIDEO);
                                    }
                                }
                            });
                        }
                        // Shown only after all listeners are attached, so every event of this ad
                        // reaches them.
                        ad.showRewardVideoAd(activity);
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onRewardVideoCached() {

                    }
                });
    }

    /**
     * 信息流广告
     *
     * @param context
     * @param expressSize 期望的view大小，单位dp
     * @param imageSize   若是大图片，这是图片的宽(dp)
     */
    public void loadInfoFlowAd(Context context, int expressSize, int imageSize) {
        // Cleared so this ad can send its own success report.
        isReport = false;

        // Zero means use the default, and both boxes are square. For example, expressSize 0 and
        // imageSize 250 give a 300×300 dp view and a 250×250 image slot.
        int expressViewWidth = expressSize == 0 ? 300 : expressSize;
        int expressViewHeight = expressViewWidth;
        int imageWidth = imageSize == 0 ? 180 : imageSize;
        int imageHeight = imageWidth;

        // Asks for two ads, but only the first one returned is wired and rendered.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ConfigManager.getInstance().getInfoFlowDialog())
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();

        ttAdManager.createAdNative(context)
                .loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result ends the load silently.
                        if (ads == null || ads.size() < 1) {
                            return;
                        }

                        TTNativeExpressAd ad = ads.get(0);
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                // Click success counts only for non-download ads.
                                if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD && !isReport) {
                                    isReport = true;
                                    new AdvertisementModel().addSuccessAdReward(AdvertisementEnum.INFO_STREAM);
                                }
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                // Records a view on each show, with no once-only guard.
                                new AdvertisementModel().addAdRecord(AdvertisementEnum.INFO_STREAM);
                            }

                            @Override
                            public void onRenderFail(View view, String s, int i) {

                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {
                                // The rendered ad and its view are handed to BaseApplication for
                                // later use. Nothing is displayed here.
                                InfoFlowAdBean infoFlowAdBean = new InfoFlowAdBean();
                                infoFlowAdBean.setAd(ad);
                                infoFlowAdBean.setAdView(view);
                                BaseApplication.addInfoFlowAd(infoFlowAdBean);
                            }
                        });
                        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadPaused(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadFailed(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadFinished(long l, String s, String s1) {

                                }

                                @Override
                                public void onInstalled(String s, String s1) {
                                    // Download ads report their success on install, unless a
                                    // report already went out for this load.
                                    if (!isReport) {
                                        isReport = true;
                                        new AdvertisementModel().addSuccessAdReward(AdvertisementEnum.INFO_STREAM);
                                    }
                                }
                            });
                        }
                        // Render runs after the listeners are set, so onRenderSuccess or
                        // onRenderFail is caught.
                        ad.render();
                    }
                });
    }

    /**
     * 插屏广告
     *
     * @param activity
     */
    public void showInsertAd(final Activity activity) {
        // Cleared so this interstitial can send its own success report.
        isReport = false;

        // The express view is requested at 300 by 400 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ConfigManager.getInstance().getInsert())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(300, 400)
                .setImageAcceptedSize(600, 900)
                .build();

        ttAdManager.createAdNative(activity).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // A null or empty result shows nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                TTNativeExpressAd ad = ads.get(0);
                // Listeners go on before render, so the render-success callback that shows the ad
                // is not missed.
                bindAdListener(ad, activity);
                ad.render();
            }
        });
    }

    /**
     * 绑定插屏广告事件
     *
     * @param ad
     * @param activity
     */
    private void bindAdListener(final TTNativeExpressAd ad, final Activity activity) {
        // Wires the interstitial's listeners. The ad is shown only after a successful render, so a
        // failed render shows and records nothing.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Only non-download ads report success on click.
                if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD && !isReport) {
                    isReport = true;
                    new AdvertisementModel().addSuccessAdReward(AdvertisementEnum.TABLE_SCREEN);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Shows and records the ad once its render succeeds.
                ad.showInteractionExpressAd(activity);
                new AdvertisementModel().addAdRecord(AdvertisementEnum.TABLE_SCREEN);
            }
        });

        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {

                }

                @Override
                public void onInstalled(String s, String s1) {
                    // Install reports success for download ads once per load.
                    if (!isReport) {
                        isReport = true;
                        new AdvertisementModel().addSuccessAdReward(AdvertisementEnum.TABLE_SCREEN);
                    }
                }
            });
        }
    }


    /**
     * @param context
     * @param codeId  广告代码位id
     * @param layout
     */
    public void showBannerAd(Context context, String codeId, FrameLayout layout) {
        // Cleared so this banner can send its own success report.
        isReport = false;

        // Requests one banner at 700 by 200 for the express view.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(700, 200)
                .setImageAcceptedSize(600, 300)
                .build();

        ttAdManager.createAdNative(context)
                .loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result leaves the layout untouched.
                        if (ads == null || ads.size() < 1) {
                            return;
                        }

                        TTNativeExpressAd ad = ads.get(0);
                        // 30 * 1000 = 30000 ms, so the banner rotates every 30 seconds.
                        ad.setSlideIntervalTime(30 * 1000);
                        bindBannerAdListener(ad, context, layout);
                        ad.render();
                    }
                });
    }

    /**
     * 绑定banner事件
     *
     * @param ad
     * @param context
     * @param layout
     */
    private void bindBannerAdListener(final TTNativeExpressAd ad, Context context, final FrameLayout layout) {
        // Wires the banner's render, click and dislike handling into layout, and adds an install
        // listener for download ads. The context must be an Activity because of the cast for the
        // dislike callback.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                // Only non-download ads report success on click.
                if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD && !isReport) {
                    isReport = true;
                    new AdvertisementModel().addSuccessAdReward(AdvertisementEnum.BANNER);
                }
            }

            @Override
            public void onAdShow(View view, int i) {

            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // Clearing first means a new render replaces the old banner instead of stacking
                // under it.
                layout.removeAllViews();
                layout.addView(view);
                new AdvertisementModel().addAdRecord(AdvertisementEnum.BANNER);
            }
        });

        // The cast throws ClassCastException if showBannerAd was given a non-Activity Context.
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                // Choosing a dislike reason removes the banner, while cancelling leaves it in
                // place.
                layout.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {

                }

                @Override
                public void onInstalled(String s, String s1) {
                    // Download banners report success on install, once per load.
                    if (!isReport) {
                        isReport = true;
                        new AdvertisementModel().addSuccessAdReward(AdvertisementEnum.BANNER);
                    }
                }
            });
        }
    }

}
