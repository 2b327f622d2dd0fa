/*
 * Shows a centered tip dialog with up to two HTML-formatted messages, a confirm button and a close
 * icon, and an info-flow ad below them when one is available. The constructor stores the texts,
 * onCreateView inflates and fills the layout, and onStart sizes the window and swaps in a fresh ad
 * on each start. Both buttons dismiss the dialog before calling the optional Listener. The ad is
 * held in bean from one start to the next and is destroyed either when it is replaced or in
 * onDestroy.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.entity.InfoFlowAdBean;
import com.pritania.plugs.ad.AdManage;
import com.pritania.util.AnimationUtil;

public class SimpleTipDialog extends DialogFragment {

    /**
     * Both messages are parsed as HTML, so inline markup is rendered styled; a null or empty value
     * hides its TextView instead.
     */
    private String content0, content1;
    private String buttonText;
    private boolean warning;
    private Listener listener;

    private InfoFlowAdBean bean;
    private FrameLayout adView;

    /**
     * With this constructor every text stays null, so both messages are hidden and the button
     * keeps the label set in the layout.
     */
    public SimpleTipDialog() {
    }

    public SimpleTipDialog(String content0, String content1, String buttonText, boolean warning) {
        this.content0 = content0;
        this.content1 = content1;
        this.buttonText = buttonText;
        this.warning = warning;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        // The texts and the listener live only in this instance, so it is kept across a
        // configuration change instead of being rebuilt with the empty constructor.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets only the layout's own shape show around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_simple_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView btnQuit = view.findViewById(R.id.btn_quit);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        TextView tvContent0 = view.findViewById(R.id.tv_content_0);
        TextView tvContent1 = view.findViewById(R.id.tv_content_1);
        TextView tvContent2 = view.findViewById(R.id.tv_content_2);
        adView = view.findViewById(R.id.view_ad);

        if (!TextUtils.isEmpty(content0)) {
            tvContent0.setText(Html.fromHtml(content0));
        } else {
            tvContent0.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content1)) {
            tvContent1.setText(Html.fromHtml(content1));
        } else {
            tvContent1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            btnConfirm.setText(buttonText);
        }


        // The dialog is dismissed before the callback runs, and with no listener set a click only
        // closes it.
        btnQuit.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancel();
        });

        btnConfirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onConfirm();
        });

        // The shake animation is attached to the confirm button rather than started directly.
        btnConfirm.setAnimation(AnimationUtil.shakeAnimation());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 88% of the screen, truncated to whole pixels: a 1080 px wide display gives 950
        // px.
        lp.width = (int) (dm.widthPixels * 0.88);

        // The ad shown before this start is replaced or hidden below, so it is released here.
        if (bean != null) {
            bean.getAd().destroy();
        }
        // The ad comes from the application object; when it returns null, the ad container is
        // hidden and the dialog is made shorter.
        bean = BaseApplication.getInfoFlowAd();
        if (bean == null) {
            adView.setVisibility(View.GONE);
            // Without an ad the height is 60% of the screen, for example 1152 px of 1920.
            lp.height = (int) (dm.heightPixels * 0.6); // 高度
        } else {
            adView.setVisibility(View.VISIBLE);
            adView.removeAllViews();
            adView.addView(bean.getAdView());
            // With an ad the height is 80%, for example 1536 px of 1920, leaving room for the ad
            // view.
            lp.height = (int) (dm.heightPixels * 0.8); // 高度
        }
        window.setAttributes(lp);
        // A new info-flow ad load is requested on every start, whether or not one was found above.
        AdManage.getInstance().loadInfoFlowAd(getActivity(), 0, 0);
    }

    @Override
    public void onDestroyView() {
        // The kept instance outlives its old dialog, whose late dismiss message would otherwise
        // remove it from the recreated screen.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view is detached from the container and the last held ad is destroyed when the
        // fragment itself goes away.
        adView.removeAllViews();
        if (bean != null) {
            bean.getAd().destroy();
        }
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
