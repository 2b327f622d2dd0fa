/*
 * Shows one past draw, received as a serialized OutDrawInfoBean: the prizes, the user's own
 * result, the first-prize winner and a grid of second-prize winners. The exchange panel appears
 * only when the user took part and holds prize 2. Tapping exchange runs exchange from the
 * reward-ad callback, which posts to app/new_exchange and then updates the button, the stored
 * score and a dialog. Tapping check-all posts to app/getWinListByDrawId and opens
 * WinnerListActivity with the result. Each request shows its own LoadingDialog and cancels it on
 * both error and response.
 */
package com.pritania.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.WinSecondPrizePeopleAdapter;
import com.pritania.cache.score.SpScore;
import com.pritania.common.ConfigManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.KnifeCodeBean;
import com.pritania.entity.OutDrawInfoBean;
import com.pritania.entity.WinnerListBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.ad.AdManage;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 往期抽奖信息
 */
public class OutDrawInfoActivity extends BaseActivity {
    TextView mTvTitleName;
    Toolbar mToolbar;
    ImageView mIvLogo;
    TextView mTvFirstPrize;
    TextView mTvSecondPrize;
    TextView mTvCountLimit;
    TextView mTvTip;
    TextView mTvPrizeStatus;
    TextView mTvPrize;
    TextView mTvWinFirstPrize;
    CircleImageView mIvWinFirstPrizePeople;
    TextView mTvWinFirstPrizePeople;
    TextView mTvWinSecondPrize;
    RecyclerView mRvSecondPrize;
    TextView mTvExchangeStatus;
    Button mBtnExchange;
    LinearLayout mLlExchange;
    private OutDrawInfoBean mOutDrawInfoBean;
    /**
     * Extra key shared by start and initLayout; the writer and the reader must use the same key.
     */
    public static String KEY_INFO = "KEY_WINNER_LIST";

    /**
     * initLayout reads the bean back with getSerializableExtra, so it has to travel as a
     * Serializable extra under KEY_INFO.
     */
    public static void start(BaseActivity activity, OutDrawInfoBean outDrawInfoBean) {
        Intent intent = new Intent(activity, OutDrawInfoActivity.class);
        intent.putExtra(KEY_INFO, outDrawInfoBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_out_draw_info;
    }

    @Override
    protected void initLayout() {
        initToolbar();
        // Everything below dereferences this bean and its getDrawInfo, so the extra and its draw
        // info must be present when the screen opens.
        mOutDrawInfoBean = (OutDrawInfoBean) getIntent().getSerializableExtra(KEY_INFO);
        //活动相关信息
        ImageUtils.loadImgByUrl(mIvLogo, mOutDrawInfoBean.getDrawInfo().getImg());
        // Builds a label from the prize name and count. For example, prize "Phone" with count 2
        // gives "一等奖：Phone X2份".
        mTvFirstPrize.setText("一等奖：" + mOutDrawInfoBean.getDrawInfo().getFirstPrize() + " X" + mOutDrawInfoBean.getDrawInfo().getFirstPrizeCount() + "份");
        mTvSecondPrize.setText("二等奖：" + mOutDrawInfoBean.getDrawInfo().getSecondPrize() + " X" + mOutDrawInfoBean.getDrawInfo().getSecondPrizeCount() + "份");
        mTvCountLimit.setText("满" + mOutDrawInfoBean.getDrawInfo().getCountLimit() + "人自动开奖");
        // TextUtils.isEmpty is true for both null and "", so either case hides the tip row.
        if (!TextUtils.isEmpty(mOutDrawInfoBean.getDrawInfo().getTip())) {
            mTvTip.setText(mOutDrawInfoBean.getDrawInfo().getTip());
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }
        //自己是否中奖
        if (mOutDrawInfoBean.isPartake()) {
            // This branch runs only when isPartake is true, so getUserDrawInfo is dereferenced
            // only for participants. A value of 2 shows the win state; any other value takes the
            // else branch and hides the prize and the exchange panel.
            if (mOutDrawInfoBean.getUserDrawInfo().getPrize() == 2) {
                //二等奖，才可以兑换
                mTvPrizeStatus.setTextColor(ContextCompat.getColor(this, R.color.red_bf1f1f));
                mTvPrizeStatus.setText("恭喜!您已中奖");
                mTvPrize.setText("奖品：" + mOutDrawInfoBean.getDrawInfo().getSecondPrize());
                mTvPrize.setVisibility(View.VISIBLE);
                //兑换按钮
                mLlExchange.setVisibility(View.VISIBLE);
                // An exchange value of 1 disables the button as already exchanged. Any other value
                // leaves the button enabled for onViewClicked.
                if (mOutDrawInfoBean.getUserDrawInfo().getExchange() == 1) {
                    mTvExchangeStatus.setText("您已兑换过积分了哦~");
                    mBtnExchange.setText("已兑换");
                    mBtnExchange.setEnabled(false);
                } else {
                    mTvExchangeStatus.setText("您还未兑换积分，点击下方按钮可兑换积分哦~");
                    mBtnExchange.setText("兑换积分");
                    mBtnExchange.setEnabled(true);
                }
            } else {
                mTvPrizeStatus.setTextColor(ContextCompat.getColor(this, R.color.black_404040));
                mTvPrizeStatus.setText("很遗憾，您未中奖");
                mTvPrize.setVisibility(View.GONE);
                //兑换按钮
                mLlExchange.setVisibility(View.GONE);
            }
        } else {
            mTvPrizeStatus.setTextColor(ContextCompat.getColor(this, R.color.black_404040));
            mTvPrizeStatus.setText("您未参与抽奖");
            mTvPrize.setVisibility(View.GONE);
            //兑换按钮
            mLlExchange.setVisibility(View.GONE);
        }
        //获奖人名单
        //一等奖
        mTvWinFirstPrize.setText("奖品：" + mOutDrawInfoBean.getDrawInfo().getFirstPrize() + " x" + mOutDrawInfoBean.getDrawInfo().getFirstPrizeCount() + "名");
        ImageUtils.loadImgByUrl(mIvWinFirstPrizePeople, mOutDrawInfoBean.getDrawInfo().getFirstImg());
        mTvWinFirstPrizePeople.setText(DesensitizationUtils.getShowName(mOutDrawInfoBean.getDrawInfo().getFirstName()));
        //二等奖
        mTvWinSecondPrize.setText("奖品：" + mOutDrawInfoBean.getDrawInfo().getSecondPrize() + " x" + mOutDrawInfoBean.getDrawInfo().getSecondPrizeCount() + "名");
        WinSecondPrizePeopleAdapter winSecondPrizePeopleAdapter = new WinSecondPrizePeopleAdapter();
        // The second-prize winners are laid out three per row; the adapter is attached before
        // setNewData supplies getWinList.
        mRvSecondPrize.setLayoutManager(new GridLayoutManager(this, 3));
        mRvSecondPrize.setAdapter(winSecondPrizePeopleAdapter);
        winSecondPrizePeopleAdapter.setNewData(mOutDrawInfoBean.getWinList());
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(view -> finish());
        mTvTitleName.setText("抽奖详情");
    }

    /**
     * 兑换积分
     *
     * @param exchangeId 兑换id
     */
    private void exchange(int exchangeId) {
        // The dialog is a local captured by both callbacks, so each request dismisses only its own
        // dialog.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // The id sent is the user draw record id that onViewClicked passes from
        // getUserDrawInfo().getId().
        map.put("id", String.valueOf(exchangeId));
        MyHttpUtil.postWithToken("app/new_exchange", map).execute(new ClassCallBack<Result<KnifeCodeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<KnifeCodeBean> knifeCodeBeanResult, int id) {
                loadingDialog.cancel();
                // A resultCode of 1 counts as success. The button is set to the same
                // already-exchanged state that initLayout shows when exchange == 1. The bean's
                // exchange flag is not changed, so the disabled button is what keeps the
                // onViewClicked path from being used again.
                if (knifeCodeBeanResult.getResultCode() == 1) {
                    mTvExchangeStatus.setText("您已兑换过积分了哦~");
                    mBtnExchange.setText("已兑换");
                    mBtnExchange.setEnabled(false);
                    // The total score from the response is saved, while the reward score for this
                    // exchange is what the dialog shows.
                    SpScore.saveScore(knifeCodeBeanResult.getResultBody().getAllScore());
                    DialogUtil.showLoopDialog(OutDrawInfoActivity.this, getSupportFragmentManager(), knifeCodeBeanResult.getResultBody().getRewardScore());
                } else {
                    ToastUtil.show(knifeCodeBeanResult.getResultMsg());
                }
            }
        });
    }

    /**
     * Reached through the binding's debounced listeners on btn_exchange and tv_check_all; any
     * other id falls through the switch unhandled.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exchange:
                // The exchange flag is checked again before the ad is shown. Exchange is started
                // only from the callback passed to showRewardAd.
                if (mOutDrawInfoBean.getUserDrawInfo().getExchange() != 1) {
                    AdManage.getInstance().showRewardAd(this, ConfigManager.getInstance().getScore(), success -> exchange(mOutDrawInfoBean.getUserDrawInfo().getId()));
                } else {
                    ToastUtil.show("您已兑换过积分了哦~");
                }
                break;
            case R.id.tv_check_all:
                int id;
                // Uses the user's own draw record's drawId when it exists, otherwise the draw
                // info's id. For example, a non-participant with a null getUserDrawInfo falls back
                // to getDrawInfo().getId().
                if (mOutDrawInfoBean.getUserDrawInfo() != null) {
                    id = mOutDrawInfoBean.getUserDrawInfo().getDrawId();
                } else {
                    id = mOutDrawInfoBean.getDrawInfo().getId();
                }
                getWinList(id);
                break;
        }
    }

    /**
     * Fetches the winner list for drawId. On resultCode 1 it opens WinnerListActivity with the
     * response body and this bean's draw info; otherwise it toasts the server message. A transport
     * error toasts the exception message instead.
     */
    private void getWinList(int drawId) {
        LoadingDialog loadingDialog = new LoadingDialog(OutDrawInfoActivity.this);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("drawId", String.valueOf(drawId));
        MyHttpUtil.postWithToken("app/getWinListByDrawId", map).execute(new ClassCallBack<Result<WinnerListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<WinnerListBean> winnerListBeanResult, int id) {
                loadingDialog.cancel();
                if (winnerListBeanResult.getResultCode() == 1) {
                    WinnerListActivity.start(OutDrawInfoActivity.this, winnerListBeanResult.getResultBody(),mOutDrawInfoBean.getDrawInfo());
                } else {
                    ToastUtil.show(winnerListBeanResult.getResultMsg());
                }
            }
        });
    }
}
