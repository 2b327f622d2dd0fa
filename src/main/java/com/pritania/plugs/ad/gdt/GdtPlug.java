/*
 * Loads and shows a rewarded video through the RewardVideoAD class, choosing one of three
 * configured position ids at random for each request. The ad is shown as soon as it loads. The
 * caller's callback runs only when the listener reports a reward. All other events, errors
 * included, are ignored, so a failed load never reaches the caller.
 */
package com.pritania.plugs.ad.gdt;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.pritania.common.ConfigManager;
import com.pritania.plugs.CallBack;

import java.util.Random;

public class GdtPlug {
    /**
     * Holds only the latest ad, because each call overwrites it.
     */
    private RewardVideoAD rewardVideoAd;
    private GdtPlug() {
    }

    private static volatile GdtPlug _instance;

    public static GdtPlug getInstance() {
        if (_instance == null) {
            synchronized (GdtPlug.class) {
                if (_instance == null) {
                    _instance = new GdtPlug();
                }
            }
        }
        return _instance;
    }


    public void showRewardAd(Activity activity, CallBack callBack) {
        // nextInt(3) yields 0, 1 or 2 with equal chance. 0 and 1 pick the first two ids, and 2
        // picks the third.
        int type = new Random().nextInt(3);
        String posId = null;
        if (type == 0) {
            posId = ConfigManager.getInstance().getScoreGdt0();
        } else if (type == 1) {
            posId = ConfigManager.getInstance().getScoreGdt1();
        } else {
            posId = ConfigManager.getInstance().getScoreGdt2();
        }

        // Each load shows its own ad, even when a later request has replaced the field.
        RewardVideoAD[] ad = new RewardVideoAD[1];
        rewardVideoAd = ad[0] = new RewardVideoAD(activity, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // gdt
                ad[0].showAD();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            // The only event passed on to the caller, and it carries null data.
            @Override
            public void onReward() {
                // gdt
                callBack.call(null);
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {

            }

            @Override
            public void onError(AdError adError) {

            }
        });
        // Loading starts here, and onADLoad then shows the ad.
        rewardVideoAd.loadAD();
    }
}
