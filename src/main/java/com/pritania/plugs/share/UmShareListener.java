package com.pritania.plugs.share;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share result listener that tells the user how a share ended. Screens extend it anonymously and
 * call super before or after their own handling.
 */
public class UmShareListener implements UMShareListener {

    private final Context mContext;

    public UmShareListener(Context context) {
        mContext = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
    }
}
