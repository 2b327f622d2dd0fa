/*
 * Second step after declining the notice: one choice ends the process, the other reopens the
 * disclaimer dialog through DialogUtil. It holds the DisclaimerDialog listener only so that the
 * reopened dialog still calls back the same code on agreement.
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
import android.widget.TextView;

import com.pritania.R;
import com.pritania.util.DialogUtil;

public class ExitAppTipDialog extends DialogFragment {

    private DisclaimerDialog.OnAgreeListener mOnAgreeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_exit_app_tip, container, false);
        TextView tvExitApp = view.findViewById(R.id.tv_exit_app);
        TextView tvThinkAgain = view.findViewById(R.id.tv_think_again);
        tvExitApp.setOnClickListener(v -> {
            dismiss();
            // System.exit ends the whole process right after the dismiss call, so nothing later in
            // this app runs.
            System.exit(0);
        });
        tvThinkAgain.setOnClickListener(v -> {
            dismiss();
            // The stored listener goes back into the new disclaimer dialog; if it was never set,
            // the reopened dialog has none either.
            DialogUtil.showDisclaimerDialog(getFragmentManager(), mOnAgreeListener);
        });
        return view;
    }

    public void setOnAgreeListener(DisclaimerDialog.OnAgreeListener mOnAgreeListener) {
        this.mOnAgreeListener = mOnAgreeListener;
    }
}
