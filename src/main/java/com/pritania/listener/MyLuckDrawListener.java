/*
 * Handles taps in the "my lottery" list. Item type 1 means the user won. Those taps fetch the win
 * details and open OutDrawInfoActivity. All other types fetch the draw details and open
 * LuckDrawDetailActivity. The mIsPastLuckDraw flag, set only through the constructor, decides
 * whether a won item sends its drawId or its own id as the "drawId" parameter. Both fetches show a
 * loading dialog, post with the login token, and close the dialog on every outcome.
 */
package com.pritania.listener;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritania.BaseActivity;
import com.pritania.activity.LuckDrawDetailActivity;
import com.pritania.activity.OutDrawInfoActivity;
import com.pritania.adapter.MyLuckDrawAdapter;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.LuckDrawInfoBean;
import com.pritania.entity.MyLuckDrawBean;
import com.pritania.entity.OutDrawInfoBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的抽奖item点击跳转处理
 *
 */
public class MyLuckDrawListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * This must be a BaseActivity, because both success paths cast it in order to start a screen.
     */
    private Context mContext;

    //默认值不是过期的
    private boolean mIsPastLuckDraw = false;

    /**
     * This constructor leaves mIsPastLuckDraw false, so won items send their drawId.
     */
    public MyLuckDrawListener(Context context) {
        mContext = context;
    }

    /**
     * @param isPastLuckDraw 是否是过期的抽中了，传进来的是myDrawInfoId
     */
    public MyLuckDrawListener(Context context, boolean isPastLuckDraw) {
        // For a list of past wins, pass true. Won items then send their own id in place of drawId.
        mContext = context;
        mIsPastLuckDraw = isPastLuckDraw;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // This listener only works with a MyLuckDrawAdapter, because of this cast.
        MyLuckDrawAdapter myAdapter = (MyLuckDrawAdapter) adapter;
        List<MyLuckDrawBean.MyLuckDrawInfoBean> data = myAdapter.getData();
        // A null or empty list ends the tap without starting a request.
        if (data == null || data.size() == 0) return;

        //item类型1：用户中奖了
        if (data.get(position).getItemType() == 1) {
            // For example, a won item with drawId 5 and id 12 sends "5" by default, and "12" when
            // mIsPastLuckDraw is true.
            queryOutDrawInfo(String.valueOf(!mIsPastLuckDraw ? data.get(position).getDrawId() : data.get(position).getId()));

        } else {
            // Items that are not wins always send drawId, whatever the flag is set to.
            queryLuckDrawInfo(String.valueOf(data.get(position).getDrawId()));
        }
    }

    /**
     * 获取中奖信息
     */
    private void queryOutDrawInfo(String drawId) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("drawId", drawId);
        // The value from onItemClick is posted under the key "drawId", even when it holds the
        // item's id.
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_OUT_DRAW_INFO, map).execute(new ClassCallBack<Result<OutDrawInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<OutDrawInfoBean> response, int id) {
                loadingDialog.cancel();

                // resultCode 1 opens the win details. Any other code shows the server's resultMsg.
                if (response.getResultCode() == 1) {
                    OutDrawInfoActivity.start((BaseActivity) mContext, response.getResultBody());
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    /**
     * 获取抽奖信息
     */
    private void queryLuckDrawInfo(String id) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // This matches the request that LuckDrawListener makes: the draw id goes under the key
        // "id" to URL_GET_DRAW_INFO.
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_DRAW_INFO, map).execute(new ClassCallBack<Result<LuckDrawInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<LuckDrawInfoBean> response, int id) {
                loadingDialog.cancel();

                // On success the parsed LuckDrawInfoBean goes straight to the detail screen.
                // Otherwise the server message is shown.
                if (response.getResultCode() == 1) {
                    LuckDrawDetailActivity.start((BaseActivity) mContext, response.getResultBody());
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }
}
