/*
 * Turns a mixed list of Video entries and native express ads into RecyclerView rows.
 * getItemViewType gives every non-ad object the normal type and maps each ad to one of five ad
 * types by its image mode. onCreateViewHolder inflates the ad layout for any of those five types
 * and the video item layout otherwise. onBindViewHolder then picks its branch by holder class and
 * casts the list item to match. The adapter keeps the caller's list reference, so list positions
 * must line up with adapter positions.
 */
package com.pritania.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.entity.Video;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * 视频适配器
 */
public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Every entry that is not a TTNativeExpressAd must be a Video, because getItemViewType marks
     * it normal and onBindViewHolder casts it to Video.
     */
    private List<Object> dataList;                      //视频数据集合
    private Context context;
    /**
     * The five ad values share one layout, but as distinct view types they keep ad rows of
     * different image modes in separate recycle pools.
     */
    private static final int ITEM_VIEW_TYPE_VERTICAL_IMG = 5; //插入类型是竖图
    private static final int ITEM_VIEW_TYPE_VIDEO = 4; //插入类型是视频
    private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3; //插入类型是大图
    private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2; //插入类型是小图
    private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1; //插入类型是组图
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;  //正常视频加载方式

    public VideoAdapter(Context context, List<Object> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other value, including the 0 returned for normal items and by the null-list
        // fallback, inflates the video item layout.
        if (viewType == ITEM_VIEW_TYPE_GROUP_PIC_AD || viewType == ITEM_VIEW_TYPE_SMALL_PIC_AD || viewType == ITEM_VIEW_TYPE_LARGE_PIC_AD || viewType == ITEM_VIEW_TYPE_VIDEO || viewType == ITEM_VIEW_TYPE_VERTICAL_IMG) {
            return new AdViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.listitem_ad_native_express,
                            parent, false));
        } else {
            return new NormalViewHolder
                    (LayoutInflater.from(context).inflate(R.layout.fragment_video_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            // If the position is past the end of the list, binding is skipped and the row keeps
            // whatever it showed before.
            if (dataList != null && dataList.size() > 0 && dataList.size() > position) {
                final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                Video video = (Video) dataList.get(position);
                // The player gets an empty title because the title is shown in its own TextView on
                // the next line.
                normalViewHolder.myVideo.setUp(video.getVideourl(), "");
                normalViewHolder.tvVideoTitle.setText(video.getTitle());
                ImageUtils.loadImgByUrl(normalViewHolder.myVideo.thumbImageView, video.getImgurl());
                //设置点击事件
                normalViewHolder.myVideo.startButton.setOnClickListener(v -> {
                    // A first tap while the player is idle and ads are enabled opens the ad
                    // dialog, whose callback replays the same click on the player, so playback
                    // starts only after the dialog is confirmed. Any later tap goes straight to
                    // the player.
                    if (normalViewHolder.myVideo.state == Jzvd.STATE_NORMAL && Constant.OPEN_AD) {  //视频未播放
                        DialogUtil.showSimpleAdDialog(context, "观看广告学习详细教程", "", "立即观看", o -> normalViewHolder.myVideo.onClick(v));
                    } else {
                        normalViewHolder.myVideo.onClick(v);
                    }
                });
            }
        } else if (holder instanceof AdViewHolder) {
            if (dataList != null && dataList.size() > 0 && dataList.size() > position) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // The cast holds because only TTNativeExpressAd items get an ad view type and so
                // an AdViewHolder.
                TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) dataList.get(position);
                if (adViewHolder.videoView != null) {
                    View expressAdView = ttNativeExpressAd.getExpressAdView();
                    //广告视图尚未挂载到其他父布局时才添加
                    if (expressAdView != null && expressAdView.getParent() == null) {
                        // A view can have only one parent, hence the null-parent check. Clearing
                        // first drops the ad left by an earlier bind of this recycled holder.
                        adViewHolder.videoView.removeAllViews();
                        adViewHolder.videoView.addView(expressAdView);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.size() < position) {
            // The base adapter returns 0, the same value as the normal type.
            return super.getItemViewType(position);
        }
        final Object item = dataList.get(position);
        if (!(item instanceof TTNativeExpressAd)) {
            return ITEM_VIEW_TYPE_NORMAL;
        }
        final TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) item;
        //根据广告图片模式返回不同的viewType
        if (ttNativeExpressAd.getImageMode() == 2) {
            //一张小图片
            return ITEM_VIEW_TYPE_SMALL_PIC_AD;
        } else if (ttNativeExpressAd.getImageMode() == 3) {
            //一张大图片
            return ITEM_VIEW_TYPE_LARGE_PIC_AD;
        } else if (ttNativeExpressAd.getImageMode() == 4) {
            //一组小图片
            return ITEM_VIEW_TYPE_GROUP_PIC_AD;
        } else if (ttNativeExpressAd.getImageMode() == 5) {
            //视频
            return ITEM_VIEW_TYPE_VIDEO;
        } else if (ttNativeExpressAd.getImageMode() == 16) {
            //竖图
            return ITEM_VIEW_TYPE_VERTICAL_IMG;
        }
        //其余按视频类型处理
        return ITEM_VIEW_TYPE_VIDEO;
    }

    /**
     * 普通视频类型
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        private JzvdStd myVideo;
        private TextView tvVideoTitle;

        NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so each later bind reuses them.
            myVideo = itemView.findViewById(R.id.myVideo);
            tvVideoTitle = itemView.findViewById(R.id.tvVideoTitle);
        }
    }
}
