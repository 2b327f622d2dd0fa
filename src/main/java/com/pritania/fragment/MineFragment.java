/*
 * Builds a profile tab that shows the user's name, avatar, score, active value and rate, runs a
 * scrolling ticker of generated exchange messages, and sends each tap to a dialog, an activity or
 * a reward flow. The reward flows (rewarded video, phone binding, app sharing, rate sharing) call
 * ScoreModel.addScore and show a result dialog from its callback. Daily share limits live in
 * SPUtils under keys ending in today's date, so each day starts a fresh counter. Customer-service
 * contacts are fetched at layout time and cached in a field that later taps reuse.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.ActiveExchangeActivity;
import com.pritania.activity.BindPhoneActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.MainActivity;
import com.pritania.activity.MyLuckDrawActivity;
import com.pritania.activity.RuleActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.cache.ActiveCache;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ConfigManager;
import com.pritania.common.ScoreManager;
import com.pritania.config.APP;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ShareDialog;
import com.pritania.entity.ConfigBean;
import com.pritania.entity.CustomerServiceBean;
import com.pritania.entity.KnifePeopleBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.ad.AdManage;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.SPUtils;
import com.pritania.util.ToastUtil;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import butterknife.BindView;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class MineFragment extends BaseFragment {

    /**
     * Date pattern appended to the share-count keys, so a key such as SHARE_APP_COUNT plus the
     * current day changes at midnight and its count falls back to the 0L default.
     */
    private final static String FORMAT = "yyyyMMdd";

    /**
     * App shares and rate shares are counted under separate prefixes, so each has its own daily
     * limit of five.
     */
    private static final String SHARE_APP_COUNT = "share_count_app";
    private static final String SHARE_COUNT = "share_count";

    @BindView(R.id.iv_sign_in)
    ImageView mIvSignIn;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;
    @BindView(R.id.rl_watch_video)
    RelativeLayout mRlWatchVideo;
    @BindView(R.id.tv_strategy)
    TextView mTvStrategy;
    @BindView(R.id.tv_do_task)
    TextView mTvDoTask;
    @BindView(R.id.cv_score)
    CardView mCvScore;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.tv_rate)
    TextView mTvRate;
    @BindView(R.id.rl_share_app)
    RelativeLayout mRlShareApp;
    @BindView(R.id.tv_bind_phone_status)
    TextView mTvBindPhoneStatus;
    @BindView(R.id.rl_strategy)
    RelativeLayout mRlStrategy;

    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.ll_top_1)
    LinearLayout mLlTop1;
    @BindView(R.id.ll_top_2)
    LinearLayout mLlTop2;
    /**
     * Ticker lines built once in init and replayed by onResume whenever the marquee has stopped
     * flipping.
     */
    private List<String> marList = new ArrayList<>();

    private Random random = new Random();

    /**
     * Stays empty until a getCusSers request succeeds; openCustomer treats an empty list as the
     * signal to query again.
     */
    private List<CustomerServiceBean.ListBean> mCustomerServiceList = new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initLayout() {
        BaseApplication.setMineScoreTv(mTvScore);
        BaseApplication.setMineActiveTv(mTvActive);
        BaseApplication.setRateTv(mTvRate);

        if (APP.Course == Constant.app) {
            mTvStrategy.setText("观看教程");
        }

        // With ads turned off, every earning entry and both top rows are hidden and only the
        // settings entry is shown.
        if (!Constant.OPEN_AD) {
            mRlWatchVideo.setVisibility(View.GONE);
            mIvSignIn.setVisibility(View.GONE);
            mCvScore.setVisibility(View.GONE);
            mTvDoTask.setVisibility(View.GONE);
            mRlShareApp.setVisibility(View.GONE);
            mRlStrategy.setVisibility(View.GONE);

            mLlTop1.setVisibility(View.GONE);
            mLlTop2.setVisibility(View.GONE);
            mTvSetting.setVisibility(View.VISIBLE);
        }

        init();
        // 初始化客服信息
        queryCustomerServiceInfo(false);
    }

    private void init() {
        // The bound is inclusive, so this builds 21 lines; each shows 1 to 10 seconds and
        // nextInt(6) * 1000 + 1000 points, e.g. nextInt(6) = 2 gives 3000, so the range is 1000 to
        // 6000 in steps of 1000.
        for (int i = 0; i <= 20; i++) {
            marList.add(String.format("%s %d秒前用活力值兑换%d积分", CommonUtil.genUid(), random.nextInt(10) + 1, random.nextInt(6) * 1000 + 1000));
        }
        mMarqueeView.startWithList(marList);
    }

    @OnClick({R.id.ll_top_1, R.id.ll_top_2, R.id.tv_customer_service, R.id.tv_disclaimer, R.id.tv_setting, R.id.iv_head, R.id.tv_name, R.id.iv_sign_in, R.id.ll_my_luck_draw,
            R.id.rl_watch_video, R.id.rl_strategy, R.id.ll_get_score, R.id.ll_score_exchange, R.id.tv_active_exchange,
            R.id.rl_share_app, R.id.ll_luck_people, R.id.iv_what_rate, R.id.iv_what_active, R.id.rl_bind_phone, R.id.tv_active})
    public void onViewClicked(View view) {
        // One handler serves every view id in the annotation; an id added there with no case here
        // does nothing and falls to default.
        switch (view.getId()) {
            case R.id.iv_what_rate: // 点击爆率
                rateShare();
                break;
            case R.id.iv_what_active: // 点击活力值
                DialogUtil.showActiveDialog(getActivity().getSupportFragmentManager());
                break;
            case R.id.iv_head:
            case R.id.tv_name:
                // A tap on the avatar or name only opens the login dialog when logged out; for a
                // logged-in user it has no effect.
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                }
                break;
            case R.id.ll_luck_people:
                querySharePeople();
                break;
            case R.id.ll_get_score:
                DialogUtil.showGetScoreDialog((BaseActivity) getActivity(), "观看广告获取积分兑换福利");
                break;
            case R.id.tv_setting:
                toLinkPageNormal(SettingActivity.class);
                break;

            case R.id.tv_customer_service: // 客服
                startCustomerService();
                break;
            case R.id.tv_disclaimer: // 免责声明
                toLinkPageNormal(RuleActivity.class);
                break;
            case R.id.ll_score_exchange:
                if (SpUser.checkLogin()) {
                    // 这里应该显示积分兑换界面
                    DialogUtil.showScoreExchangeDialog(getActivity().getSupportFragmentManager());
                } else {
                    // The login listener replays the original action, so the exchange dialog opens
                    // right after a successful login.
                    DialogUtil.showLoginDialog(getActivity().getSupportFragmentManager()).setLoginListener(
                            () -> DialogUtil.showScoreExchangeDialog(getActivity().getSupportFragmentManager())
                    );
                }
                break;
            case R.id.tv_active:
            case R.id.tv_active_exchange:
                toLinkPageNormal(ActiveExchangeActivity.class);
                break;

            case R.id.iv_sign_in:
                DialogUtil.showSignInDialog(getFragmentManager());
                break;

            case R.id.ll_my_luck_draw:
                startMyLuckDraw();
                break;

            case R.id.rl_watch_video:
                showVideo();
                break;

            case R.id.rl_share_app:
                shapeApp();
                break;

            case R.id.rl_bind_phone: { // 绑定手机号

                // An already bound user gets the earn-by-ad dialog instead of the bind screen, so
                // the bind reward cannot be claimed again from here.
                if (SpUser.checkBindPhone()) {

                    DialogUtil.showGetScoreDialog((BaseActivity) getActivity(), "您已绑定\n观看广告可获取更多积分");
                }else {
                    if (SpUser.checkLogin()) {

                        // Request code 33 must match the check in onActivityResult, which grants
                        // the bind reward.
                        startActivityForResult(new Intent(getActivity(), BindPhoneActivity.class), 33);

                    } else {
                        DialogUtil.showLoginDialog(getActivity().getSupportFragmentManager())
                                .setLoginListener(() -> startActivityForResult(new Intent(getActivity(), BindPhoneActivity.class), 33));
                    }
                }
                break;
            }

            case R.id.rl_strategy:
                // 点击教程
                ((MainActivity) getActivity()).switchPicFragment();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code must be 33: the bind screen has to return 33 itself, and a
        // plain back press does not grant the 500-point reward.
        if (requestCode == 33 && resultCode == 33) {

            // 返回来
            new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "500", ScoreModel.TYPE_SCORE_BIND_PHONE, bean -> {
                DialogUtil.showLoopDialog(getActivity(), getActivity().getSupportFragmentManager(), bean.getRewardScore());
            });
        }
    }


    /*
    显示视频
     */
    private void showVideo() {
        // Everything below runs only from the reward-ad callback, so the score is granted after
        // the video rather than when the tap happens.
        AdManage.getInstance().showRewardAd(getActivity(), ConfigManager.getInstance().getVideo(), o -> {

            // A cap of 60 rewarded videos a day, counted by ScoreManager; at 60 or more the toast
            // replaces any reward.
            if (ScoreManager.getInstance().getTimes(getActivity()) >= 60) {

                Toast.makeText(getContext(), "今日积分获取已达上限，明天再试", Toast.LENGTH_LONG).show();
                return;
            }
            // The random score and the active count are recorded locally before the server call,
            // while the daily view count below only rises once the server confirms.
            double addRandomScore = ScoreManager.getInstance().addRandomScore(getActivity());

            ActiveCache.addCount();

            new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(addRandomScore), ScoreModel.TYPE_SCORE_1, bean -> {

                // 保存一下
                ScoreManager.getInstance().addTimes(getActivity());

                // Confirming the double-reward dialog plays a second video, and the loop dialog
                // then shows twice the confirmed reward, e.g. 12 becomes 24.0.
                DialogUtil.showDoubleKillDialog(getActivity().getSupportFragmentManager(), bean.getRewardScore(), new ScoreChangeTipDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        AdManage.getInstance().showScoreVideo(getActivity(), bean.getRewardScore(), o -> {
                            DialogUtil.showLoopDialog(
                                    getActivity(),
                                    getActivity().getSupportFragmentManager(),
                                    bean.getRewardScore() * 2.0);
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            });
        });
    }


    /*
    显示登陆界面
     */
    private void showLoginDialog() {
        // After login, the name and avatar refresh at once instead of waiting for the next
        // onResume.
        DialogUtil.showLoginDialog(getActivity().getSupportFragmentManager()).setLoginListener(() -> {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
        });
    }


    private void startCustomerService() {

        // With ads on, the contact list is shown only after the simple ad dialog's callback fires.
        if (Constant.OPEN_AD) {
            DialogUtil.showSimpleAdDialog(getActivity(), "观看广告获取客服信息","" , "立即观看", o -> openCustomer());
        }else {
            openCustomer();
        }
    }


    private void openCustomer() {

        // Reuses the list cached by the silent query in initLayout; it fetches again, this time
        // with feedback, only when that query left it empty.
        if (mCustomerServiceList.size() != 0) {
            openCustomerDialog();
        } else {
            queryCustomerServiceInfo(true);
        }
    }

    private void queryCustomerServiceInfo(boolean isClick) {

        // Created on every call but shown and cancelled only for user taps, so the silent startup
        // query never displays it.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());

        if (isClick) {
            loadingDialog.show();
        }
        // 请求客服信息
        Map<String, String> map = new HashMap<>();
        MyHttpUtil.post("app/getCusSers", map).execute(new ClassCallBack<Result<CustomerServiceBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // Network errors are only surfaced for taps; the silent query fails quietly and
                // leaves the list empty.
                if (isClick) {
                    ToastUtil.show(e.getMessage());
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onResponse(Result<CustomerServiceBean> response, int id) {

                // A result code of 1 means success; only then is the cached list replaced.
                if (response.getResultCode() == 1) {
                    // 请求成功
                    mCustomerServiceList = response.getResultBody().getList();
                    if (isClick) {
                        openCustomerDialog();
                    }

                } else {
                    if (isClick) {
                        ToastUtil.show(response.getResultMsg());
                    }
                }
                // Runs after both the success and the failure branch, so the loading dialog closes
                // whatever code the server returns.
                if (isClick) {
                    loadingDialog.cancel();
                }
            }
        });
    }

    // 打开客服窗口
    private void openCustomerDialog() {
        DialogUtil.showCustomerServiceDialog(getActivity().getSupportFragmentManager()).setData(mCustomerServiceList);
    }


    //页面重新开启时，显示用户名，头像
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the tab, so login, logout or binding done elsewhere shows here
        // without a callback.
        if (SpUser.checkLogin()) {

            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());

        } else {
            mTvName.setText("点击登录");
            mIvHead.setImageResource(R.mipmap.ic_bind_account);
        }

        if (SpUser.checkBindPhone()) {
            mTvBindPhoneStatus.setText("已绑定");
        } else {
            mTvBindPhoneStatus.setText("去完成");
        }
        mTvScore.setText(String.valueOf(ScoreManager.getInstance().getScore()));
        mTvActive.setText(ActiveCache.getNoZeroActiveStr());
        // The stored rate is in tenths of a percent: 25 is shown as 2.5%.
        mTvRate.setText(ScoreManager.getInstance().getRate(getActivity()) / 10.f + "%");
        // Restarts the ticker only if it stopped, so a resume does not reset the list while it is
        // scrolling.
        if (!mMarqueeView.isFlipping()) {
            mMarqueeView.startWithList(marList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        // Skips the marquee when the fragment is detached or its activity is already destroyed;
        // onStop uses the same guard.
        if (null == activity) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        mMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        mMarqueeView.stopFlipping();
    }

    /**
     * 分享app
     */
    private void shapeApp() {

        ConfigBean configBean = BaseApplication.getConfigBean();
        String share = "";

        // Falls back to a fixed download page when no config is loaded or its share field is
        // empty; rateShare uses the same rule.
        if (configBean == null || TextUtils.isEmpty(configBean.getShare())) {
            share = "https://share.example/static/html/download.html";
        } else {
            share = configBean.getShare();
        }

        String text = "卧槽，给你推荐个好东西，可以免费兑换各种游戏皮肤、会员、红包。。\n点击下面链接就可以了\n\n\n"
                + share;

        // The same link serves as the URL, and one text serves as both title and description.
        UmSharePlug.getInstance().share(getActivity(), share, text, text, new UmShareListener(getActivity()) {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                // The reward is granted before the base listener's own result handling.
                shareAppSuccess();
                super.onResult(platform);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                super.onError(share_media, throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                // A cancel counts against the same daily share limit as a share.
                long count = (Long) SPUtils.get(getActivity(), SHARE_APP_COUNT + DateUtil.format(FORMAT, new Date()), 0L);
                // A stored count above 4 blocks the reward, so counts 0 to 4 allow five rewarded
                // events a day, shared with shareAppSuccess.
                if (count > 4) {
                    super.onCancel(share_media);
                    Toast.makeText(getActivity(), "今日分享已达上限~", Toast.LENGTH_LONG).show();
                    return;
                }
                SPUtils.put(getActivity(), SHARE_APP_COUNT + DateUtil.format(FORMAT, new Date()), count + 1);
                // nextInt(23) gives 0 to 22, a wider range than the 1 to 20 of a completed share.
                int score = new Random().nextInt(23);

                new ScoreModel().addScore(getContext(), ScoreModel.ID_ADD_SCORE_5, String.valueOf(score), ScoreModel.TYPE_SCORE_11, bean -> {
                    DialogUtil.showLoopDialog(getActivity(), getFragmentManager(), bean.getRewardScore());
                });
                super.onCancel(share_media);
            }
        });
    }

    /**
     * 分享爆率
     */
    private void rateShare() {

        // Rate sharing goes through ShareDialog first; the share itself starts only from its
        // listener.
        final ShareDialog shareDialog = new ShareDialog();
        shareDialog.setOnShareListener(() -> {

            ConfigBean configBean = BaseApplication.getConfigBean();
            String share = "";

            if (configBean == null || TextUtils.isEmpty(configBean.getShare())) {
                share = "https://share.example/static/html/download.html";
            } else {
                share = configBean.getShare();
            }

            String text = "卧槽，给你推荐个好东西，可以免费兑换各种游戏皮肤、会员、红包。。\n你把下面链接复制到浏览器打开就可以了\n\n\n"
                    + share;

            UmSharePlug.getInstance().share(getActivity(), share, text, text, new UmShareListener(getActivity()) {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    super.onResult(platform);
                    shareRateSuccess();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    super.onError(share_media, throwable);
                }

                // A cancelled share also calls shareRateSuccess, so it counts toward the daily
                // rate-share limit in the same way as a completed one.
                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    super.onCancel(share_media);
                    shareRateSuccess();
                }
            });
        });

        // Not cancelable, so it can only be closed through its own controls;
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        shareDialog.setCancelable(false);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(shareDialog, "");
        ft.commitAllowingStateLoss();
    }


    /**
     * 分享app成功之后
     */
    private void shareAppSuccess() {

        // Reads and writes the same dated key as the onCancel path, so completed and cancelled app
        // shares draw on one daily limit of five.
        long count = (Long) SPUtils.get(getActivity(), SHARE_APP_COUNT + DateUtil.format(FORMAT, new Date()), 0L);

        if (count > 4) {
            Toast.makeText(getActivity(), "今日分享已达上限~", Toast.LENGTH_LONG).show();
            return;
        }


        SPUtils.put(getActivity(), SHARE_APP_COUNT + DateUtil.format(FORMAT, new Date()), count + 1);

        // nextInt(20) + 1 gives 1 to 20 points, e.g. nextInt = 0 gives 1.
        int score = new Random().nextInt(20) + 1;

        new ScoreModel().addScore(getContext(), ScoreModel.ID_ADD_SCORE_5, String.valueOf(score), ScoreModel.TYPE_SCORE_11, bean -> {
            // Unlike the other reward paths, this passes false as a fourth argument to
            // showLoopDialog.
            DialogUtil.showLoopDialog(getActivity(), getFragmentManager(), bean.getRewardScore(), false);
        });
    }


    /**
     * 分享爆率之后
     */
    final void shareRateSuccess() {
        // Uses its own SHARE_COUNT key, so rate shares are limited apart from app shares, again
        // five a day.
        long count = (Long) SPUtils.get(getActivity(), SHARE_COUNT + DateUtil.format(FORMAT, new Date()), 0L);
        if (count > 4) {
            Toast.makeText(getActivity(), "今日分享已达上限~", Toast.LENGTH_LONG).show();
            return;
        }

        // The rate is raised before the counter is saved, so if shareResult throws, the count is
        // not increased.
        shareResult();
        SPUtils.put(getActivity(), SHARE_COUNT + DateUtil.format(FORMAT, new Date()), count + 1);
    }

    private void shareResult() {
        // addRate returns the raise in tenths of a percent, e.g. 15 is announced as 1.5%.
        int raise = ScoreManager.getInstance().addRate(getActivity());
        float rate = (float) raise / 10;

        String title = "恭喜您获得了 " + rate + "% 暴击率";

        DialogUtil.showGetScoreDialog((BaseActivity) getActivity(), title);

        TextView rateTv = BaseApplication.getRateTv();
        // The TextView comes from BaseApplication, registered in initLayout, and the null check
        // covers the case where none was registered.
        if (null != rateTv) {
            rateTv.setText(ScoreManager.getInstance().getRate(getActivity()) / 10.f + "%");
        }
    }


    private void querySharePeople() {

        Map<String, String> map = new HashMap<>();

        MyHttpUtil.post("app/getSharePeoples", map).execute(new ClassCallBack<Result<KnifePeopleBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the detail screen still opens, just without the KEY_INFO
                // extra.
                toLinkPageNormal(ExchangeDetailActivity.class);
            }

            @Override
            public void onResponse(Result<KnifePeopleBean> response, int id) {

                if (response.getResultCode() == 1) {

                    // Only a result code of 1 passes the response body to the detail screen; any
                    // other code opens it without data, as on error.
                    startActivity(new Intent(getActivity(), ExchangeDetailActivity.class).putExtra(ExchangeDetailActivity.KEY_INFO, response.getResultBody()));
                } else {

                    toLinkPageNormal(ExchangeDetailActivity.class);
                }
            }
        });
    }


    private void startMyLuckDraw() {

        // Logged-out users see the login dialog first, and its listener opens the draw list after
        // login.
        if (SpUser.checkLogin()) {

            startActivity(new Intent(getActivity(), MyLuckDrawActivity.class));
        } else {
            DialogUtil.showLoginDialog(getActivity().getSupportFragmentManager()).setLoginListener(() -> startActivity(new Intent(getActivity(), MyLuckDrawActivity.class)));
        }
    }
}
