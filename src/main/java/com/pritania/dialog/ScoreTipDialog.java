/*
 * Shows a reward-points dialog: an optional animated score with a coin sound, a shaking confirm
 * button, a close icon that responds only after a short countdown, and an info-flow ad that
 * decides the window height. The values from the argument constructor choose its mode. With isTip
 * true the score block is hidden and the plain content text is shown; with isTip false the score
 * and a tip line are shown, and onResume plays the count-up. onStart sizes the window and swaps in
 * the current ad from BaseApplication, and onDestroy stops the countdown and destroys whatever ad
 * is held. Confirm reports to both listeners, cancel only to the two-method Listener.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.graphics.Color;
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
import com.pritania.common.ScoreManager;
import com.pritania.entity.InfoFlowAdBean;
import com.pritania.plugs.ad.AdManage;

public class ScoreTipDialog extends DialogFragment {

    private TextView tvCancle;
    private ImageView ivCancle;

    private RelativeLayout llConfirm;
    private TextView tvConfirm;
    private LinearLayout ll_ad_tip;
    private TextView tv_tip;
    private TextView tv_simple_tip;
    private RelativeLayout layoutScore;
    private TextView tv_account;
    private FrameLayout adView;
    /**
     * Ad currently placed in adView. It is destroyed when onStart replaces it and again in
     * onDestroy.
     */
    private InfoFlowAdBean bean;
    private RelativeLayout rl_cancel;

    /**
     * Chooses the layout mode in onCreateView and whether onResume animates anything.
     */
    private boolean isTip;
    private int score;
    /**
     * Set after the first count-up, so a later onResume does not replay the sound and the
     * animations.
     */
    private boolean isAnim;
    private SimpleListener simpleListener;

    /**
     * Window width in pixels, computed in onStart and passed to the next ad request.
     */
    private int width;
    private int height;
    private View view_bottom;
    private String confirm;
    private String content;


    // Counts down on the cancel button; the close action is enabled once it reaches zero
    private Handler mHandler = new Handler() {
        // msg.what carries the seconds left. 3 shows "3S" and posts 2 one second later, then 1,
        // then 0; at 0 the final label appears and the close icon gets its handler, about three
        // seconds after onCreateView.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgTime = msg.what;
            if (msgTime < 1) {
                tvCancle.setText("下次再说");
                initAction();
            } else {
                tvCancle.setText(msgTime + "S");
                msgTime--;
                mHandler.sendEmptyMessageDelayed(msgTime, 1000);
            }
        }
    };

    /**
     * Used by the framework to recreate the fragment. An instance made this way has null texts,
     * isTip false and score 0, since the values are kept only in fields.
     */
    public ScoreTipDialog() {

    }

    public ScoreTipDialog(String confirm, String content, boolean isTip, int score) {
        this.confirm = confirm;
        this.content = content;
        this.isTip = isTip;
        this.score = score;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves only the layout's own shapes visible; onStart
        // sets it again.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_score_tip, container, false);
        tvCancle = view.findViewById(R.id.tv_cancle);
        ivCancle = view.findViewById(R.id.iv_cancle);
        llConfirm = view.findViewById(R.id.ll_confirm);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_simple_tip = view.findViewById(R.id.tv_simple_tip);
        layoutScore = view.findViewById(R.id.rl_score);
        tv_account = view.findViewById(R.id.tv_account);
        adView = view.findViewById(R.id.view_ad);
        ll_ad_tip = view.findViewById(R.id.ll_ad_tip);
        view_bottom = view.findViewById(R.id.view_bottom);
        rl_cancel = view.findViewById(R.id.rl_cancel);
        // A null or empty text keeps the layout's default label.
        if(!TextUtils.isEmpty(confirm)){
            tvConfirm.setText(confirm);
        }
        if(!TextUtils.isEmpty(content)){
            tv_simple_tip.setText(content);
        }
        initConfirmAction();
        // The infinite repeat keeps the confirm button shaking for as long as the dialog is open.
        llConfirm.setAnimation(shakeAnimation());
        // Starts the countdown at 3; until it reaches 0 the close icon has no click handler.
        mHandler.sendEmptyMessage(3);
        if (isTip) {
            layoutScore.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            tv_simple_tip.setVisibility(View.VISIBLE);
        } else {
            layoutScore.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
            tv_simple_tip.setVisibility(View.GONE);
            // The tip is chosen in order: a confirm label equal to the fixed string gets its own
            // fixed tip, an empty content gets a default tip, and any other content is rendered as
            // HTML.
            if(tvConfirm.getText().equals("继续获得积分")){
                tv_tip.setText("继续获得积分（点击后继续观看广告）");
            }else if(TextUtils.isEmpty(content)){
                tv_tip.setText("立即翻倍（点击后继续观看广告）");
            }else{
                tv_tip.setText(Html.fromHtml(content));
            }
        }
        return view;
    }

    /**
     * Rotates about the view's centre. CycleInterpolator(3) runs three sine cycles per 1000 ms, so
     * the angle swings between -4 and +4 degrees three times a second, and an INFINITE repeat
     * never stops it.
     */
    public static Animation shakeAnimation() {
        RotateAnimation rotate = new RotateAnimation(0, 4,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(3);
        rotate.setInterpolator(cycleInterpolator);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000);
        return rotate;
    }

    /**
     * Confirm dismisses first, then calls Listener.onConfirm and SimpleListener.onConfirm, each
     * only when set; if both are set, both fire.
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
     * Bound only by the countdown's final message, so the icon does nothing before then. Cancel
     * reaches only the two-method Listener.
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
        // Tip mode plays no sound and no count-up.
        if (isTip) {

        } else {
            if (!isAnim) {
                // The player releases itself when the sound completes.
                MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
                // tv_account counts up from 0 to score in 800 ms.
                runFloat(0, score, 800, tv_account);
                isAnim = true;
                // A score label held by BaseApplication animates too. With a stored total of 1200
                // and score 200 it runs from 1000 to 1200 in 500 ms. This step is skipped when the
                // label is null or the activity is destroyed.
                TextView textView = BaseApplication.getMineScoreTv();
                if (textView != null && !getActivity().isDestroyed()) {
                    Long total = ScoreManager.getInstance().getScore(getActivity());
                    runFloat(Long.valueOf(total - score).intValue(), total.intValue(), 500, textView);
                }
            }
        }
    }

    /**
     * Animates an integer from start to end over time milliseconds, writing each intermediate
     * value into textLogo as text.
     */
    private void runFloat(int start, int end, long time, TextView textLogo) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(time);
        valueAnimator.addUpdateListener(animation -> textLogo.setText(animation.getAnimatedValue().toString()));
        valueAnimator.start();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives both confirm and cancel, whereas SimpleListener receives only confirm.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public void setSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    public interface SimpleListener {
        void onConfirm();
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width is 88% of the screen width, so 1080 px gives 950 px. It is kept in width for
        // the ad request at the end.
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.88);
        width = layoutParams.width;
        // The ad shown before this start is replaced or hidden below, so it is released here.
        if (bean != null) {
            bean.getAd().destroy();
        }
        bean = BaseApplication.getInfoFlowAd();
        // Without an ad the window is 40% of the screen height and a bottom spacer fills the ad
        // area. With an ad it is 70%, and the ad's view replaces anything left in adView.
        if (bean == null) {
            adView.setVisibility(View.GONE);
            ll_ad_tip.setVisibility(View.GONE);
            view_bottom.setVisibility(View.VISIBLE);
            layoutParams.height = (int) (displayMetrics.heightPixels * 0.4);
        } else {
            adView.setVisibility(View.VISIBLE);
            ll_ad_tip.setVisibility(View.VISIBLE);
            view_bottom.setVisibility(View.GONE);
            adView.removeAllViews();
            adView.addView(bean.getAdView());
            layoutParams.height = (int) (displayMetrics.heightPixels * 0.7);
        }
        window.setAttributes(layoutParams);
        // Requests a new info-flow ad at the stored width on every start, whether or not an ad was
        // shown.
        AdManage.getInstance().loadInfoFlowAd(getActivity(), width, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still under way stops with the dialog.
        mHandler.removeCallbacksAndMessages(null);
        // The ad view is detached before the ad object behind it is destroyed.
        adView.removeAllViews();
        if (bean != null) {
            bean.getAd().destroy();
        }
    }
}
