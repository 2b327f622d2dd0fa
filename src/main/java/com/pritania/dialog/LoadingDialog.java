/*
 * Wraps a single spinner ProgressDialog that is created on the first show call and reused
 * afterwards; the user can cancel it with back or an outside touch.
 */
package com.pritania.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中...
 */
public class LoadingDialog {

    private ProgressDialog mDialog;
    private Context mContext;

    public LoadingDialog(Context context) {
        mContext = context;
    }

    public void show() {
        if (null == mDialog) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setMessage("正在加载中...");
        }
        // Skipping show while the dialog is already visible makes repeated calls harmless, and
        // cancel likewise does nothing before the first show.
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void cancel() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
