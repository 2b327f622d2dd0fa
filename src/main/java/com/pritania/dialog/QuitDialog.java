/*
 * Dialog fragment over dialog_quit with two controls. Each one dismisses first and then reports to
 * the optional Listener, which decides what the host does. Because the dismissal comes first, the
 * host's callback runs with the dialog already closing.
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
 * 退出弹窗: confirm stays for more points, cancel quits. Both callbacks run after the dismiss.
 */
public class QuitDialog extends DialogFragment {

    /**
     * Optional; with no listener set, both controls only close the dialog.
     */
    private Listener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_quit, container, false);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onConfirm();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancel();
        });
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm is called for tv_confirm and onCancel for tv_cancel, each after the dismiss.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
