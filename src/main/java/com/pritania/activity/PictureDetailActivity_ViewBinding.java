/*
 * Assigns PictureDetailActivity's four view fields from its layout by id, checking each one's
 * type. A missing or mistyped view fails at bind time with the field's name in the message, rather
 * than later as a null. The one-argument constructor searches the activity's decor view, so the
 * content must already be set.
 */
package com.pritania.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds PictureDetailActivity's title, image, body web view and banner container by id. unbind
 * nulls them again.
 */
public class PictureDetailActivity_ViewBinding implements Unbinder {
    private PictureDetailActivity target;

    @UiThread
    public PictureDetailActivity_ViewBinding(PictureDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureDetailActivity_ViewBinding(PictureDetailActivity target, View source) {
        this.target = target;

        target.tvPicDetailSubject = Utils.findRequiredViewAsType(source, R.id.tvPicDetailSubject, "field 'tvPicDetailSubject'", TextView.class);
        target.ivPicDetail = Utils.findRequiredViewAsType(source, R.id.ivPicDetail, "field 'ivPicDetail'", ImageView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.bannerContainerPic = Utils.findRequiredViewAsType(source, R.id.bannerContainerPic, "field 'bannerContainerPic'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PictureDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means the guard above rejects any later unbind.
        this.target = null;

        target.tvPicDetailSubject = null;
        target.ivPicDetail = null;
        target.webView = null;
        target.bannerContainerPic = null;
    }
}
