/*
 * Sets up the process on launch and acts as a static holder shared across screens. onCreate stores
 * the instance first, then initializes the ad, HTTP, push, share, toast, log, preferences and
 * second ad SDKs in sequence. Screens register their score and active TextViews through the static
 * setters. updateScore and updateActive later push fresh values into whichever of those views are
 * still registered. It also keeps a config bean, WeChat share info and a small queue of preloaded
 * info-flow ads handed out by getInfoFlowAd.
 */
package com.pritania;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.qq.e.comm.managers.GDTADManager;
import com.pritania.cache.ActiveCache;
import com.pritania.common.ConfigManager;
import com.pritania.common.ScoreManager;
import com.pritania.entity.ConfigBean;
import com.pritania.entity.InfoFlowAdBean;
import com.pritania.entity.WechatShareInfoBean;
import com.pritania.http.HttpConfig;
import com.pritania.plugs.ad.pangolin.PangolinPlug;
import com.pritania.plugs.push.IntentService;
import com.pritania.plugs.push.PushService;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.SPUtils;
import com.pritania.util.ToastUtil;
import com.pritania.util.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Null until setConfigBean is called; getConfigBean returns it as is.
     */
    private static ConfigBean configBean;
    /**
     * addInfoFlowAd appends ads and getInfoFlowAd takes them from the tail, so the newest ad is
     * handed out first.
     */
    private static List<InfoFlowAdBean> dialogAdList = new ArrayList<>();
    private static BaseApplication instance;
    /**
     * Static view references set by screens. Each stays until its setter is called again, and the
     * update methods skip any that are null.
     */
    private static TextView mineScoreTv;
    private static TextView welfareScoreTv;
    private static TextView mainScoreTv;
    private static TextView courseDetailScoreTv;
    private static TextView rateTv;
    private static TextView mineActiveTv;
    private static WechatShareInfoBean wechatShareInfo;
    public static String WELFARE_FIRST_TYPE_ID = "";

    /**
     * Returns the instance stored in onCreate, so it is null if called before the Application has
     * been created.
     */
    public static Context getAppContext(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any SDK init, so code that runs during those inits can already reach
        // getAppContext.
        instance= this;
        PangolinPlug.getInstance().init(this);
        new HttpConfig().initHttp();
        PushManager.getInstance().initialize(this, PushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), IntentService.class);
        //shareSDK
        MobSDK.init(this);
        ToastUtil.initContext(this);
        UmSharePlug.getInstance().init(this);
        KLog.init(false);
        SPUtils.initContext(this);
        // The GDT app id is read from ConfigManager at this point, after the other SDKs have been
        // initialized.
        GDTADManager.getInstance().initWith(this, ConfigManager.getInstance().getAppIdGdt());
    }

    public static TextView getCourseDetailScoreTv() {
        return courseDetailScoreTv;
    }

    public static void setCourseDetailScoreTv(TextView courseDetailScoreTv) {
        BaseApplication.courseDetailScoreTv = courseDetailScoreTv;
    }

    public static TextView getMainScoreTv() {
        return mainScoreTv;
    }

    public static void setMainScoreTv(TextView mainScoreTv) {
        BaseApplication.mainScoreTv = mainScoreTv;
    }

    public static TextView getWelfareScoreTv() {
        return welfareScoreTv;
    }

    public static void setWelfareScoreTv(TextView welfareScoreTv) {
        BaseApplication.welfareScoreTv = welfareScoreTv;
    }

    public static TextView getMineScoreTv() {
        return mineScoreTv;
    }

    public static void setMineScoreTv(TextView mineScoreTv) {
        BaseApplication.mineScoreTv = mineScoreTv;
    }

    public static TextView getMineActiveTv() {
        return mineActiveTv;
    }

    public static void setMineActiveTv(TextView mineActiveTv) {
        BaseApplication.mineActiveTv = mineActiveTv;
    }

    /**
     * Sets the same score string on each of the four registered score views. ScoreManager is
     * queried once per non-null view, and views that were never registered are skipped.
     */
    public static void updateScore(){
        TextView mineTv = getMineScoreTv();
        if (mineTv != null){
            mineTv.setText(ScoreManager.getInstance().getScoreStr());
        }
        TextView welfareTv = getWelfareScoreTv();
        if (welfareTv != null){
            welfareTv.setText(ScoreManager.getInstance().getScoreStr());
        }
        TextView mainTv = getMainScoreTv();
        if (mainTv != null){
            mainTv.setText(ScoreManager.getInstance().getScoreStr());
        }
        TextView courseDetailTv = getCourseDetailScoreTv();
        if (courseDetailTv != null){
            courseDetailTv.setText(ScoreManager.getInstance().getScoreStr());
        }
    }

    /**
     * Only the mine-page active view is refreshed, using the string from
     * ActiveCache.getNoZeroActiveStr.
     */
    public static void updateActive(){
        TextView mineActive = getMineActiveTv();
        if (mineActive != null){
            mineActive.setText(ActiveCache.getNoZeroActiveStr());
        }
    }

    public static TextView getRateTv() {
        return BaseApplication.rateTv;
    }

    public static void setRateTv(TextView tv) {
        BaseApplication.rateTv = tv;
    }

    public static ConfigBean getConfigBean() {
        return configBean;
    }

    public static void setConfigBean(ConfigBean configBean) {
        BaseApplication.configBean = configBean;
    }

    /**
     * When more than two ads are queued, destroys and drops the two oldest before taking the
     * newest off the end. With [a, b, c, d], a and b are destroyed, d is returned and [c] stays.
     * With [a, b], nothing is destroyed and b is returned. Returns null on an empty queue. The
     * returned ad is no longer in the list, so the caller holds it.
     */
    public static InfoFlowAdBean getInfoFlowAd(){
        if (dialogAdList.size() > 2){
            dialogAdList.remove(0).getAd().destroy();
            dialogAdList.remove(0).getAd().destroy();
        }
        if (dialogAdList.size() > 0){
            return dialogAdList.remove(dialogAdList.size()-1);
        }
        return null;
    }

    public static void addInfoFlowAd(InfoFlowAdBean ad){
        dialogAdList.add(ad);
    }

    public static WechatShareInfoBean getWechatInfo() {
        return wechatShareInfo;
    }

    public static void saveWechatInfo(WechatShareInfoBean bean) {
        wechatShareInfo = bean;
    }
}
