/*
 * Dialog fragment over dialog_hong_bao. The close control only dismisses, while the open control
 * calls the registered OnOpenListener and then dismisses. The listener lives in a plain field set
 * by setOnOpenListener, so a fragment rebuilt by the system has none, and opening then only
 * closes.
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

import com.pritania.R;

/**
 * 红包弹窗: opening the packet runs the listener (MainActivity starts the bargain), then closes.
 */
public class HongBaoDialog extends DialogFragment {

    /**
     * May be null; the open handler checks it before calling.
     */
    private OnOpenListener mOnOpenListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_hong_bao, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_open).setOnClickListener(v -> {
            // Called before dismiss, so the listener runs while the dialog is still showing.
            if (mOnOpenListener != null) mOnOpenListener.open();
            dismiss();
        });
        return view;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.mOnOpenListener = listener;
    }

    public interface OnOpenListener {
        void open();
    }
}
