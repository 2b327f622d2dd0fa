/*
 * Shows one lucky-draw entry and lets the user join it or invite friends. start puts a
 * LuckDrawInfoBean into the intent under KEY_INFO, initLayout reads it back, and initData draws
 * the prize lines, the participant grid and, once the user has joined, the helper grid. Each click
 * goes through onViewClicked. Joining first shows a reward ad, then luckDraw posts the join and,
 * on success, queryLuckDrawInfo refetches the draw, replaces mLuckDrawInfoBean and calls initData
 * again. showShareDialog sends either a mini-program card or a text share, chosen by the first
 * entry of the app-wide share config.
 */
package com.pritania.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.adapter.LuckDrawHelpPeopleAdapter;
import com.pritania.adapter.LuckDrawPeopleAdapter;
import com.pritania.common.ConfigManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.LuckDrawInfoBean;
import com.pritania.entity.WechatShareInfoBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.ad.AdManage;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;
import com.pritania.widget.ImageViewTopCorner6s;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 抽奖详情
 */
public class LuckDrawDetailActivity extends BaseActivity {

    /**
     * Intent extra key used by both start and initLayout; its value differs from its name, but
     * both sides read the same constant, so they always match.
     */
    public static String KEY_INFO = "KEY_WINNER_LIST";

    /**
     * View fields are filled in by LuckDrawDetailActivity_ViewBinding and set back to null by its
     * unbind.
     */
    TextView mTvTitleName;
    Toolbar mToolbar;
    ImageViewTopCorner6s mIvLogo;
    TextView mTvFirstPrize;
    TextView mTvSecondPrize;
    TextView mTvCountLimit;
    TextView mTvTip;
    TextView mTvPartakeNum;
    Button mBtnLuckDraw;
    RecyclerView mRvPeople;
    RecyclerView mRvHelpPeople;
    TextView mTvHelpNum;
    RelativeLayout mRlInviteFriend;
    TextView mBtnInviteFriend;
    /**
     * Current draw state, read by initData and by every click path; a successful refetch replaces
     * the whole object.
     */
    private LuckDrawInfoBean mLuckDrawInfoBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_luck_draw_detail;
    }

    /**
     * The bean travels as a Serializable extra, which initLayout reads back with
     * getSerializableExtra.
     */
    public static void start(BaseActivity mContext, LuckDrawInfoBean luckDrawInfoBean) {
        mContext.startActivity(new Intent(mContext, LuckDrawDetailActivity.class)
                .putExtra(KEY_INFO, luckDrawInfoBean));
    }

    @Override
    protected void initLayout() {
        // There is no null check, so a start without this extra fails as soon as initData
        // dereferences the bean.
        mLuckDrawInfoBean = (LuckDrawInfoBean) getIntent().getSerializableExtra(KEY_INFO);
        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        mTvTitleName.setText("抽奖详情");
        initData();
    }

    /**
     * Runs at startup and again after every refetch, so each branch sets styling, text and
     * visibility itself rather than relying on the previous state. For example, with countLimit
     * 100 the limit line reads "满100人 自动开奖".
     */
    private void initData() {
        ImageUtils.loadImgByUrl(mIvLogo, mLuckDrawInfoBean.getDrawInfo().getImg());
        mTvFirstPrize.setText("一等奖：" + mLuckDrawInfoBean.getDrawInfo().getFirstPrize() + " X" + mLuckDrawInfoBean.getDrawInfo().getFirstPrizeCount() + "份");
        mTvSecondPrize.setText("二等奖：" + mLuckDrawInfoBean.getDrawInfo().getSecondPrize() + " X" + mLuckDrawInfoBean.getDrawInfo().getSecondPrizeCount() + "份");
        mTvCountLimit.setText("满" + mLuckDrawInfoBean.getDrawInfo().getCountLimit() + "人 自动开奖");
        if (!TextUtils.isEmpty(mLuckDrawInfoBean.getDrawInfo().getTip())) {
            mTvTip.setText(mLuckDrawInfoBean.getDrawInfo().getTip());
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }
        // The participant count shown here is later read back as text and passed to
        // DrawUsersActivity.
        mTvPartakeNum.setText(String.valueOf(mLuckDrawInfoBean.getCount()));
        // A false isIsDraw means the user has not joined yet: the button pulses and the invite row
        // is hidden.
        if (!mLuckDrawInfoBean.isIsDraw()) {
            mBtnLuckDraw.setBackgroundResource(R.drawable.shape_circle_deep_red);
            mBtnLuckDraw.setText("点击抽奖");
            Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale);//加载动画资源文件
            mBtnLuckDraw.startAnimation(shake);
            mRlInviteFriend.setVisibility(View.GONE);
        } else {
            mBtnLuckDraw.setBackgroundResource(R.drawable.shape_circle_shallow_red);
            mBtnLuckDraw.setText("待开奖");
            // Stops the pulse started by the other branch, because this runs again after joining
            // on the same button.
            mBtnLuckDraw.clearAnimation();
            mRlInviteFriend.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale);//加载动画资源文件
            mBtnInviteFriend.startAnimation(shake);

            // getHelps must be non-null here, since size() is called on it directly.
            mTvHelpNum.setText(String.valueOf(mLuckDrawInfoBean.getHelps().size()));
            List<LuckDrawInfoBean.HelpsBean> helps = mLuckDrawInfoBean.getHelps();
            LuckDrawHelpPeopleAdapter mLuckDrawHelpPeopleAdapter = new LuckDrawHelpPeopleAdapter();
            // The helper grid uses 5 columns and the participant grid below uses 6; a new adapter
            // is created on every call.
            mRvHelpPeople.setLayoutManager(new GridLayoutManager(this, 5));
            mRvHelpPeople.setAdapter(mLuckDrawHelpPeopleAdapter);
            mLuckDrawHelpPeopleAdapter.setNewData(helps);
        }

        LuckDrawPeopleAdapter mLuckDrawPeopleAdapter = new LuckDrawPeopleAdapter();
        mRvPeople.setLayoutManager(new GridLayoutManager(this, 6));
        mRvPeople.setAdapter(mLuckDrawPeopleAdapter);
        mLuckDrawPeopleAdapter.setNewData(mLuckDrawInfoBean.getTakeUsers());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_show_all_people://全部参与用户
                // Passes the draw id and the participant count exactly as currently displayed.
                DrawUsersActivity.start(LuckDrawDetailActivity.this, String.valueOf(mLuckDrawInfoBean.getDrawInfo().getId()), mTvPartakeNum.getText().toString());
                break;
            case R.id.btn_invite_friend://邀请好友
                showShareDialog();
                break;
            case R.id.tv_more_luck_draw://更多抽奖
                finish();
                break;
            case R.id.btn_luck_draw://点击抽奖
                // After the user has joined, tapping does nothing. Before joining, the ad callback
                // calls luckDraw whatever value isPlayComplete has.
                if (!mLuckDrawInfoBean.isIsDraw()) {
                    AdManage.getInstance().showRewardAd(LuckDrawDetailActivity.this, ConfigManager.getInstance().getScore(),
                            isPlayComplete -> {//参加抽奖
                                luckDraw();
                            });
                }
                break;
        }
    }

    /**
     * The loading dialog is cancelled in both onError and onResponse, so it always closes.
     */
    private void luckDraw() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mLuckDrawInfoBean.getDrawInfo().getId()));

        MyHttpUtil.postWithToken("app/takeDraw", params)
                .execute(new ClassCallBack<Result<LuckDrawInfoBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show(e.getMessage());
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<LuckDrawInfoBean> response, int id) {
                        loadingDialog.cancel();
                        // A result code of 1 is treated as success; any other code shows the
                        // server message.
                        if (response.getResultCode() == 1) {
                            ToastUtil.show("您已成功参与抽奖，待开奖~~~");
                            // Refetches instead of patching locally, so isDraw, the count and the
                            // helpers all come from the server.
                            queryLuckDrawInfo(String.valueOf(mLuckDrawInfoBean.getDrawInfo().getId()));
                        } else {
                            ToastUtil.show(response.getResultMsg());
                        }
                    }
                });


    }

    /**
     * 查询抽奖状态
     */
    private void queryLuckDrawInfo(String id) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        MyHttpUtil.postWithToken("app/getDrawInfo", params)
                .execute(new ClassCallBack<Result<LuckDrawInfoBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show(e.getMessage());
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<LuckDrawInfoBean> response, int id) {
                        loadingDialog.cancel();
                        if (response.getResultCode() == 1) {

                            // Replaces the whole bean, and initData then redraws every section
                            // from it.
                            mLuckDrawInfoBean = response.getResultBody();

                            // 更新界面
                            initData();
                        } else {
                            ToastUtil.show(response.getResultMsg());
                        }
                    }
                });
    }

    private void showShareDialog() {
        // Sharing is only offered after joining; before that a toast asks the user to join first.
        if (!mLuckDrawInfoBean.isIsDraw()) {
            ToastUtil.show("请先参与抽奖哦~~~");
            return;
        }
        WechatShareInfoBean wechatShareInfoBean = BaseApplication.getWechatInfo();
        List<WechatShareInfoBean.ListBean> list = wechatShareInfoBean != null ? wechatShareInfoBean.getList() : null;
        String downloadUrl = "https://www.app.example/static/html/download.html";
        // The mini-program card is used only when the first config entry has type 1; a missing
        // config, null list or empty list falls through to the text share.
        if (wechatShareInfoBean != null && list != null && list.size() != 0 && list.get(0).getType() == 1) {//小程序
            WechatShareInfoBean.ListBean listBean = list.get(0);

            //打开小程序的UMMin对象
            UMMin umMin = new UMMin("https://www.app.example/static/html/download.html");
            umMin.setThumb(new UMImage(this, mLuckDrawInfoBean.getDrawInfo().getSmallImg()));
            umMin.setTitle("快来抢！这里免费送你" + mLuckDrawInfoBean.getDrawInfo().getFirstPrize() + "，先到先得");
            umMin.setDescription("");
            // For example, share code ABC and draw id 42 give
            // pages/luckInfo/luckInfo?shareCode=ABC&share=on&state=off&id=42.
            umMin.setPath("pages/luckInfo/luckInfo" + "?shareCode=" + mLuckDrawInfoBean.getInfo().getShareCode() + "&share=on&state=off" + "&id=" + mLuckDrawInfoBean.getDrawInfo().getId());//设置小程序页面路径
            umMin.setUserName(listBean.getUserName());
            new ShareAction(this)
                    .withMedia(umMin)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(null)
                    .share();
        } else {
            // A non-empty server download URL overrides the default, in both the shared url and
            // the last line of the text.
            if (!TextUtils.isEmpty(mLuckDrawInfoBean.getDownloadUrl())) {
                downloadUrl = mLuckDrawInfoBean.getDownloadUrl();
            }

            // The remaining count is countLimit minus count; for example, 100 and 37 give "还差63人".
            // The share code is wrapped in $ signs inside the text.
            String shareDesc = "我正在参加" + mLuckDrawInfoBean.getDrawInfo().getFirstPrize() + "抽奖活动，还差" + (mLuckDrawInfoBean.getDrawInfo().getCountLimit() - mLuckDrawInfoBean.getCount()) + "人开奖，快来一起参与！你也可以拿到~$"+mLuckDrawInfoBean.getInfo().getShareCode()+"$\n" +
                    "1.长按-复制这段话\n" +
                    "2.点下面的链接下载安装app，然后打开就行了！\n" +
                    downloadUrl;

            // The same shareDesc text is passed for both text arguments.
            UmSharePlug.getInstance().share(this, downloadUrl, shareDesc, shareDesc, new UmShareListener(LuckDrawDetailActivity.this) {
                // Each override only delegates to UmShareListener's own handling.
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    super.onResult(share_media);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    super.onError(share_media, throwable);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    super.onCancel(share_media);
                }
            });
        }
    }
}
