/*
 * Drives the downloads list from one mixed list owned by the caller, with an optional single
 * banner row in front. headerCount is 1 only when banners is non-empty, and every position after
 * the header is shifted by that count to index into dataList. getItemViewType marks
 * TTNativeExpressAd elements as ads and everything else as normal; onBindViewHolder casts normal
 * rows to Download. The banner row rebuilds its ViewFlipper children from banners on each bind. A
 * normal row's button opens the app if it is installed and otherwise starts the install, checking
 * again at tap time.
 */
package com.pritania.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pritania.R;
import com.pritania.entity.BannerBean;
import com.pritania.entity.Download;
import com.pritania.util.ApkUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.IntentUtil;

import java.util.List;

/**
 * Downloads tab: a banner header (when there are banners), then Download items and
 * TTNativeExpressAd items from one list; each element's class decides its view type.
 */
public class DownloadAdapter extends RecyclerView.Adapter {

    private static final int ITEM_VIEW_TYPE_BANNER = 2;
    private static final int ITEM_VIEW_TYPE_AD = 1;
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;

    /**
     * Held by reference, so the caller's later changes show after a notify call. Every element
     * must be a Download or a TTNativeExpressAd, or the casts in onBindViewHolder fail.
     */
    private List<Object> dataList;
    private List<BannerBean.ListBean> banners;
    private Context context;

    public DownloadAdapter(Context context, List<Object> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Null or empty hides the header. The whole list is refreshed because adding or removing the
     * header shifts every position.
     */
    public void setBanner(List<BannerBean.ListBean> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    /**
     * Example: with 3 banners and 5 items in dataList, getItemCount is 6 and position 4 binds
     * dataList[3].
     */
    private int headerCount() {
        return banners == null || banners.isEmpty() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == ITEM_VIEW_TYPE_BANNER) {
            return new BannerViewHolder(inflater.inflate(R.layout.item_download_banner, parent, false));
        } else if (viewType == ITEM_VIEW_TYPE_AD) {
            return new AdViewHolder(inflater.inflate(R.layout.listitem_ad_native_express, parent, false));
        }
        return new NormalViewHolder(inflater.inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            ViewFlipper flipper = ((BannerViewHolder) holder).flipper;
            // The flipper is reused across binds, so the old images are removed before one image
            // is added per banner.
            flipper.removeAllViews();
            for (BannerBean.ListBean banner : banners) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtils.loadImgByUrl(imageView, banner.getImg());
                // The lambda captures the banner of this loop pass, so each image opens its own
                // URL.
                imageView.setOnClickListener(v -> ApkUtil.openUrl(context, banner.getUrl()));
                flipper.addView(imageView);
            }
        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            Download download = (Download) dataList.get(position - headerCount());
            ImageUtils.loadImgByUrl(normalViewHolder.ivDownload, download.getImg());
            normalViewHolder.tvName.setText(download.getName());
            normalViewHolder.tvDesc.setText(download.getDesc());
            // The label is set at bind time, but the click checks again, so an app installed since
            // the bind opens instead of downloading again.
            boolean installed = ApkUtil.isInstall(context, download.getPackageName());
            normalViewHolder.tvConfirm.setText(installed ? "打开" : "下载");
            normalViewHolder.tvConfirm.setOnClickListener(v -> {
                if (ApkUtil.isInstall(context, download.getPackageName())) {
                    context.startActivity(IntentUtil.getIntentByPackageName(context, download.getPackageName()));
                } else {
                    ApkUtil.install(context, download.getUrl(), download.getPackageName());
                }
            });
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            View expressAdView = ((TTNativeExpressAd) dataList.get(position - headerCount())).getExpressAdView();
            // An ad view already attached elsewhere is skipped: addView throws for a child with a parent.
            if (expressAdView != null && expressAdView.getParent() == null) {
                // Clears any ad left in a recycled holder before attaching this one.
                adViewHolder.videoView.removeAllViews();
                adViewHolder.videoView.addView(expressAdView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return ITEM_VIEW_TYPE_BANNER;
        }
        // Only the element's class decides the row type. With a header, position 0 is always the
        // banner.
        return dataList.get(position - headerCount()) instanceof TTNativeExpressAd ? ITEM_VIEW_TYPE_AD : ITEM_VIEW_TYPE_NORMAL;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        private ViewFlipper flipper;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            flipper = itemView.findViewById(R.id.vf_banner);
        }
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDownload;
        private TextView tvName, tvDesc, tvConfirm;

        NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDownload = itemView.findViewById(R.id.ivDownload);
            tvName = itemView.findViewById(R.id.tvDownloadSubject);
            tvDesc = itemView.findViewById(R.id.tv_content);
            tvConfirm = itemView.findViewById(R.id.tv_confirm);
        }
    }
}
