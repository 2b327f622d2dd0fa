/*
 * Shows the user's own bargaining share code: activity name and picture, amount cut and still
 * needed, a progress bar, the helper list and a 24-hour countdown. The code bean arrives through
 * the intent, is drawn by initNewData, and is replaced by queryKnifeCode after a self-help or a
 * finished share. mKnifeCodeBean is the shared state every part reads. The main button either
 * calls showRewardAd and helps the user's own code in its callback, or opens sharing once the user
 * appears twice among the helpers; sharing goes to a WeChat mini program or to a text-and-link
 * share whose callbacks show a follow-up dialog.
 */
package com.pritania.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeView;
import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.adapter.KnifeMarqueeAdapter;
import com.pritania.adapter.KnifeRecordAdapter;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ConfigManager;
import com.pritania.dialog.SpeedSuccessDialog;
import com.pritania.entity.KnifeCodeBean;
import com.pritania.entity.KnifeInfoBean;
import com.pritania.entity.KnifePeopleBean;
import com.pritania.entity.WechatShareInfoBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.ad.AdManage;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.DateUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;
import com.pritania.widget.ImageViewCorner3s;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ChopAKnifeForSelfActivity extends BaseActivity {

    /**
     * Intent extra keys. KEY_INFO must carry a serializable KnifeCodeBean, and KEY_ACTIVITY_ID the
     * activity id used for refreshes and for the share path.
     */
    public static String KEY_INFO = "KEY_COUNT";
    public static String KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID";

    Toolbar mToolbar;

    TextView mTvKnife;
    MarqueeView mMarqueeView;

    TextView mTvName;
    CircleImageView mIvHead;
    RecyclerView mRvKnifeRecord;
    private KnifeRecordAdapter mKnifeRecordAdapter;
    private String mActivityId;

    TextView mTvActiveName;
    TextView mTvTime;
    ImageViewCorner3s mIvKnifeCash;
    TextView mTvNowMoney;
    TextView mTvNeedMoney;
    ProgressBar mProgress;
    FrameLayout mBtnHelpForFriends;
    FrameLayout mLlKnifeRecord;
    View mViewLine;

    /**
     * Current share-code state. The countdown timer, both share paths and the dialog read it, and
     * queryKnifeCode swaps it wholesale.
     */
    private KnifeCodeBean mKnifeCodeBean;
    TextView mTvTips1;
    TextView mTvTips2;
    TextView mTvTips3;

    /**
     * Number of times the current user appears in the help list; it is recounted on each redraw.
     */
    private int helpSelfTimes = 0;

    /**
     * Ticks every second on its own thread until it is cancelled in onDestroy.
     */
    private Timer mTimer;

    @Override
    protected int getLayout() {
        return R.layout.activity_chop_a_knife_for_self;
    }

    @Override
    protected void initLayout() {
        // Order matters: the intent extras must be read before initData, because initNewData
        // dereferences mKnifeCodeBean straight away.
        iniSuperData();
        initToolbar();
        initData();
    }

    private void initData() {

        ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
        mTvName.setText(SpUser.getUserInfo().getName());

        // countdown of the 24-hour window since the share code was created
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mKnifeCodeBean == null) return;
                // Timer threads may not touch views, so the text update is posted to the UI
                // thread.
                runOnUiThread(() -> {
                    // Remaining milliseconds of the 24-hour window, counted from createTimeX,
                    // which must parse as epoch milliseconds. For example, a code created one hour
                    // ago gives 86,400,000 − 3,600,000 = 82,800,000 ms, which is 23 hours.
                    long time = (24 * 60 * 60 * 1000) - (System.currentTimeMillis() - Long.valueOf(mKnifeCodeBean.getCreateTimeX()));
                    if (mTvTime == null) return;
                    mTvTime.setText(DateUtil.longTimeToDay(time) + " 后结束");
                });
            }
        }, 0, 1000);

        // Makes the help button shake back and forth without end: 5 px left and 10 px up over 150
        // ms, reversed on each repeat.
        TranslateAnimation translate = new TranslateAnimation(0, -5, 0,-10);
        translate.setInterpolator(new OvershootInterpolator());
        translate.setDuration(150);
        translate.setRepeatCount(Animation.INFINITE);
        translate.setRepeatMode(Animation.REVERSE);
        mBtnHelpForFriends.startAnimation(translate);

        mViewLine.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        mProgress.setMax(100);

        mKnifeRecordAdapter = new KnifeRecordAdapter();
        mRvKnifeRecord.setLayoutManager(new LinearLayoutManager(this));
        mRvKnifeRecord.setAdapter(mKnifeRecordAdapter);

        initNewData();
        querySharePeople();
    }

    /**
     * Redraws every bound view from mKnifeCodeBean. It runs once at start and again after each
     * successful queryKnifeCode.
     */
    private void initNewData() {
        mTvActiveName.setText(mKnifeCodeBean.getActivityName());
        ImageUtils.loadImgByUrl(mIvKnifeCash, mKnifeCodeBean.getActivityImg());

        mTvNowMoney.setText(String.valueOf(mKnifeCodeBean.getJd()));
        mTvNeedMoney.setText(String.valueOf(mKnifeCodeBean.getBalance()));

        // The bar shows jd's share of jd plus balance, scaled by 100 and truncated to an int.
        double progress = mKnifeCodeBean.getJd() / (mKnifeCodeBean.getJd() +  mKnifeCodeBean.getBalance()) * 100;
        mProgress.setProgress(new Double(progress).intValue());

        mKnifeRecordAdapter.setNewData(mKnifeCodeBean.getHelpList());

        if (mKnifeCodeBean == null ||
                mKnifeCodeBean.getHelpList() == null ||
                mKnifeCodeBean.getHelpList().size() == 0){
            mLlKnifeRecord.setVisibility(View.GONE);
        }else {
            mLlKnifeRecord.setVisibility(View.VISIBLE);
        }

        // Reset before counting, so a refreshed bean is not added onto the old tally.
        helpSelfTimes = 0;
        if (mKnifeCodeBean.getHelpList() != null) {
            for (KnifeCodeBean.HelpListBean helpListBean : mKnifeCodeBean.getHelpList()) {
                // Helpers are matched by comparing the user's id with each wxId as strings. The
                // second match relabels the button 加速砍价 and removes its icon, and nothing here
                // sets the label back.
                if (TextUtils.equals(SpUser.getUserInfo().getId(), String.valueOf(helpListBean.getWxId()))){
                    helpSelfTimes++;
                    if (helpSelfTimes == 2){
                        mTvKnife.setText("加速砍价");
                        mTvKnife.setCompoundDrawables(null, null, null, null);
                        break;
                    }
                }
            }
        }

        // Type 1 is counted in yuan toward a cash withdrawal; any other type is counted in gold
        // coins.
        if (mKnifeCodeBean.getType() == 1){
            mTvTips1.setText("已领取");
            mTvTips2.setText("元，还差");
            mTvTips3.setText("元可提现");
        } else {
            mTvTips1.setText("已砍");
            mTvTips2.setText("金币，还差");
            mTvTips3.setText("金币");
        }
    }

    private void querySharePeople() {
        // Errors are ignored, and the marquee then stays empty. An answer after the screen is
        // gone loads no pictures into it.
        MyHttpUtil.postWithToken("app/getSharePeoples", new HashMap<>()).execute(new ClassCallBack<Result<KnifePeopleBean>>() {
            @Override
            public void onResponse(Result<KnifePeopleBean> response, int id) {
                if (response.getResultCode() == 1 && !isDestroyed()) {
                    KnifeMarqueeAdapter mAdapter = new KnifeMarqueeAdapter(ChopAKnifeForSelfActivity.this);
                    mAdapter.setData(response.getResultBody().getUsers());
                    if (mMarqueeView != null) {
                        mMarqueeView.setMarqueeFactory(mAdapter);
                        mMarqueeView.startFlipping();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        mMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMarqueeView.stopFlipping();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
    }

    private void iniSuperData() {
        // Both values come only from the launching intent. mActivityId never changes afterwards,
        // while the bean is replaced on each refresh.
        mKnifeCodeBean = (KnifeCodeBean) getIntent().getSerializableExtra(KEY_INFO);
        mActivityId = getIntent().getStringExtra(KEY_ACTIVITY_ID);
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * Helps the given share code. On result code 1 the bean is fetched again so the new cut and
     * the new helper list appear; otherwise the server's message is shown.
     */
    private void help(String shareCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shareCode", shareCode);
        MyHttpUtil.postWithToken("app/help", map).execute(new ClassCallBack<Result<KnifeInfoBean>>() {
            @Override
            public void onResponse(Result<KnifeInfoBean> response, int id) {
                if (response.getResultCode() == 1) {
                    ToastUtil.show("哇偶，距离现金红包又更近一步了呢~~~");
                    queryKnifeCode();
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_help_for_friends:
                // While the label reads 砍一刀, showRewardAd runs and its callback helps the user's
                // own code, whatever boolean it passes. Any other label makes the click share
                // instead.
                if (TextUtils.equals(mTvKnife.getText(), "砍一刀")) {
                    AdManage.getInstance().showRewardAd(this, ConfigManager.getInstance().getScore(), aBoolean -> help(mKnifeCodeBean.getShareCode()));
                } else {
                    showShareDialog();
                }
                break;
            case R.id.btn_crit_for_friends:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result from the platform's screen to finish and call back its
        // listener.
        UmSharePlug.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Chooses a WeChat mini-program share when the app-wide WeChat info has a first entry of type
     * 1; otherwise it uses a plain text-and-link share.
     */
    private void showShareDialog() {
        WechatShareInfoBean info = BaseApplication.getWechatInfo();
        List<WechatShareInfoBean.ListBean> list = info != null ? info.getList() : null;
        if (info != null && list != null && list.size() != 0 && list.get(0).getType() == 1){
            WechatShareInfoBean.ListBean listBean = list.get(0);

            UMMin umMin = new UMMin("https://www.app-server.example/static/html/download.html");

            umMin.setThumb(new UMImage(this, mKnifeCodeBean.getActivityImg()));
            umMin.setTitle("亲，快帮我一下，马上就能领取" + mKnifeCodeBean.getActivityName());
            umMin.setDescription("");
            // The page path carries activityId and shareCode so the mini program opens this exact
            // code, and the first entry's user name picks the mini program. No callback is set, so
            // this path neither refreshes the bean nor shows the follow-up dialog.
            umMin.setPath("pages/help/help?activityId=" + mActivityId + "&shareCode=" + mKnifeCodeBean.getShareCode());
            umMin.setUserName(listBean.getUserName());

            new ShareAction(this)
                    .withMedia(umMin)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(null).share();

        } else {
            String url;
            // The bean's download link is used when present; the fixed link is the fallback when
            // it is null or empty.
            if (!TextUtils.isEmpty(mKnifeCodeBean.getDownloadUrl())) {
                url = mKnifeCodeBean.getDownloadUrl();
            } else {
                url =  "https://www.file-share.example/b009w1gdc";
            }
            // The share still missing: balance over jd plus balance, times 100, printed as is and
            // followed by a percent sign.
            String percent = (mKnifeCodeBean.getBalance() / (mKnifeCodeBean.getJd() +  mKnifeCodeBean.getBalance()) * 100) + "%";
            String content = "快来帮我助力一下！你也可以拿到~￥" + mKnifeCodeBean.getShareCode() + "￥\n1.长按-复制这段话\n" +
                    "2.点下面的链接下载安装app，然后打开就行了！\n" + url;
            String title = "我正在砍" + mKnifeCodeBean.getActivityName() + "还差" + percent + "，" + content;
            // Every outcome but one shows the speed dialog. A finished share also refreshes the
            // bean, and a cancel shows the dialog alone. An error shows it unless the message says
            // the platform cannot share plain text.
            UmSharePlug.getInstance().share(this, url, title, content, new UmShareListener(this) {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    super.onResult(platform);
                    queryKnifeCode();
                    showSpeedSuccessDialog(getSupportFragmentManager());

                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable error) {
                    super.onError(platform, error);
                    if (!error.getMessage().contains("该平台不支持纯文本分享")){
                        showSpeedSuccessDialog(getSupportFragmentManager());
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    super.onCancel(platform);
                    showSpeedSuccessDialog(getSupportFragmentManager());
                }
            });
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Its share button reopens
     * showShareDialog, so sharing and the dialog can follow each other repeatedly.
     */
    private void showSpeedSuccessDialog(FragmentManager supportFragmentManager) {
        SpeedSuccessDialog instance = new SpeedSuccessDialog();
        // Passes jd as text, and jd times 100 truncated to an int.
        instance.initData(String.valueOf(mKnifeCodeBean.getJd()), new Double(mKnifeCodeBean.getJd() * 100).intValue());
        instance.setCancelable(false);
        instance.setOnShareListener(() -> {
            showShareDialog();
        });
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.add(instance, "");
        // Allowing state loss lets the dialog be added even when a share callback arrives after
        // the activity has saved its state, where a plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    /**
     * Fetches the code for mActivityId again and redraws on result code 1. Errors and other codes
     * leave the current bean on screen.
     */
    private void queryKnifeCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", mActivityId);
        MyHttpUtil.postWithToken("app/getShareCode", map).execute(new ClassCallBack<Result<KnifeCodeBean>>() {
            @Override
            public void onResponse(Result<KnifeCodeBean> response, int id) {
                if (response.getResultCode() == 1) {
                    mKnifeCodeBean = response.getResultBody();
                    initNewData();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
