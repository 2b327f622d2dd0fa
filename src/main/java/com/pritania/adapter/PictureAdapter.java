/*
 * Mixed feed adapter holding content items and native express ads in one List<Object>.
 * getItemViewType inspects each element: ads map by image mode to ad view types, Picture types 11
 * and 12 use the pdd layout, type 13 a video player row, and everything else the normal picture
 * row. onCreateViewHolder puts every ad type in one shared container layout, and onBindViewHolder
 * dispatches on the holder's class, so the holder chosen at creation decides which binding runs.
 */
package com.pritania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.entity.Picture;
import com.pritania.listener.PictureListener;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.widget.ImageViewCorner3s;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate layouts, read string resources and build click listeners and dialogs.
     */
    private Context context;
    /**
     * Holds the caller's list itself, so elements are Picture objects or express ads, and changes
     * the caller makes appear after a notify.
     */
    private List<Object> dataList;

    /**
     * View type codes returned by getItemViewType; 0 is also the base adapter's default, so the
     * fallback and the normal row share a layout.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;
    private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;
    private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3;
    private static final int ITEM_VIEW_TYPE_VIDEO = 4;
    private static final int ITEM_VIEW_TYPE_VERTICAL_IMG = 5;
    private static final int ITEM_VIEW_TYPE_NORMAL_PDD = 6;
    private static final int ITEM_VIEW_TYPE_NORMAL_VIDEO = 7;
    private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1; //三张大图广告（三张图片的）

    public PictureAdapter(Context context, List<Object> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All five ad types share one container layout, since binding only drops the ad's prebuilt
        // view into it; the default covers type 0 and any unknown code.
        switch (viewType){
            case ITEM_VIEW_TYPE_GROUP_PIC_AD:
            case ITEM_VIEW_TYPE_SMALL_PIC_AD:
            case ITEM_VIEW_TYPE_LARGE_PIC_AD:
            case ITEM_VIEW_TYPE_VIDEO:
            case ITEM_VIEW_TYPE_VERTICAL_IMG:
                return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_ad_native_express_pic, parent, false));
            case ITEM_VIEW_TYPE_NORMAL_PDD:
                return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pic_pdd, parent, false));
            case ITEM_VIEW_TYPE_NORMAL_VIDEO:
                return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_video_item, parent, false));
            default:
                return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_pic_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  NormalViewHolder){
            // Bounds are checked before any get, so a null, empty or shorter list leaves the row
            // unbound instead of throwing.
            if (dataList == null || dataList.size() <= 0 || position >= dataList.size()) {
                return;
            }
            // pdd rows also use NormalViewHolder; this check keeps a non-Picture element from
            // being cast.
            if (!(dataList.get(position) instanceof Picture)) {
                return;
            }
            Picture picture = (Picture) dataList.get(position);
            NormalViewHolder holderNormal = (NormalViewHolder) holder;
            holderNormal.tvPicSubject.setText(picture.getTitle());
            ImageUtils.loadImgByUrl(holderNormal.ivPic, picture.getImgurl());
            // The default brief is the play-count label followed by the count; types 3 to 12
            // replace it with the item's own tip.
            String tip = context.getResources().getString(R.string.play_count) + picture.getCount();
            switch (picture.getType()) {
                case 3:
                case 4:
                case 5:
                case 6:
                    // Types 3 to 6 hide the score; 7 to 12 show the integral in red followed by
                    // 积分, e.g. type 8 with integral 20 shows a red 20 then 积分; other types keep
                    // the play-count text with no score.
                    holderNormal.tvScore.setVisibility(View.GONE);
                    tip = picture.getTip();
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    holderNormal.tvScore.setVisibility(View.VISIBLE);
                    tip = picture.getTip();
                    holderNormal.tvScore.setText(Html.fromHtml("<font color=\"#DF112A\">" + picture.getIntegral() + "</font>" + "积分"));
                    break;
                default:
                    holderNormal.tvScore.setVisibility(View.GONE);
                    break;
            }
            holderNormal.tvPicBrief.setText(tip);
            // A new listener per bind captures this row's Picture, so a recycled holder opens the
            // item it currently shows.
            holderNormal.layoutPicture.setOnClickListener(new PictureListener(context, picture));
        }else if(holder instanceof  AdViewHolder){
            if (dataList == null || dataList.size() <= 0 || position >= dataList.size()) return;
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // The cast relies on ad holders being created only for positions whose element is an
            // express ad.
            TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) dataList.get(position);
            if (adViewHolder.videoView != null) {
                View adView = ttNativeExpressAd.getExpressAdView();

                // The ad view is attached only when it has no parent; otherwise the container
                // keeps whatever it held before.
                if (adView != null && adView.getParent() == null) {
                    // Clearing first leaves exactly one ad view in the container when a recycled
                    // holder gets a different ad.
                    adViewHolder.videoView.removeAllViews();
                    adViewHolder.videoView.addView(adView);
                }
            }
        }else if(holder instanceof  VideoViewHolder){
            if (dataList == null || dataList.size() <= 0 || position >= dataList.size()) {
                return;
            }
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            Picture picture = (Picture) dataList.get(position);
            // The player receives the item's toUrl with an empty title; the visible title goes to
            // tvVideoTitle.
            videoViewHolder.myVideo.setUp(picture.getToUrl(), "");
            videoViewHolder.tvVideoTitle.setText(picture.getTitle());
            ImageUtils.loadImgByUrl(videoViewHolder.myVideo.thumbImageView, picture.getImgurl());
            // The start button's click is taken over: for an ad-marked item with ads switched on,
            // a tap on an idle player opens a dialog and the player's own click runs only from its
            // positive button; otherwise the tap goes straight to the player.
            videoViewHolder.myVideo.startButton.setOnClickListener(v -> {
                // state 0: the player has not started yet
                if (videoViewHolder.myVideo.state == Jzvd.STATE_NORMAL && picture.isAd() && Constant.OPEN_AD) {
                    DialogUtil.showSimpleAdDialog(context, "观看广告学习详细教程", "", "立即观看", onPositiveListener -> videoViewHolder.myVideo.onClick(v));
                } else {
                    videoViewHolder.myVideo.onClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no binding or type lookup runs.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad image modes map as 2 small, 3 large, 4 group, 5 horizontal video, 16 vertical image;
        // any other mode falls back to the video ad type, which uses the same holder.
        if (dataList != null && dataList.size() >= position) {
            Object object = dataList.get(position);
            if (object instanceof TTNativeExpressAd) {
                TTNativeExpressAd ad = (TTNativeExpressAd) object;
                // 小图
                if (ad.getImageMode() == 2) {
                    return ITEM_VIEW_TYPE_SMALL_PIC_AD;
                }

                // 大图
                if (ad.getImageMode() == 3) {
                    return ITEM_VIEW_TYPE_LARGE_PIC_AD;
                }

                // 三张大图广告（三张图片的）
                if (ad.getImageMode() == 4) {
                    return ITEM_VIEW_TYPE_GROUP_PIC_AD;
                }

                // 横版视频
                if (ad.getImageMode() == 5) {
                    return ITEM_VIEW_TYPE_VIDEO;
                }

                // 竖版图
                if (ad.getImageMode() == 16){
                    return ITEM_VIEW_TYPE_VERTICAL_IMG;
                }
                return ITEM_VIEW_TYPE_VIDEO;
            }else if(object instanceof Picture){
                Picture picture = (Picture) object;
                // Types 11 and 12 return here first and never reach the type 13 check; in binding
                // they also fall in the score-showing range.
                if(picture.getType() == 11 || picture.getType() == 12){
                    return ITEM_VIEW_TYPE_NORMAL_PDD;
                }

            }

            //打底视频
            if(object instanceof  Picture && ((Picture) object).getType() == 13){
                return ITEM_VIEW_TYPE_NORMAL_VIDEO;
            }else{
                return ITEM_VIEW_TYPE_NORMAL;
            }
        } else {
            // Falls back to the base adapter's default type 0, which builds the normal row.
            return super.getItemViewType(position);
        }
    }
    /**
     * Holder for both the normal and pdd layouts; each layout must contain all five ids, or the
     * matching fields stay null and binding fails.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutPicture;
        TextView tvPicSubject;
        ImageViewCorner3s ivPic;
        TextView tvPicBrief;
        TextView tvScore;

        NormalViewHolder(View itemView) {
            super(itemView);
            layoutPicture = itemView.findViewById(R.id.layoutPicture);
            tvPicSubject = itemView.findViewById(R.id.tvPicSubject);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvPicBrief = itemView.findViewById(R.id.tvPicBrief);
            tvScore = itemView.findViewById(R.id.tvScore);
        }
    }


    /**
     * Holder for type 13 rows; myVideo is the player whose start button onBindViewHolder rewires.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private JzvdStd myVideo;
        private TextView tvVideoTitle;

        VideoViewHolder(View itemView) {
            super(itemView);
            myVideo = itemView.findViewById(R.id.myVideo);
            tvVideoTitle = itemView.findViewById(R.id.tvVideoTitle);
        }
    }
}
