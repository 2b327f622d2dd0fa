/*
 * Promotes two other apps, identified by the two package constants, in a centred dialog.
 * onCreateView finds the two row layouts and starts a shaking animation on the install button.
 * onResume runs after the view exists and again each time the user comes back. It dismisses the
 * dialog when both packages are installed, and otherwise refills each row through initItem with
 * its current install state. The install button and each row call ApkUtil.install only for
 * packages that ApkUtil.isInstall reports missing.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritania.R;
import com.pritania.util.ApkUtil;

public class GuideDialog extends DialogFragment {

    public static final String PACKAGE_VOICE = "com.sw.voice";
    public static final String PACKAGE_ZHUAN = "com.sw.battery3";
    /**
     * Assigned in onCreateView and read in onResume, which relies on the view having been created
     * first.
     */
    private RelativeLayout item_zhuan, item_voice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_guide, container, false);
        item_zhuan = view.findViewById(R.id.item_zhuan);
        item_voice = view.findViewById(R.id.item_voice);
        Button ivClose = view.findViewById(R.id.iv_close);
        Button btnInstall = view.findViewById(R.id.btn_install);
        //1.设置动画参数
        TranslateAnimation ta = new TranslateAnimation(0, -8, 0, 0);
        //2.设置动画差值器

        ta.setInterpolator(new OvershootInterpolator());
        //3.设置动画时长
        ta.setDuration(150);
        // The translation goes from 0 to -8 pixels along x over 150 ms. With infinite repeats in
        // reverse mode, the button swings back and forth for as long as it shows, and the
        // overshoot interpolator pushes each swing a little past -8 before it settles.
        ta.setRepeatCount(Animation.INFINITE);
        ta.setRepeatMode(Animation.REVERSE);
        //4.开启动画
        btnInstall.startAnimation(ta);
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        btnInstall.setOnClickListener(v -> {
            // Each package is checked on its own, so one tap can start installs for both when
            // neither is present.
            if (!ApkUtil.isInstall(getActivity(), PACKAGE_VOICE)) {
                ApkUtil.install(getActivity(), "http://company.example/2y1q", PACKAGE_VOICE);
            }
            if (!ApkUtil.isInstall(getActivity(), PACKAGE_ZHUAN)) {
                ApkUtil.install(getActivity(), "http://company.example/zqbbbb", PACKAGE_ZHUAN);
            }
        });
        return view;
    }

    /**
     * needChangeVoice true fills the row for PACKAGE_VOICE and false fills the row for
     * PACKAGE_ZHUAN. Both branches take the same steps with a different text, icon, download
     * address and package.
     */
    private void initItem(RelativeLayout item, boolean needChangeVoice) {
        TextView tvDownloadSubject = item.findViewById(R.id.tvDownloadSubject);
        ImageView ivDownload = item.findViewById(R.id.ivDownload);
        TextView tv_confirm = item.findViewById(R.id.tv_confirm);
        RelativeLayout ll_confirm = item.findViewById(R.id.ll_confirm);

        if (needChangeVoice) {
            tvDownloadSubject.setText("很皮变声器，调戏小哥哥");
            ivDownload.setImageResource(R.mipmap.icon_voice);
            // An installed package dims the confirm area to half opacity and labels it as
            // installed. The listener below checks again at tap time, so a toast is shown instead
            // of starting a second install.
            if (ApkUtil.isInstall(getActivity(), PACKAGE_VOICE)) {
                ll_confirm.setAlpha(0.5f);
                tv_confirm.setText("已安装");
            } else {
                tv_confirm.setText("去变声音");
            }
            ll_confirm.setOnClickListener(v -> {
                if (ApkUtil.isInstall(getActivity(), PACKAGE_VOICE)) {
                    Toast.makeText(getActivity(), "已经安装啦，可以直接打开软件哦~", Toast.LENGTH_SHORT).show();
                } else {
                    ApkUtil.install(getActivity(), "http://company.example/2y1q", PACKAGE_VOICE);
                }
            });
        } else {
            tvDownloadSubject.setText("免费赚钱，走上人生巅峰");
            ivDownload.setImageResource(R.mipmap.icon_kan);
            if (ApkUtil.isInstall(getActivity(), PACKAGE_ZHUAN)) {
                ll_confirm.setAlpha(0.5f);
                tv_confirm.setText("已安装");
            } else {
                tv_confirm.setText("去领现金");
            }
            ll_confirm.setOnClickListener(v -> {
                if (ApkUtil.isInstall(getActivity(), PACKAGE_ZHUAN)) {
                    Toast.makeText(getActivity(), "已经安装啦，可以直接打开软件哦~", Toast.LENGTH_SHORT).show();
                } else {
                    ApkUtil.install(getActivity(), "http://company.example/zqbbbb", PACKAGE_ZHUAN);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Takes 85% of the screen width and 60% of its height, truncated: a 1080 by 1920 pixel
        // screen gives 918 by 1152.
        params.width = (int) (dm.widthPixels * 0.85);
        params.height = (int) (dm.heightPixels * 0.6);
        window.setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity must exist and not be destroyed before the install checks run. If either
        // app is still missing, the rows are refreshed, so a package installed while the user was
        // away now shows as installed.
        if (getActivity() != null && !getActivity().isDestroyed()
                && ApkUtil.isInstall(getActivity(), PACKAGE_ZHUAN) && ApkUtil.isInstall(getActivity(), PACKAGE_VOICE)) {
            dismiss();
        } else {
            initItem(item_zhuan, false);
            initItem(item_voice, true);
        }
    }
}
