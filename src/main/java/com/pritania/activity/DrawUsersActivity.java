/*
 * Shows everyone who joined one draw in a four-column grid. start() puts the draw id and a count
 * string into the intent. BaseActivity.onCreate binds mRecyclerView and then calls initLayout,
 * which titles the toolbar with the count, attaches the adapter to the grid and sends one
 * token-authenticated POST. The reply either fills the adapter or shows a toast. Until data
 * arrives, and whenever the list is empty, the layout_no_data view shows.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.WinSecondPrizePeopleAdapter;
import com.pritania.entity.WinnerListBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Everyone who joined a draw (app/getDrawUsers): avatar and masked name per user.
 */
public class DrawUsersActivity extends BaseActivity {

    private static final String KEY_DRAW_ID = "KEY_DRAW_ID";
    private static final String KEY_COUNT = "KEY_COUNT";

    RecyclerView mRecyclerView;

    private WinSecondPrizePeopleAdapter mAdapter;

    /**
     * count is only shown in the title and never parsed: passing "12" gives 参与用户(12人).
     */
    public static void start(Context context, String drawId, String count) {
        context.startActivity(new Intent(context, DrawUsersActivity.class)
                .putExtra(KEY_DRAW_ID, drawId)
                .putExtra(KEY_COUNT, count));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_draw_users;
    }

    @Override
    protected void initLayout() {
        initToolBar("参与用户(" + getIntent().getStringExtra(KEY_COUNT) + "人)");
        mAdapter = new WinSecondPrizePeopleAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Binding comes before setEmptyView because the adapter inflates the empty layout into the
        // RecyclerView it was bound to.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.layout_no_data);
        queryDrawUsers();
    }

    private void queryDrawUsers() {
        HashMap<String, String> map = new HashMap<>();
        map.put("drawId", getIntent().getStringExtra(KEY_DRAW_ID));
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_DRAW_USERS, map).execute(new ClassCallBack<Result<WinnerListBean>>() {
            @Override
            public void onResponse(Result<WinnerListBean> response, int id) {
                // A resultCode of 1 means success. Any other code shows the server's message and
                // leaves the list as it was.
                if (response.getResultCode() == 1) {
                    mAdapter.setNewData(response.getResultBody().getList());
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or parse failures only show a toast, so the empty view stays up.
                ToastUtil.show(e.getMessage());
            }
        });
    }
}
