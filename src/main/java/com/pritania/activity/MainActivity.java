/*
 * Hosts the app's main tabbed screen, where five MainButton tabs drive a NoScrollViewPager of
 * fragments and startup fires a series of dialogs and server requests. initLayout runs init first,
 * which sets the tab states, picks the fragment set, builds the pager, fetches remote config and
 * handles an install-reward intent. It then asks for runtime permissions, shows dialogs in ad
 * mode, logs in as a tourist or migrates an old local score, and loads share and proxy settings.
 * On each resume it reads the clipboard for a code wrapped in ￥ or $ and, after a login if needed,
 * posts it to the server. Constant.OPEN_AD changes both the fragment list and the page indices the
 * tabs jump to.
 */
package com.pritania.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.Jzvd;

import com.jaeger.library.StatusBarUtil;
import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.common.ConfigManager;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.ConfigBean;
import com.pritania.entity.FirstKinfeActivityInfoBean;
import com.pritania.entity.KnifeCodeBean;
import com.pritania.entity.KnifeInfoBean;
import com.pritania.entity.LoginBean;
import com.pritania.entity.ProxyUserStatusBean;
import com.pritania.entity.WechatShareInfoBean;
import com.pritania.fragment.DownloadFragment;
import com.pritania.fragment.MineFragment;
import com.pritania.fragment.PicFragment;
import com.pritania.fragment.VideoFragment;
import com.pritania.fragment.WelfareFragment;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.ad.AdManage;
import com.pritania.plugs.bugly.BuglyPlug;
import com.pritania.plugs.login.LoginPlatform;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.ApkUtil;
import com.pritania.util.CacheUtil;
import com.pritania.util.CommonUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.ProxyChannelHelper;
import com.pritania.util.SPUtils;
import com.pritania.util.ToastUtil;
import com.pritania.util.log.KLog;
import com.pritania.view.MainButton;
import com.pritania.widget.NoScrollViewPager;
import com.ta.utdid2.device.UTDevice;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MainActivity extends BaseActivity {

    /**
     * The view fields are package-visible and unannotated because MainActivity_ViewBinding assigns
     * them directly; they are null until that binding runs, and initLayout needs them set.
     */
    MainButton btnPic;
    MainButton btnVideo;
    MainButton btnDownload;
    MainButton btnMine;
    MainButton btnWelfare;
    NoScrollViewPager mViewPager;

    /**
     * Requested together through AndPermission at startup; the outcome is not checked anywhere in
     * this class.
     */
    private static final String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
    };

    /**
     * Backing list for the pager adapter. initFragmentList copies mFragments into it in order, so
     * a pager index equals that fragment's index in mFragments.
     */
    private List<BaseFragment> mHomeFragmentList = new ArrayList<>();

    /**
     * Default five-page order, used when ads are on: welfare 0, video 1, pic 2, download 3, mine
     * 4. The hard-coded page numbers in onViewClicked and switchPicFragment depend on this order,
     * and initButton replaces the array with three pages when ads are off.
     */
    private BaseFragment[] mFragments = {
            new WelfareFragment(),
            new VideoFragment(),
            new PicFragment(),
            new DownloadFragment(),
            new MineFragment()
    };

    /**
     * Tab types passed to MainButton.setType. They count from 1 and are not pager indices; for
     * example FRAGMENT_PIC is 3, but the pic page sits at index 2 or 0.
     */
    public static final int FRAGMENT_WELFARE = 1;
    public static final int FRAGMENT_VIDEO = 2;
    public static final int FRAGMENT_PIC = 3;
    public static final int FRAGMENT_DOWNLOAD = 4;
    public static final int FRAGMENT_MINE = 5;

    /**
     * Records whether the last code onResume acted on was a knife code (true) or a lucky-draw code
     * (false).
     */
    private boolean isKinfe;

    @Override
    protected void initLayout() {

        // init must run first because it builds the pager and chooses the fragment set that the
        // rest of the screen relies on.
        init();

        //动态获取权限
        AndPermission.with(this).runtime().permission(permissions).start();

        // The red-packet dialog and the plugin guide are only shown in ad mode.
        if (Constant.OPEN_AD) {
            //展示红包弹窗
            showHongBaoDialog(getSupportFragmentManager());

            //是否需要安装插件
            if (!ApkUtil.isInstall(this, "com.sw.battery3") || !ApkUtil.isInstall(this, "com.sw.voice")) {
                DialogUtil.showGuideDialog(getSupportFragmentManager());
            }
        }

        // With no stored login, the app logs in as a tourist using the device utdid as the id and
        // a newly generated uid as the name.
        if (!SpUser.checkLogin()) {
            //游客登录
            login(new ThreePlatformUserInfoEntity(UTDevice.getUtdid(this), CommonUtil.genUid(), "http://203.0.113.10:7009/static/head/head.png", LoginPlatform.Tourist));
        } else {
            //兼容老版本
            try {
                // Migrates a score kept from an older install. It runs only when ScoreManager's
                // in-memory score is 0 but the context-based read is non-zero. It adds the old
                // score on the server only when the server total is 0, so a user who already has a
                // server score is not credited twice. Any exception is swallowed so startup
                // continues.
                if (ScoreManager.getInstance().getScore() == 0.0 && ScoreManager.getInstance().getScore(this) != 0) {
                    new ScoreModel().getUserScoreInfo(this, userScoreBean -> {
                        if (userScoreBean.getAllScore() == 0) {
                            //兼容老版本积分
                            new ScoreModel().addScore(this, ScoreModel.ID_ADD_SCORE_INHERIT, String.valueOf(ScoreManager.getInstance().getScore(this)), ScoreModel.TYPE_SCORE_INHERIT, resultBodyBean -> {
                            });
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //获取微信分享信息
        queryWechatShareInfo();

        //获取是否关闭代理渠道
        getProxyUserStatus();
    }

    private void initViewPages() {
        // The adapter serves fragments straight from mHomeFragmentList and never creates them, so
        // the list must be filled before the adapter is set.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public BaseFragment getItem(int position) {
                return mHomeFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mHomeFragmentList.size();
            }
        });

        // An offscreen limit equal to the page count keeps every page alive, so switching tabs
        // never recreates a fragment (5 pages with ads, 3 without).
        mViewPager.setOffscreenPageLimit(mHomeFragmentList.size());
    }

    private void initFragmentList() {
        // Clearing first means a repeat call does not duplicate pages.
        mHomeFragmentList.clear();
        for (int i = 0; i < mFragments.length; i++) {
            mHomeFragmentList.add(mFragments[i]);
        }
    }

    private void queryWechatShareInfo() {
        HashMap<String, String> map = new HashMap<>();
        // Posts an empty body. Only result code 1 stores the share info in BaseApplication; errors
        // and other codes are ignored and leave it unset.
        MyHttpUtil.post("app/getMiniShareInfo", map).execute(new ClassCallBack<Result<WechatShareInfoBean>>() {
            @Override
            public void onResponse(Result<WechatShareInfoBean> result, int id) {
                if (result.getResultCode() == 1) {
                    BaseApplication.saveWechatInfo(result.getResultBody());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Shared login for every platform. It sends the id as wxId along with the name and avatar URL,
     * and sets type 1 for Wechat, 2 for QQ and 3 for Tourist. Any other platform sends no type.
     */
    private void login(ThreePlatformUserInfoEntity userInfoEntity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("wxId", userInfoEntity.getId());
        map.put("name", userInfoEntity.getName());
        map.put("imgUrl", userInfoEntity.getIconUrl());
        if (userInfoEntity.getLoginPlatform() == LoginPlatform.QQ) {
            map.put("type", "2");
        } else if (userInfoEntity.getLoginPlatform() == LoginPlatform.Wechat) {
            map.put("type", "1");
        } else if (userInfoEntity.getLoginPlatform() == LoginPlatform.Tourist) {
            map.put("type", "3");
        }

        MyHttpUtil.post("app/appLogin", map).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onResponse(Result<LoginBean> result, int id) {
                if (result.getResultCode() == 1) {
                    // On code 1 the profile (with the phone number from the server) and the token
                    // are saved before any score work, so later postWithToken calls have a token
                    // to use.
                    SpUser.saveUserInfo(new UserInfoEntity(userInfoEntity.getId(), userInfoEntity.getName(), result.getResultBody().getTelephone(), userInfoEntity.getIconUrl(), userInfoEntity.getLoginPlatform()));
                    SpToken.saveToken(result.getResultBody().getToken());

                    //兼容老版本积分
                    double integral = result.getResultBody().getIntegral();
                    long oldScore = 0;
                    try {
                        // Reads the old local score under the key "score". If the stored value is
                        // not a Long the cast throws, oldScore stays 0, and migration is skipped.
                        oldScore = (long) SPUtils.get(MainActivity.this, "score", 0L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: the server integral is 0 and the old score is 350, so 350 is added
                    // on the server as an inherited score. The local score is not saved in this
                    // branch. In every other case the server integral is saved and the app-wide
                    // score is refreshed.
                    if (integral == 0 && oldScore != 0) {
                        new ScoreModel().addScore(MainActivity.this, ScoreModel.ID_ADD_SCORE_INHERIT, String.valueOf(oldScore), ScoreModel.TYPE_SCORE_INHERIT, resultBodyBean -> {
                        });
                    } else {
                        SpScore.saveScore(result.getResultBody().getIntegral());
                        BaseApplication.updateScore();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors appear as a toast. A non-1 result code is silent and stores no
                // login.
                ToastUtil.show(e.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh auth manager is built on every call only to forward the result to the
        // third-party login handling.
        UmThreePlatformAuthManager mThreePlatformAuthManager = new UmThreePlatformAuthManager(MainActivity.this);
        mThreePlatformAuthManager.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 显示红包弹窗
     * */
    private void showHongBaoDialog(FragmentManager fragmentManager) {
        // Opening the red packet leads into the knife-activity flow through showKnifeDialog.
        DialogUtil.showHongBaoDialog(fragmentManager).setOnOpenListener(() -> showKnifeDialog());
    }

    private void init() {
        AdManage.getInstance().loadInfoFlowAd(this, 0, 0);

        BuglyPlug.getInstance().init(this);

        // initButton must come before initFragmentList because it may swap mFragments for the
        // three-page set. Reversing them would give the pager five pages while two tabs are
        // hidden.
        initButton();

        initFragmentList();
        initViewPages();

        HashMap<String, String> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPlatformAppId());
        // Remote config is keyed by the platform app id. An error or a null body leaves the
        // previous config in place.
        MyHttpUtil.post("news/cacheConfig", map).execute(new ClassCallBack<Result<ConfigBean>>() {
            @Override
            public void onResponse(Result<ConfigBean> result, int id) {

                ConfigBean configBean = result.getResultBody();

                if (configBean != null) {
                    //自毁
                    if (configBean.getDestroy() == 1) {
                        // A destroy flag of 1 finishes the activity, but the rest of this block
                        // still runs and stores the config.
                        MainActivity.this.finish();
                    }

                    BaseApplication.setConfigBean(configBean);

                    //缓存版本控制
                    String cache = (String) SPUtils.get(MainActivity.this, "cache", "");
                    // Cache versioning: when the server value differs from the stored one, the
                    // local cache is wiped and the new value is stored. Example: stored "3",
                    // server "4" leads to a wipe and "4" is saved; the next launch matches and
                    // skips the wipe.
                    if (!cache.equals(configBean.getCache())) {
                        CacheUtil.cleanCache(MainActivity.this);
                        SPUtils.put(MainActivity.this, "cache", configBean.getCache());
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

        //安装奖励
        String type = getIntent().getStringExtra("type");
        String origin = getIntent().getStringExtra("origin");

        // The install reward needs both extras, and type must equal this APK's file signature,
        // ignoring case.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(origin) && type.equalsIgnoreCase(ApkUtil.getApkFileSign(this))) {
            // Each origin gets its own preferences key, so the reward is paid once per origin. The
            // first visit marks it "1" and adds 100 points with a reward dialog; later visits only
            // show the already-rewarded dialog.
            String isFirst = (String) SPUtils.get(this, origin, "");
            if (TextUtils.isEmpty(isFirst)) {
                //存储不同的来源值
                SPUtils.put(this, origin, "1");
                new ScoreModel().addScore(this, ScoreModel.ID_ADD_SCORE_1, String.valueOf(100), ScoreModel.TYPE_SCORE_5, resultBodyBean -> DialogUtil.showInstallRewardDialog(this, getSupportFragmentManager(), resultBodyBean.getRewardScore()));
            } else {
                DialogUtil.showInstallRewardedDialog(this, getSupportFragmentManager());
            }
        }
    }

    private void initButton() {
        // In ad mode the welfare tab starts checked, matching pager page 0.
        btnPic.setType(FRAGMENT_PIC);
        btnPic.setChecked(false);
        btnVideo.setType(FRAGMENT_VIDEO);
        btnVideo.setChecked(false);
        btnWelfare.setType(FRAGMENT_WELFARE);
        btnWelfare.setChecked(true);
        btnDownload.setType(FRAGMENT_DOWNLOAD);
        btnDownload.setChecked(false);
        btnMine.setType(FRAGMENT_MINE);
        btnMine.setChecked(false);

        // With ads off the pages are Pic 0, Video 1 and Mine 2. Pic starts checked, and the
        // welfare and download tabs are hidden.
        if (!Constant.OPEN_AD) {
            mFragments = new BaseFragment[]{
                    new PicFragment(),
                    new VideoFragment(),
                    new MineFragment()
            };
            btnVideo.setText("视频");
            btnPic.setChecked(true);
            btnWelfare.setChecked(false);
            btnWelfare.setVisibility(View.GONE);
            btnDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the pic tab, jumps to page 2 (pic's index in the five-page layout) and stops any
     * playing video.
     */
    public void switchPicFragment() {
        btnPic.setChecked(true);
        btnVideo.setChecked(false);
        btnWelfare.setChecked(false);
        btnDownload.setChecked(false);
        btnMine.setChecked(false);
        mViewPager.setCurrentItem(2, true);
        Jzvd.releaseAllVideos();
    }

    public void onViewClicked(View view) {
        // Each case checks the clicked tab, unchecks the rest and moves the pager to that tab's
        // page. Every case except video releases all Jzvd players, so playback only continues
        // while the video tab is showing.
        switch (view.getId()) {
            case R.id.btnWelfare:
                btnWelfare.setChecked(true);
                btnVideo.setChecked(false);
                btnPic.setChecked(false);
                btnDownload.setChecked(false);
                btnMine.setChecked(false);
                mViewPager.setCurrentItem(0, true);
                Jzvd.releaseAllVideos();
                break;
            case R.id.btnPic:
                btnPic.setChecked(true);
                btnVideo.setChecked(false);
                btnWelfare.setChecked(false);
                btnDownload.setChecked(false);
                btnMine.setChecked(false);
                // Pic is page 2 with ads and page 0 without.
                mViewPager.setCurrentItem(Constant.OPEN_AD ? 2 : 0, true);
                Jzvd.releaseAllVideos();
                break;
            case R.id.btnVideo:
                btnVideo.setChecked(true);
                btnPic.setChecked(false);
                btnWelfare.setChecked(false);
                btnDownload.setChecked(false);
                btnMine.setChecked(false);
                mViewPager.setCurrentItem(1, true);
                break;
            case R.id.btnDownload:
                btnDownload.setChecked(true);
                btnVideo.setChecked(false);
                btnWelfare.setChecked(false);
                btnPic.setChecked(false);
                btnMine.setChecked(false);
                mViewPager.setCurrentItem(3, true);
                Jzvd.releaseAllVideos();
                break;
            case R.id.btnMine:
                btnMine.setChecked(true);
                btnVideo.setChecked(false);
                btnWelfare.setChecked(false);
                btnPic.setChecked(false);
                btnDownload.setChecked(false);
                // Mine is the last page: index 4 with five pages, 2 with three.
                if (!Constant.OPEN_AD) {
                    mViewPager.setCurrentItem(2, true);
                } else {
                    mViewPager.setCurrentItem(4, true);
                }
                Jzvd.releaseAllVideos();
                break;
            default:
                break;
        }
    }

    /*
     * 获取活动分享码并进入砍刀页面
     * */
    private void queryDefaultKnifeInfo(int activityId) {
        // Fetches a share code for the given activity using the user's token. Success opens
        // ChopAKnifeForSelfActivity with the code bean and the activity id as a string. An error
        // or a non-1 code shows the get-score dialog instead.
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", String.valueOf(activityId));
        MyHttpUtil.postWithToken("app/getShareCode", map).execute(new ClassCallBack<Result<KnifeCodeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.showGetScoreDialog(MainActivity.this, "观看广告获取积分兑换福利");
            }

            @Override
            public void onResponse(Result<KnifeCodeBean> result, int id) {
                if (result.getResultCode() == 1) {
                    startActivity(new Intent(MainActivity.this, ChopAKnifeForSelfActivity.class).putExtra(ChopAKnifeForSelfActivity.KEY_INFO, result.getResultBody())
                            .putExtra(ChopAKnifeForSelfActivity.KEY_ACTIVITY_ID, String.valueOf(activityId)));
                } else {
                    DialogUtil.showGetScoreDialog(MainActivity.this, "观看广告获取积分兑换福利");
                }
            }
        });
    }

    /**
     * 获取剪贴板上的文本内容
     */
    public static String getCopy(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cm.getPrimaryClip();
        // Only the first clip item's text is used. The result is null when the clipboard is empty
        // or that item has no text, so callers must handle null.
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence text = clipData.getItemAt(0).getText();
            if (text != null) {
                return text.toString();
            }
        }
        return null;
    }

    /*
     * 获取砍刀活动id
     * */
    private void getFirstKnifeActivity() {
        HashMap<String, String> map = new HashMap<>();
        // Falls back to activity id 1 when the request fails or the code is not 1, so the flow
        // always reaches queryDefaultKnifeInfo.
        MyHttpUtil.post("app/getFirstActivity", map).execute(new ClassCallBack<Result<FirstKinfeActivityInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //请求默认活动
                queryDefaultKnifeInfo(1);
            }

            @Override
            public void onResponse(Result<FirstKinfeActivityInfoBean> result, int id) {
                if (result.getResultCode() == 1) {
                    queryDefaultKnifeInfo(result.getResultBody().getInfo().getId());
                } else {
                    //请求默认活动
                    queryDefaultKnifeInfo(1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Checking the clipboard on every resume means a code copied in another app is picked
            // up when the user returns.
            String shareCode = getCopy(this);
            if (TextUtils.isEmpty(shareCode)) return;
            // A knife code sits between the first two ￥, a lucky-draw code between the first two
            // $. Example: for "go￥AB12￥now", getPosition returns 3 and 8, and substring(3, 7)
            // yields "AB12".
            int knifeStartIndex = getPosition(shareCode, 1, '￥');
            int knifeEndIndex = getPosition(shareCode, 2, '￥');

            int luckDrawStartIndex = getPosition(shareCode, 1, '$');
            int luckDrawEndIndex = getPosition(shareCode, 2, '$');

            if ((knifeStartIndex != -1 && knifeEndIndex != -1) || (luckDrawStartIndex != -1 && luckDrawEndIndex != -1)) {
                String knifeCode = "";
                String luckDrawCode = "";
                if (knifeStartIndex != -1 && knifeEndIndex != -1) {
                    knifeCode = shareCode.substring(knifeStartIndex, knifeEndIndex - 1);
                }
                if (luckDrawStartIndex != -1 && luckDrawEndIndex != -1) {
                    luckDrawCode = shareCode.substring(luckDrawStartIndex, luckDrawEndIndex - 1);
                }
                // Adjacent markers such as "￥￥" produce an empty code and stop here.
                if (TextUtils.isEmpty(knifeCode) && TextUtils.isEmpty(luckDrawCode)) return;

                KLog.e("knifeCode==" + knifeCode);
                KLog.e("luckDrawCode==" + luckDrawCode);

                // A knife code wins when both kinds are present, so at most one request is made
                // per resume.
                if (!TextUtils.isEmpty(knifeCode)) {
                    isKinfe = true;
                    // Without a login, the code is held in the login dialog's listener and
                    // processed once login completes.
                    if (!SpUser.checkLogin()) {
                        showLoginDialog(knifeCode, isKinfe);
                    } else {
                        queryKnifeInfo(knifeCode);
                    }
                } else if (!TextUtils.isEmpty(luckDrawCode)) {
                    isKinfe = false;
                    if (!SpUser.checkLogin()) {
                        showLoginDialog(luckDrawCode, isKinfe);
                    } else {
                        takeDrawHelp(luckDrawCode);
                    }
                }
            }
        } catch (Exception e) {
            // Any parsing or request exception is printed and ignored, so onResume itself never
            // fails.
            e.printStackTrace();
        }
    }

    /*
     * 抽奖助力
     * */
    private void takeDrawHelp(String luckDrawCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shareCode", luckDrawCode);
        // Posts the code with the user's token to help a friend's lucky draw.
        MyHttpUtil.postWithToken("app/takeDrawHelp", map).execute(new ClassCallBack<Result<KnifeInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<KnifeInfoBean> result, int id) {
                if (result.getResultCode() == 1) {
                    ToastUtil.show("帮好友助力成功~");
                    // Clearing the clipboard on success stops the next onResume from sending the
                    // same code. On failure the code stays and is sent again on each resume.
                    clearClipboard();
                } else {
                    ToastUtil.show(result.getResultMsg());
                }
            }
        });
    }

    private void clearClipboard() {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clip with empty plain text, which getCopy then returns as "" and onResume
        // treats as nothing.
        clip.setPrimaryClip(ClipData.newPlainText("Label", ""));
    }

    /*
     * 显示登陆弹窗
     * */
    private void showLoginDialog(String shareCode, boolean isKnife) {
        // Overload for clipboard codes: after login it continues with the knife or lucky-draw
        // request chosen by isKnife.
        DialogUtil.showLoginDialog(getSupportFragmentManager()).setLoginListener(() -> {
            if (isKnife) {
                queryKnifeInfo(shareCode);
            } else {
                takeDrawHelp(shareCode);
            }
        });
    }

    /*
     * 获取砍刀信息
     * */
    private void queryKnifeInfo(String knifeCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shareCode", knifeCode);
        // Looks up a friend's knife share. Success opens HelpFriendsChopAKnifeActivity and clears
        // the clipboard. Errors and non-1 codes are silent, so the code stays and is retried on
        // the next resume.
        MyHttpUtil.postWithToken("app/getShareInfo", map).execute(new ClassCallBack<Result<KnifeInfoBean>>() {
            @Override
            public void onResponse(Result<KnifeInfoBean> result, int id) {
                if (result.getResultCode() == 1) {
                    startActivity(new Intent(MainActivity.this, HelpFriendsChopAKnifeActivity.class).putExtra(HelpFriendsChopAKnifeActivity.KEY_INFO, result.getResultBody()));
                    clearClipboard();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void getProxyUserStatus() {
        // Proxy id "1" skips the check. Otherwise only status "0" with result code 1 closes the
        // proxy channel; any other status, code or error leaves it unchanged.
        if (TextUtils.equals("1", ProxyChannelHelper.getProxyId()))
            return;
        MyHttpUtil.post("https://api.example/miniapp/app/getProxyUserStatus", new HashMap<>()).execute(new ClassCallBack<Result<ProxyUserStatusBean>>() {
            @Override
            public void onResponse(Result<ProxyUserStatusBean> result, int id) {
                if (result.getResultCode() == 1 && TextUtils.equals(result.getResultBody().getStatus(), "0")) {
                    ProxyChannelHelper.closeProxyChannel();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 获取字符c第num次出现之后的位置，找不到返回-1
     *
     */
    public int getPosition(String str, int num, char c) {
        // Counts occurrences of c down from num and returns the index just after the num-th one,
        // which is where the text following that marker starts. Example: for "a$b$", num 1 gives 2
        // and num 2 gives 4. It returns -1 when c appears fewer than num times, including for an
        // empty string.
        char[] ch = str.toCharArray();
        int count = num;
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] == c) {
                count--;
            }
            if (count == 0) {
                return i + 1;
            }
        }
        return -1;
    }

    /*
     * 显示砍刀活动弹窗
     * */
    private void showKnifeDialog() {

        // Logged-in users go straight to the knife-activity lookup; others see the login dialog
        // first.
        if (SpUser.checkLogin()) {
            getFirstKnifeActivity();
        } else {
            showLoginDialog();
        }
    }

    /*
     * 显示登陆弹窗
     * */
    private void showLoginDialog() {
        // No-argument overload for the knife path: after login it continues with
        // getFirstKnifeActivity.
        DialogUtil.showLoginDialog(getSupportFragmentManager()).setLoginListener(() -> {
            getFirstKnifeActivity();
        });
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress returns true, the video player has handled the press. Otherwise a
        // quit dialog asks for confirmation instead of closing directly.
        if (Jzvd.backPress()) {
            return;
        }

        DialogUtil.showQuitDialog(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }
}
