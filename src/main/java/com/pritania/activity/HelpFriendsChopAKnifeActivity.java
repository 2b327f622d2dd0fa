/*
 * Shows a friend's bargain from the KnifeInfoBean in the intent and lets the user help it.
 * initLayout reads the bean, fixes the progress scale and wires the record list. initData then
 * paints the name, image, tip text, percentage and records from mKnifeInfoBean. The help button,
 * routed here by the view binding, posts the share code to URL_HELP. On success, queryShareInfo
 * fetches the bargain again, replaces mKnifeInfoBean and repaints through initData, so both paths
 * work on the same bean.
 */
package com.pritania.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.KnifeRecordByHelpFriendsAdapter;
import com.pritania.entity.KnifeInfoBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

/**
 * A friend's bargain, opened from a ￥code￥ in the clipboard with the KnifeInfoBean of
 * app/getShareInfo under KEY_INFO: its progress, its help records and a button that helps it.
 */
public class HelpFriendsChopAKnifeActivity extends BaseActivity {

    public static String KEY_INFO = "KEY_INFO";

    ImageView mIvKnifeCash;
    TextView mTvActiveName;
    TextView mTvTips;
    ProgressBar mProgress;
    View mLlKnifeRecord;
    RecyclerView mRvKnifeRecord;

    private KnifeRecordByHelpFriendsAdapter mAdapter;
    private KnifeInfoBean mKnifeInfoBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_help_friends_chop_a_knife;
    }

    @Override
    protected void initLayout() {
        initToolBar("帮好友砍价");
        // Must be read before initData runs, because every value shown comes from this bean.
        mKnifeInfoBean = (KnifeInfoBean) getIntent().getSerializableExtra(KEY_INFO);
        // A maximum of 100 matches the percentage that initData computes.
        mProgress.setMax(100);
        mAdapter = new KnifeRecordByHelpFriendsAdapter();
        mRvKnifeRecord.setLayoutManager(new LinearLayoutManager(this));
        mRvKnifeRecord.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        mTvActiveName.setText(mKnifeInfoBean.getActivityName());
        ImageUtils.loadImgByUrl(mIvKnifeCash, mKnifeInfoBean.getActivityImg());
        double jd = mKnifeInfoBean.getJd();
        double balance = mKnifeInfoBean.getBalance();
        // Type 1 counts in 元, any other type in 金币, as on the owner's own screen.
        if (mKnifeInfoBean.getType() == 1) {
            mTvTips.setText("已领取" + jd + "元，还差" + balance + "元可提现");
        } else {
            mTvTips.setText("已砍" + jd + "金币，还差" + balance + "金币");
        }
        // Percentage done. For example, jd 30 and balance 70 give 30 / 100 × 100 = 30. The cast
        // truncates, so jd 1 and balance 2 give 33.
        mProgress.setProgress((int) (jd / (jd + balance) * 100));
        mAdapter.setNewData(mKnifeInfoBean.getHelpList());
        // When nobody has helped yet, the whole record section is hidden rather than showing an
        // empty list.
        mLlKnifeRecord.setVisibility(mAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by the binding's debounced listener on btn_help_for_friends. The current bean's share
     * code identifies which bargain to help.
     */
    public void onViewClicked(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shareCode", mKnifeInfoBean.getShareCode());
        MyHttpUtil.postWithToken(HttpAPI.URL_HELP, map).execute(new ClassCallBack<Result<KnifeInfoBean>>() {
            @Override
            public void onResponse(Result<KnifeInfoBean> response, int id) {
                // On success the screen refreshes from the server through queryShareInfo instead
                // of editing the bean locally.
                if (response.getResultCode() == 1) {
                    ToastUtil.show("帮好友砍价成功~");
                    queryShareInfo();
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

    /**
     * Re-reads the bargain so the progress and the records include the new help.
     */
    private void queryShareInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("shareCode", mKnifeInfoBean.getShareCode());
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_SHARE_INFO, map).execute(new ClassCallBack<Result<KnifeInfoBean>>() {
            @Override
            public void onResponse(Result<KnifeInfoBean> response, int id) {
                // Only a successful reply replaces the bean. Any failure here, including a network
                // error, leaves the previous display as it was.
                if (response.getResultCode() == 1) {
                    mKnifeInfoBean = response.getResultBody();
                    initData();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }
}
