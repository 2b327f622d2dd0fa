/*
 * Handles taps on lottery list items. A logged-in user's tap fetches that draw's details at once.
 * Otherwise the login dialog is shown, and the same fetch runs from its login callback. The fetch
 * shows a loading dialog, posts the draw id with the token, and opens LuckDrawDetailActivity on
 * resultCode 1. On any other outcome it shows a toast.
 */
package com.pritania.listener;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritania.BaseActivity;
import com.pritania.activity.LuckDrawDetailActivity;
import com.pritania.adapter.LuckDrawAdapter;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.LuckDrawInfoBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.DialogUtil;
import com.pritania.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 抽奖item点击事件处理
 *
 */
public class LuckDrawListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * This must be a BaseActivity, because a successful response casts it in order to start the
     * detail screen.
     */
    private Context mContext;
    private FragmentManager mFragmentManager;

    public LuckDrawListener(Context context, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;
    }

    /**
     * The adapter is cast to LuckDrawAdapter, so this listener may only be attached to that
     * adapter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        LuckDrawAdapter myAdapter = (LuckDrawAdapter) adapter;
        if (SpUser.checkLogin()) {
            queryLuckDrawInfo(String.valueOf(myAdapter.getData().get(position).getId()));
        } else {
            //弹出登录框登录
            DialogUtil.showLoginDialog(mFragmentManager)
                    .setLoginListener(() -> {
                        // The position captured at tap time is read again only once login
                        // succeeds, so the item is looked up from the adapter's data at that later
                        // moment.
                        queryLuckDrawInfo(String.valueOf(myAdapter.getData().get(position).getId()));
                    });
        }
    }

    /**
     * 获取抽奖信息
     */
    private void queryLuckDrawInfo(String id) {
        // A new dialog is made for each request. Both callbacks cancel it, so it closes on success
        // and on failure.
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // ClassCallBack reads Result<LuckDrawInfoBean> from this anonymous subclass in order to
        // parse the body.
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_DRAW_INFO, map).execute(new ClassCallBack<Result<LuckDrawInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<LuckDrawInfoBean> response, int id) {
                loadingDialog.cancel();

                // resultCode 1 means success. Any other code shows the server's resultMsg.
                if (response.getResultCode() == 1) {
                    LuckDrawDetailActivity.start((BaseActivity) mContext, response.getResultBody());
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }
}
