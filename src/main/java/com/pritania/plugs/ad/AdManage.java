/*
 * Routes ad requests to two ad plugs and, for rewarded videos, turns a finished video into a score
 * award. Each showScoreVideo overload asks showRewardAd for a video. When the plug calls back, the
 * overload checks the count kept by ScoreManager, posts the score through ScoreModel, raises the
 * count once the post returns, and hands a score to the caller. showRewardAd picks the plug from
 * that same count, so the two plugs take turns in blocks of fifteen views. The two list helpers
 * find and destroy express ad objects mixed into row lists.
 */
package com.pritania.plugs.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pritania.cache.ActiveCache;
import com.pritania.common.ConfigManager;
import com.pritania.common.ScoreManager;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.ad.gdt.GdtPlug;
import com.pritania.plugs.ad.pangolin.PangolinPlug;

import java.util.List;

/**
 * 广告管理类
 */
public class AdManage {
    /**
     * Private so that getInstance is the only way to reach the shared instance.
     */
    private AdManage() {
    }

    /**
     * Volatile so the double-checked locking in getInstance never gives another thread a reference
     * to an object still being built.
     */
    private static volatile AdManage _instance;

    public static AdManage getInstance() {
        if (_instance == null) {
            synchronized (AdManage.class) {
                if (_instance == null) {
                    _instance = new AdManage();
                }
            }
        }
        return _instance;
    }

    /**
     * 激励视频，奖励随机积分
     *
     * @param activity
     */
    public void showScoreVideo(Activity activity, boolean score, CallBack back) {
        // The award is decided only after the video calls back. The limit of 60 is checked at that
        // point, so a video watched at the limit shows the toast and awards nothing.
        getInstance().showRewardAd(activity, ConfigManager.getInstance().getScore(), (Object data) -> {

            if (ScoreManager.getInstance().getTimes(activity) >= 60) {
                Toast.makeText(activity, "今日积分获取已达上限，明天再试", Toast.LENGTH_LONG).show();
            } else {
                // The amount is random here and does not come from the argument. The caller then
                // receives the reward score carried by the server's reply, not this local value.
                double reward = ScoreManager.getInstance().addRandomScore(activity);
                ActiveCache.addCount();

                new ScoreModel().addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(reward), ScoreModel.TYPE_SCORE_1, (scoreBean) -> {
                    // The count rises only inside the reply callback, so a post that never answers
                    // leaves it unchanged.
                    ScoreManager.getInstance().addTimes(activity);
                    back.call(scoreBean.getRewardScore());
                });
            }
        });
    }

    /**
     * Awards the fixed amount given and passes that same amount back. Unlike the other two
     * overloads, it does not call ActiveCache.addCount.
     */
    public void showScoreVideo(Activity activity, Integer score, CallBack back) {
        showRewardAd(activity, ConfigManager.getInstance().getScore(), (Object data) -> {
            if (ScoreManager.getInstance().getTimes(activity) >= 60) {
                Toast.makeText(activity, "今日积分获取已达上限，明天再试", Toast.LENGTH_LONG).show();
            } else {
                new ScoreModel().addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, (scoreBean) -> {
                    ScoreManager.getInstance().addTimes(activity);
                    back.call(score);
                });
            }
        });
    }

    /**
     * Same flow as the Integer overload with a double amount, plus the ActiveCache count taken
     * before posting.
     */
    public void showScoreVideo(Activity activity, double score, CallBack back) {
        showRewardAd(activity, ConfigManager.getInstance().getScore(), (Object data) -> {

            if (ScoreManager.getInstance().getTimes(activity) >= 60) {
                Toast.makeText(activity, "今日积分获取已达上限，明天再试", Toast.LENGTH_LONG).show();
            } else {
                ActiveCache.addCount();

                new ScoreModel().addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, (scoreBean) -> {
                    ScoreManager.getInstance().addTimes(activity);
                    back.call(score);
                });
            }
        });
    }


    /**
     * 信息流
     *
     * @param context
     * @param expressSize 期望的view大小，单位dp
     * @param imageSize   若是大图片，这是图片的宽(dp)
     */
    public void loadInfoFlowAd(Context context, int expressSize, int imageSize) {
        //pangolin
        PangolinPlug.getInstance().loadInfoFlowAd(context, expressSize, imageSize);
    }

    /**
     * 激励视频
     *
     * @param activity
     * @param codeId   广告代码位id
     */
    public void showRewardAd(Activity activity, String codeId, CallBack back) {
        // Returns without ever calling back when the activity is finishing or destroyed, so the
        // caller's back never runs in that case.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // Picks the plug from blocks of 15 on the count: 0–14 Pangolin, 15–29 Gdt, 30–44 Pangolin,
        // 45–59 Gdt, 60 and up Pangolin. For example, a count of 20 goes to GdtPlug, which ignores
        // codeId and picks its own position id.
        long times = ScoreManager.getInstance().getTimes(activity);
        if (times < 15) {
            PangolinPlug.getInstance().showRewardAd(activity, codeId, back);
        } else if (times < 30) {
            GdtPlug.getInstance().showRewardAd(activity, back);
        } else if (times < 45) {
            PangolinPlug.getInstance().showRewardAd(activity, codeId, back);
        } else if (times < 60) {
            GdtPlug.getInstance().showRewardAd(activity, back);
        } else {
            PangolinPlug.getInstance().showRewardAd(activity, codeId, back);
        }
    }

    /**
     * 插屏广告
     *
     * @param activity
     */
    public void showInsertAd(Activity activity) {
        //pangolin
        PangolinPlug.getInstance().showInsertAd(activity);
    }

    /**
     * banner广告
     *
     * @param context
     * @param codeId  广告代码位id
     * @param layout
     */
    public void showBannerAd(Context context, String codeId, FrameLayout layout) {
        //pangolin
        PangolinPlug.getInstance().showBannerAd(context, codeId, layout);
    }

    /**
     * Whether a list of rows already holds express ads merged into it.
     */
    public boolean holdsExpressAd(List<Object> list) {
        // Stops at the first express ad found, and an empty list returns false.
        for (Object object : list) {
            if (object instanceof TTNativeExpressAd) {
                return true;
            }
        }
        return false;
    }

    /**
     * Destroys the express ads that a list of rows holds, before the list is cleared of them.
     */
    public void destroyExpressAds(List<Object> list) {
        // Only destroys the ads, and the objects stay in the list.
        for (Object object : list) {
            if (object instanceof TTNativeExpressAd) {
                ((TTNativeExpressAd) object).destroy();
            }
        }
    }
}
