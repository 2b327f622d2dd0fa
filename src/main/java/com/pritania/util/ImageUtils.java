package com.pritania.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    /**
     * Loads the url with Glide into the view, tied to the lifecycle of the view's context.
     */
    public static void loadImgByUrl(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
