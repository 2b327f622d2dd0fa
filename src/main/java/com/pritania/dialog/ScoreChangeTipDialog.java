/*
 * Shows a reward tip after the user's points change, either as plain text or as an animated score
 * gain. It has a shaking confirm button, a close icon that only responds after a three-second
 * countdown, an optional vitality counter and an info-flow ad. onCreateView binds the views and
 * starts the countdown handler. onResume plays a coin sound and counts the score labels up, once
 * per instance. onStart sizes the window around the ad taken from BaseApplication and requests the
 * next ad, and onDestroy stops the countdown and releases the ad.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.cache.ActiveCache;
import com.pritania.common.ScoreManager;
import com.pritania.entity.InfoFlowAdBean;
import com.pritania.plugs.ad.AdManage;

public class ScoreChangeTipDialog extends DialogFragment {

    private Listener listener;
    private SimpleListener simpleListener;
    private ImageView ivCancle;
    private RelativeLayout llConfirm, layoutScore;
    private TextView tvConfirm;
    private TextView tv_tip, tv_simple_tip;
    private LinearLayout ll_ad_tip;
    private View view_bottom;

    private String confirm;
    private String content;
    /**
     * When true, only the plain content text is shown, and onResume plays no sound and runs no
     * count-up.
     */
    private boolean isTip;
    private double score;
    /**
     * Set by the first onResume, so returning to the dialog does not replay the sound and the
     * count-up.
     */
    private boolean isAnim;


    private FrameLayout adView;
    /**
     * Holds the ad currently shown; it is destroyed when onStart replaces it and again in
     * onDestroy.
     */
    private InfoFlowAdBean bean;
    private TextView tv_account, tv_active;
    private RelativeLayout rl_cancel;
    private TextView tvCancle;
    private int width;
    private int height;
    /**
     * Read in onCreateView, so showActive must be called before the view is created.
     */
    private boolean showActive = true;


    /**
     * Counts down with msg.what as the seconds left. A value of 3 shows "3S", 2 and 1 follow one
     * second apart, and 0 shows the final label and only then attaches the close icon's click
     * handler. Each message schedules the next one with a value one lower.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                tvCancle.setText("下次再说");
                initAction();
            } else {
                tvCancle.setText(msg.what + "S");
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    public ScoreChangeTipDialog() {
    }

    /**
     * @param isTip   是否只显示文案
     * @param score   奖励积分，只有当isTip=false是才有奖励
     */
    public ScoreChangeTipDialog(String confirm, String content, boolean isTip, double score) {
        // Only stored here; the values are applied when the view is created.
        this.confirm = confirm;
        this.content = content;
        this.isTip = isTip;
        this.score = score;
    }

    public void showActive(boolean showActive) {
        this.showActive = showActive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));//设置对话框背景为透明
        View view = inflater.inflate(R.layout.dialog_score_tip, container, false);
        tvCancle = view.findViewById(R.id.tv_cancle);
        ivCancle = view.findViewById(R.id.iv_cancle);
        llConfirm = view.findViewById(R.id.ll_confirm);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_simple_tip = view.findViewById(R.id.tv_simple_tip);
        layoutScore = view.findViewById(R.id.rl_score);
        tv_account = view.findViewById(R.id.tv_account);
        tv_active = view.findViewById(R.id.tv_active);
        adView = view.findViewById(R.id.view_ad);
        ll_ad_tip = view.findViewById(R.id.ll_ad_tip);
        view_bottom = view.findViewById(R.id.view_bottom);
        rl_cancel = view.findViewById(R.id.rl_cancel);

        // An empty confirm keeps the label from the layout, and an empty content keeps the
        // layout's simple tip text.
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }

        if (!TextUtils.isEmpty(content)) {
            tv_simple_tip.setText(content);
        }

        initConfirmAction();
        llConfirm.setAnimation(shakeAnimation());

        // Starts the countdown at 3; the close icon ignores taps until the countdown reaches 0.
        mHandler.sendEmptyMessage(3);

        if (isTip) {
            layoutScore.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            tv_simple_tip.setVisibility(View.VISIBLE);
        } else {
            layoutScore.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
            tv_simple_tip.setVisibility(View.GONE);
            // Compares the label after any custom confirm text has been applied, so a confirm
            // argument equal to this string selects the fixed tip. Otherwise content, when given,
            // is rendered as HTML, or a default tip is used.
            if (tvConfirm.getText().equals("继续获得积分")) {
                tv_tip.setText("继续获得积分（点击后继续观看广告）");
            } else {
                if (TextUtils.isEmpty(content)) {
                    tv_tip.setText("立即翻倍（点击后继续观看广告）");
                } else {
                    tv_tip.setText(Html.fromHtml(content));
                }
            }

        }

        if (showActive) {
            tv_active.setVisibility(View.VISIBLE);
            int active = ActiveCache.getCount();
            // The shown count is capped at 60: a count of 12 shows 12/60, and 60 or more shows the
            // limit-reached message.
            if (active >= 60) {
                tv_active.setText("今日活力值获取已达上限 已完成60/60");
            } else {
                tv_active.setText(String.format("活力值+1 已完成%d/60", active));
            }
        } else {
            tv_active.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 实现抖动效果
     */
    public static Animation shakeAnimation() {
        // 以自身中心为轴旋转4度
        Animation rotate = new RotateAnimation(0, 4, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The interpolator's output runs from -1 to 1, so the 0-to-4 degree range becomes a swing
        // between -4 and 4 degrees, made three times in every 1000 ms.
        rotate.setInterpolator(new CycleInterpolator(3f)); // 动画执行周期，3个周期
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000); // 整体动画的执行时间
        return rotate;
    }

    /**
     * A confirm tap dismisses the dialog first and then calls each listener that is set, Listener
     * before SimpleListener.
     */
    private void initConfirmAction() {
        llConfirm.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
            if (simpleListener != null) {
                simpleListener.onConfirm();
            }
        });
    }

    /**
     * Attached only when the countdown ends, so taps on the close icon before then do nothing;
     * only Listener hears the cancel.
     */
    private void initAction() {
        ivCancle.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a score of 50 and a ScoreManager total of 1000, tv_account counts from 0 to 50 in
        // 800 ms and each registered score label counts from 950 to 1000 in 500 ms. The total is
        // treated as already including the reward, which is why the start is total minus score.
        if (!isTip) {
            if (!isAnim) {
                // The player releases itself when playback completes.
                MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
                runFloat(0, score, 800, tv_account);
                isAnim = true;

                TextView mineScoreTv = BaseApplication.getMineScoreTv();
                if (mineScoreTv != null && !getActivity().isDestroyed()) {
                    double totalScore = ScoreManager.getInstance().getScore();
                    double startScore = totalScore - score;
                    runFloat(startScore, totalScore, 500, mineScoreTv);
                }

                TextView welfareScoreTv = BaseApplication.getWelfareScoreTv();
                if (welfareScoreTv != null && !getActivity().isDestroyed()) {
                    double totalScore = ScoreManager.getInstance().getScore();
                    double startScore = totalScore - score;
                    runFloat(startScore, totalScore, 500, welfareScoreTv);
                }
            }
        }
    }

    /**
     * A start of 0 always animates, as whole numbers with fractions cut off. Any other start
     * animates only while the ScoreManager total is below 8000; at or above that, the text is set
     * from getScoreStr at once. For example, a start of 950 with a total of 9000 shows getScoreStr
     * with no count.
     */
    private void runFloat(double startScore, double endScore, long duration, TextView textView) {
        if (startScore == 0) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int) startScore, (int) endScore);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(animation -> {
                textView.setText(animation.getAnimatedValue().toString());
            });
            valueAnimator.start();
        } else {
            double totalScore = ScoreManager.getInstance().getScore();
            if (totalScore < 8000) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt((int) startScore, (int) endScore);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener(animation -> {
                    textView.setText(animation.getAnimatedValue().toString());
                });
                valueAnimator.start();
            } else {
                textView.setText(ScoreManager.getInstance().getScoreStr());
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置对话框背景为透明

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is 88% of the screen width, so 1080 px gives 950; it is kept in width for the
        // ad request below.
        lp.width = (int) (dm.widthPixels * 0.88);//设置宽度
        width = lp.width;

        // The ad shown before this start is replaced or hidden below, so it is released here.
        if (bean != null) {
            bean.getAd().destroy();
        }
        bean = BaseApplication.getInfoFlowAd();

        // With an ad the window is 70% of the screen height, without one 40%, so 1920 px gives
        // 1344 or 768.
        if (bean != null) {
            adView.setVisibility(View.VISIBLE);
            ll_ad_tip.setVisibility(View.VISIBLE);
            view_bottom.setVisibility(View.GONE);
            // Clearing the container first leaves only the new ad view in it.
            adView.removeAllViews();
            adView.addView(bean.getAdView());
            lp.height = (int) (dm.heightPixels * 0.7);
        } else {
            adView.setVisibility(View.GONE);
            ll_ad_tip.setVisibility(View.GONE);
            view_bottom.setVisibility(View.VISIBLE);
            lp.height = (int) (dm.heightPixels * 0.4);
        }

        window.setAttributes(lp);

        // Requests another info-flow ad at the dialog width once the current one has been taken
        // from BaseApplication.
        AdManage.getInstance().loadInfoFlowAd(getActivity(), width, 0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still under way stops with the dialog.
        mHandler.removeCallbacksAndMessages(null);
        // Clears the container before the ad held in bean is destroyed.
        adView.removeAllViews();
        if (bean != null) {
            bean.getAd().destroy();
        }
    }

    /**
     * onConfirm follows a confirm tap; onCancel follows a close-icon tap made after the countdown
     * ends.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Hears only confirm, and is called after Listener when both are set.
     */
    public interface SimpleListener {
        void onConfirm();
    }
}
