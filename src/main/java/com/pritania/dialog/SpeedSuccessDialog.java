/*
 * Result dialog that shows a money string and a progress value handed in through initData, with
 * close and share controls. The values wait in fields until onCreateView copies them into
 * tv_knife_money and the progress bar. initData must therefore come before the view is built; a
 * later call does not change a dialog already shown. Share dismisses the dialog and then calls the
 * optional OnShareListener.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritania.R;

/**
 * 加速成功: the amount cut so far and the progress, with a share control to share again.
 */
public class SpeedSuccessDialog extends DialogFragment {

    /**
     * Null until initData is called; TextView.setText(null) then shows empty text.
     */
    private String money;
    /**
     * Passed to ProgressBar.setProgress, which clamps it to the bar's range.
     */
    private int progress;
    private OnShareListener mOnShareListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_speed_success, container, false);
        TextView tvMoney = view.findViewById(R.id.tv_knife_money);
        ProgressBar progressBar = view.findViewById(R.id.progress);
        // The values are applied here, once per view creation, from whatever initData last stored.
        tvMoney.setText(money);
        progressBar.setProgress(progress);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_share).setOnClickListener(v -> {
            // Dismisses before notifying, so the listener runs with this dialog already closing.
            dismiss();
            if (mOnShareListener != null) mOnShareListener.share();
        });
        return view;
    }

    /**
     * Called before the dialog is shown; the values are applied when its view is created.
     */
    public void initData(String money, int progress) {
        this.money = money;
        this.progress = progress;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.mOnShareListener = listener;
    }

    public interface OnShareListener {
        void share();
    }
}
