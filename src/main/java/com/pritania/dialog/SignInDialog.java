/*
 * Shows a seven-day sign-in calendar and lets the user sign in once a day. SignInManager holds the
 * sign-in state: initSignIn refreshes its day count, and the tip, the button and the seven day
 * cells are then drawn from it. A tap on sign-in when not yet signed, and when
 * SignInManager.signIn succeeds, shows a reward ad. The ad's callback marks the button, redraws
 * the cells and adds that day's coins through ScoreModel, whose response opens a loop dialog. Any
 * other tap shows a fixed message dialog.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.common.ConfigManager;
import com.pritania.common.SignInManager;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.ad.AdManage;
import com.pritania.util.DialogUtil;

/**
 * 弹出框
 */

public class SignInDialog extends DialogFragment {
    /**
     * One status icon per day. initView gathers all seven into mArrayIvSignInStatus so they can be
     * styled by index.
     */
    private ImageView mIvSignInStatus1;
    private ImageView mIvSignInStatus2;
    private ImageView mIvSignInStatus3;
    private ImageView mIvSignInStatus4;
    private ImageView mIvSignInStatus5;
    private ImageView mIvSignInStatus6;
    private ImageView mIvSignInStatus7;
    private LinearLayout mLayoutDay1;
    private LinearLayout mLayoutDay2;
    private LinearLayout mLayoutDay3;
    private LinearLayout mLayoutDay4;
    private LinearLayout mLayoutDay5;
    private LinearLayout mLayoutDay6;
    private LinearLayout mLayoutDay7;
    private TextView mTvTip;
    private TextView mTvScore1;
    private TextView mTvScore2;
    private TextView mTvScore3;
    private TextView mTvScore4;
    private TextView mTvScore5;
    private TextView mTvScore6;
    private TextView mTvScore7;
    private TextView mTvDay1;
    private TextView mTvDay2;
    private TextView mTvDay3;
    private TextView mTvDay4;
    private TextView mTvDay5;
    private TextView mTvDay6;
    private TextView mTvDay7;
    private View mViewSignInLine1;
    private View mViewSignInLine2;
    private View mViewSignInLine3;
    private View mViewSignInLine4;
    private View mViewSignInLine5;
    private View mViewSignInLine6;
    private View mViewSignInLine7;
    /**
     * Separate connector for day 5, highlighted once five or more days are signed.
     */
    private View mViewLineDay5;
    private Button mBtnSign;
    /**
     * Coins for days 1 to 7 in order; the index is the day minus 1.
     */
    private int[] coins;

    {
        coins = new int[]{5, 50, 88, 118, 166, 188, 266};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_in, container, false);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            dismiss();
        });
        // initView must run before initSignIn, which writes to the views and arrays that initView
        // fills.
        initView(view);
        initSignIn();

        mBtnSign.setOnClickListener(v -> {
            // Both checks must pass. If signIn returns false, the tap falls through to the message
            // dialog as if already signed.
            if (!SignInManager.getInstance().isSignIn(getActivity())) {
                if (SignInManager.getInstance().signIn(getActivity())) {
                    // The points are credited only in the reward-ad callback, not here; the return
                    // skips the message dialog.
                    AdManage.getInstance().showRewardAd(getActivity(), ConfigManager.getInstance().getScore(), o -> signIn());
                    return;
                }
            }
            DialogUtil.showGetScoreDialog((BaseActivity) getActivity(), "您已签到\n观看广告可获取更多积分");
        });
        return view;
    }

    /**
     * Runs from the reward-ad callback; the button and the tip are null-checked before use.
     */
    private void signIn() {
        if (mBtnSign != null) {
            mBtnSign.setText("已签到");
            mBtnSign.setFocusable(false);
            // Alpha 80 of 255 dims the button. Clicks still reach the handler, which re-checks
            // isSignIn.
            mBtnSign.getBackground().setAlpha(80);
        }
        String tipText = String.format("已签到%d天\n连续签到7天领取大奖", SignInManager.getInstance().getHistroyDate(getActivity()));
        if (mTvTip != null) {
            mTvTip.setText(tipText);
        }
        initSignInView();
        // The count must be 1 to 7 here. On day 3 the index is 2 and the credit is 88.
        int signScore = coins[SignInManager.getInstance().getHistroyDate(getActivity()) - 1];
        ScoreModel scoreModel = new ScoreModel();
        // The loop dialog shows the response's reward score, not signScore.
        scoreModel.addScore(getActivity(), ScoreModel.ID_ADD_SCORE_3, String.valueOf(signScore),
                ScoreModel.TYPE_SCORE_2,
                response -> DialogUtil.showLoopDialog(getActivity(),
                        getFragmentManager(), response.getRewardScore()));
    }

    private void initSignIn() {
        // The count is refreshed first, so this tip and initSignInView below read the same one.
        SignInManager.getInstance().initHistroyDate(getActivity());
        String tipText = String.format("已签到%d天\n连续签到7天领取大奖", SignInManager.getInstance().getHistroyDate(getActivity()));
        mTvTip.setText(tipText);
        // A day that is already signed gets the same disabled look that signIn applies.
        if (SignInManager.getInstance().isSignIn(getActivity())) {
            mBtnSign.setText("已签到");
            mBtnSign.setFocusable(false);
            mBtnSign.getBackground().setAlpha(80);
        }
        initSignInView();
    }

    /**
     * Per-day view arrays built by initView, so initSignInView can loop over index 0 to 6.
     */
    private ImageView[] mArrayIvSignInStatus;
    private TextView[] mArrayTvScore;
    private TextView[] mArrayTvDay;
    private View[] mArrayViewSignInLine;
    private LinearLayout[] mArrayLayoutDay;

    /**
     * Days before the stored count are fully opaque with the signed bar; the rest get 0.2 alpha on
     * text, 0.5 on the icon and the default bar. With a count of 3, days 1-3 are lit and days 4-7
     * dimmed; a count of 0 dims all seven, and a count above 7 lights all seven.
     */
    private void initSignInView() {
        int length = SignInManager.getInstance().getHistroyDate(getActivity());
        if (length >= 5) {
            mViewLineDay5.setBackgroundResource(R.color.color_sign_in_signed);
        } else {
            mViewLineDay5.setBackgroundResource(R.color.color_sign_in_default);
        }
        for (int i = 0; i < 7; i++) {
            if (i < length) {
                mArrayTvDay[i].setAlpha(1f);
                mArrayTvScore[i].setAlpha(1f);
                mArrayViewSignInLine[i].setBackgroundResource(R.drawable.shape_rect_sign_in_sign);
                mArrayIvSignInStatus[i].setAlpha(1f);
            } else {
                mArrayTvDay[i].setAlpha(0.20f);
                mArrayTvScore[i].setAlpha(0.20f);
                mArrayViewSignInLine[i].setBackgroundResource(R.drawable.shape_rect_sign_in_default);
                mArrayIvSignInStatus[i].setAlpha(0.50f);
            }
            // Labels are rewritten on every call: each cell shows its coins entry and its day
            // number counted from 1.
            mArrayTvScore[i].setText(String.valueOf(coins[i]));
            mArrayTvDay[i].setText(i + 1 + "天");
        }
    }

    /**
     * Each day layout has the same child ids, so the icon, score, day and line are looked up
     * inside that day's layout, not in the whole view.
     */
    private void initView(View view) {
        mBtnSign = (Button) view.findViewById(R.id.btn_sign);

        mViewLineDay5 = view.findViewById(R.id.view_line_day5);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);
        mLayoutDay1 = (LinearLayout) view.findViewById(R.id.layout_day1);
        mLayoutDay2 = (LinearLayout) view.findViewById(R.id.layout_day2);
        mLayoutDay3 = (LinearLayout) view.findViewById(R.id.layout_day3);
        mLayoutDay4 = (LinearLayout) view.findViewById(R.id.layout_day4);
        mLayoutDay5 = (LinearLayout) view.findViewById(R.id.layout_day5);
        mLayoutDay6 = (LinearLayout) view.findViewById(R.id.layout_day6);
        mLayoutDay7 = (LinearLayout) view.findViewById(R.id.layout_day7);
        mIvSignInStatus1 = (ImageView) mLayoutDay1.findViewById(R.id.iv_sign_in_status);
        mIvSignInStatus2 = (ImageView) mLayoutDay2.findViewById(R.id.iv_sign_in_status);
        mIvSignInStatus3 = (ImageView) mLayoutDay3.findViewById(R.id.iv_sign_in_status);
        mIvSignInStatus4 = (ImageView) mLayoutDay4.findViewById(R.id.iv_sign_in_status);
        mIvSignInStatus5 = (ImageView) mLayoutDay5.findViewById(R.id.iv_sign_in_status);
        mIvSignInStatus6 = (ImageView) mLayoutDay6.findViewById(R.id.iv_sign_in_status);
        mIvSignInStatus7 = (ImageView) mLayoutDay7.findViewById(R.id.iv_sign_in_status);
        mTvScore1 = (TextView) mLayoutDay1.findViewById(R.id.tv_score);
        mTvScore2 = (TextView) mLayoutDay2.findViewById(R.id.tv_score);
        mTvScore3 = (TextView) mLayoutDay3.findViewById(R.id.tv_score);
        mTvScore4 = (TextView) mLayoutDay4.findViewById(R.id.tv_score);
        mTvScore5 = (TextView) mLayoutDay5.findViewById(R.id.tv_score);
        mTvScore6 = (TextView) mLayoutDay6.findViewById(R.id.tv_score);
        mTvScore7 = (TextView) mLayoutDay7.findViewById(R.id.tv_score);
        mTvDay1 = (TextView) mLayoutDay1.findViewById(R.id.tv_day);
        mTvDay2 = (TextView) mLayoutDay2.findViewById(R.id.tv_day);
        mTvDay3 = (TextView) mLayoutDay3.findViewById(R.id.tv_day);
        mTvDay4 = (TextView) mLayoutDay4.findViewById(R.id.tv_day);
        mTvDay5 = (TextView) mLayoutDay5.findViewById(R.id.tv_day);
        mTvDay6 = (TextView) mLayoutDay6.findViewById(R.id.tv_day);
        mTvDay7 = (TextView) mLayoutDay7.findViewById(R.id.tv_day);
        mViewSignInLine1 = mLayoutDay1.findViewById(R.id.view_sign_in_line);
        mViewSignInLine2 = mLayoutDay2.findViewById(R.id.view_sign_in_line);
        mViewSignInLine3 = mLayoutDay3.findViewById(R.id.view_sign_in_line);
        mViewSignInLine4 = mLayoutDay4.findViewById(R.id.view_sign_in_line);
        mViewSignInLine5 = mLayoutDay5.findViewById(R.id.view_sign_in_line);
        mViewSignInLine6 = mLayoutDay6.findViewById(R.id.view_sign_in_line);
        mViewSignInLine7 = mLayoutDay7.findViewById(R.id.view_sign_in_line);
        mArrayIvSignInStatus = new ImageView[]{mIvSignInStatus1, mIvSignInStatus2, mIvSignInStatus3, mIvSignInStatus4,
                mIvSignInStatus5, mIvSignInStatus6, mIvSignInStatus7};
        mArrayTvScore = new TextView[]{mTvScore1, mTvScore2, mTvScore3, mTvScore4,
                mTvScore5, mTvScore6, mTvScore7};
        mArrayTvDay = new TextView[]{mTvDay1, mTvDay2, mTvDay3, mTvDay4, mTvDay5, mTvDay6, mTvDay7};
        mArrayViewSignInLine = new View[]{mViewSignInLine1, mViewSignInLine2, mViewSignInLine3, mViewSignInLine4,
                mViewSignInLine5, mViewSignInLine6, mViewSignInLine7};
        mArrayLayoutDay = new LinearLayout[]{mLayoutDay1, mLayoutDay2, mLayoutDay3, mLayoutDay4, mLayoutDay5, mLayoutDay6, mLayoutDay7};
    }

    /**
     * The window is centred at 85% of the screen width, with a height that wraps the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

}
