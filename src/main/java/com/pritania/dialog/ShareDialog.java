/*
 * Shows a share prompt. The share button notifies an OnShareListener and then closes, while the
 * close button only closes. onStart centres the window at 85% of the screen width. A private
 * helper adds rate through ScoreManager, then reports it in a score dialog and in a rate label
 * taken from BaseApplication.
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
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.common.ScoreManager;
import com.pritania.util.DialogUtil;

/**
 * 弹出框
 */

public class ShareDialog extends DialogFragment {
    /**
     * Optional; when none is set, tapping share still dismisses the dialog.
     */
    private OnShareListener mOnShareListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        Button iv_close = view.findViewById(R.id.iv_close);
        Button btn_share = view.findViewById(R.id.btn_share);
        // The listener runs before the dialog is dismissed.
        btn_share.setOnClickListener(v -> {
            if (mOnShareListener != null) {
                mOnShareListener.share();
            }
            dismiss();
        });
        iv_close.setOnClickListener(v -> dismiss());
        return view;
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
        // The width is 85% of the screen width, so 1080 px gives 918 px; the height keeps the
        // window's current value.
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);
        window.setAttributes(layoutParams);
    }

    /**
     * The rate is an integer shown divided by 10, so 25 appears as 2.5%. The rate label, when
     * present, is refreshed from getRate with the same scaling.
     */
    private void shareResult() {
        int rate = ScoreManager.getInstance().addRate(getActivity());
        String msg = "恭喜您获得了 " + rate / 10f + "% 暴击率";
        DialogUtil.showGetScoreDialog((BaseActivity) getActivity(), msg);
        TextView rateTv = BaseApplication.getRateTv();
        if (rateTv != null) {
            rateTv.setText(ScoreManager.getInstance().getRate(getActivity()) / 10f + "%");
        }
    }

    /**
     * Set before showing; its share() is called on each tap of the share button.
     */
    public void setOnShareListener(OnShareListener onShareListener) {
        this.mOnShareListener = onShareListener;
    }

    public interface OnShareListener {
        void share();
    }
}
