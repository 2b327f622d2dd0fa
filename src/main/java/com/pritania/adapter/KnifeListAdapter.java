/*
 * Draws each bargain activity and handles the tap that opens it. If the user is logged in, the
 * row's listener calls queryKnifeCode directly; otherwise it shows the login dialog and calls
 * queryKnifeCode from the login listener. queryKnifeCode shows a loading dialog, posts the
 * activity id to app/getShareCode and cancels the dialog on either outcome. On success it starts
 * ChopAKnifeForSelfActivity with the returned KnifeCodeBean and the same activity id; on failure
 * it shows the message in a toast.
 */
package com.pritania.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.R;
import com.pritania.activity.ChopAKnifeForSelfActivity;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.KnifeCodeBean;
import com.pritania.entity.KnifeListBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Bargain activities: image, name and price. A row opens the user's own bargain of that activity,
 * after a login when nobody is logged in.
 */
public class KnifeListAdapter extends BaseQuickAdapter<KnifeListBean.ActivitiesBean, BaseViewHolder> {

    /**
     * Must be a FragmentActivity: the login dialog needs its fragment manager.
     */
    private Context context;

    public KnifeListAdapter(Context context) {
        super(R.layout.item_knife_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KnifeListBean.ActivitiesBean item) {
        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_logo), item.getImg());
        // Type 1 is a cash prize in 元, any other type gold coins, as in ChopAKnifeForSelfActivity.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_prize, item.getPrice() + (item.getType() == 1 ? "元" : "金币"));
        // Computed once per bind and captured by the listener, so a recycled row opens the item it
        // was most recently bound to.
        String activityId = String.valueOf(item.getId());
        // Set on every bind, which replaces the listener left by the item this row showed before.
        helper.itemView.setOnClickListener(v -> {
            if (SpUser.checkLogin()) {
                queryKnifeCode(activityId);
            } else {
                DialogUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager())
                        .setLoginListener(() -> queryKnifeCode(activityId));
            }
        });
    }

    /**
     * 获取活动分享码并进入砍刀页面
     */
    private void queryKnifeCode(String activityId) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        MyHttpUtil.postWithToken("app/getShareCode", map).execute(new ClassCallBack<Result<KnifeCodeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks cancel the dialog first, so it does not stay open after the
                // request ends.
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<KnifeCodeBean> response, int id) {
                loadingDialog.cancel();
                if (response.getResultCode() == 1) {
                    // Started from the adapter's context, which the login path already requires to
                    // be an activity.
                    context.startActivity(new Intent(context, ChopAKnifeForSelfActivity.class)
                            .putExtra(ChopAKnifeForSelfActivity.KEY_INFO, response.getResultBody())
                            .putExtra(ChopAKnifeForSelfActivity.KEY_ACTIVITY_ID, activityId));
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }
}
