/*
 * Shows an account id, with an optional title, in a centred dialog and lets the user copy the id.
 * setData must be called before the view is built, because onCreateView reads the stored fields.
 * Tapping the id text, the logo or the underlined copy label each runs copyClipboard. That puts
 * the id on the clipboard, shows a toast and then tries to open another app by package name.
 */
package com.pritania.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.util.IntentUtil;
import com.pritania.util.ToastUtil;

public class GongZhongHaoDialog extends DialogFragment {

    private String mWechatId;
    private String mTitle;

    public void setData(String wechatId, String title) {
        mWechatId = wechatId;
        mTitle = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_gongzhonghao, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvWechat = view.findViewById(R.id.tv_qq);
        TextView tvCopy = view.findViewById(R.id.tv_copy);
        ImageView ivLogo = view.findViewById(R.id.iv_logo);
        tvWechat.setText(mWechatId);
        // An empty or null title leaves whatever title the layout already has.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        // setFlags sets the paint's flags to only the underline flag, so the copy label is drawn
        // underlined.
        tvCopy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCopy.setOnClickListener(v -> {
            copyClipboard(getContext(), mWechatId);
        });
        ivLogo.setOnClickListener(v -> {
            copyClipboard(getContext(), mWechatId);
        });
        tvWechat.setOnClickListener(v -> {
            copyClipboard(getContext(), mWechatId);
        });
        return view;
    }

    /**
     * The copy and the toast happen before any launch attempt, so both still take effect when
     * opening the other app fails.
     */
    private void copyClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        ToastUtil.show("微信公众号名称已复制到粘贴板~");
        // Any exception while getting or starting the launch intent is caught and only printed, so
        // a failed launch leaves the dialog open with the id already copied.
        try {
            context.startActivity(IntentUtil.getIntentByPackageName(context, "com.tencent.mm"));
        } catch (Exception e) {
            e.printStackTrace();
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
        // Same 80% width rule as the other dialogs here: a 720-pixel-wide screen gives 576.
        params.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(params);
    }
}
