package com.pritania.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.pritania.R;

/**
 * Row of an express ad in VideoAdapter and PictureAdapter (listitem_ad_native_express*): the
 * adapters put the ad's view into videoView.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    FrameLayout videoView;

    public AdViewHolder(View itemView) {
        super(itemView);
        videoView = itemView.findViewById(R.id.videoView);
    }
}
