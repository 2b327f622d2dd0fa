/*
 * Shows one Picture passed in the intent extra "picture": its title, its image and its HTML text
 * in a WebView, with interstitial and banner ads when Constant.OPEN_AD is true. initLayout runs
 * init, which sets the toolbar, shows the ads, fills the views and then reports a read to the
 * server. initParam must run before uploadCount, because uploadCount reads the id from pic, which
 * only initParam sets.
 */
package com.pritania.activity;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.common.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.entity.Picture;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.ad.AdManage;
import com.pritania.util.HtmlHelper;
import com.pritania.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PictureDetailActivity extends BaseActivity {

    TextView tvPicDetailSubject;
    ImageView ivPicDetail;
    WebView webView;
    FrameLayout bannerContainerPic;

    private Picture pic;

    @Override
    protected int getLayout() {
        return R.layout.activity_picture_detail;
    }

    @Override
    protected void initLayout() {
        init();
    }

    private void init() {
        initToolBar("攻略秘籍");
        if (Constant.OPEN_AD) {
            AdManage.getInstance().showInsertAd(this);
            AdManage.getInstance().showBannerAd(this,
                    ConfigManager.getInstance().getBanner(),
                    bannerContainerPic
            );
        }
        initParam();
        uploadCount();
    }

    private void initParam() {
        // The extra is required: without it pic is null and getTitle on the next line throws.
        pic = (Picture) getIntent().getSerializableExtra("picture");
        tvPicDetailSubject.setText(pic.getTitle());
        ImageUtils.loadImgByUrl(ivPicDetail, pic.getImgurl());
        webView.loadDataWithBaseURL(null, HtmlHelper.getHtmlData(pic.getText()), "text/html", "utf-8", null);
    }

    private void uploadCount() {
        int id = pic.getId();
        Map<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(id));
        // Fire-and-forget: both callbacks are empty, so neither success nor failure changes the
        // screen.
        MyHttpUtil.post("news/add_read_count", param).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Result<Object> response, int id) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
