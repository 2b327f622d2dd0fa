/*
 * Shows a paged list of past lucky draws from app/getDrawedList, twenty entries per request, in a
 * RecyclerView that loads more as the user scrolls. initLayout sets up the adapter and requests
 * page one; the adapter then calls onLoadMoreRequested, which advances page and runs
 * queryPastLuckDrawList again. The fields page and isLoadMore are shared between these calls and
 * the network callbacks. isLoadMore decides whether a loading dialog appears and whether a
 * response replaces or extends the adapter data. Comparing the item count with pageSize * page
 * decides when the footer shows that nothing more remains.
 */
package com.pritania.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.MyLuckDrawAdapter;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.MyLuckDrawBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.listener.MyLuckDrawListener;
import com.pritania.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 往期抽奖
 */
public class PastLuckDrawActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView mRecyclerView;
    TextView mTvTitleName;
    Toolbar mToolbar;
    TextView mTvTitleRight;

    private MyLuckDrawAdapter mAdapter;
    /**
     * One-based page number sent to the server. Only onLoadMoreRequested advances it, and a
     * failed load-more steps it back. With pageSize 20, after page 2 the list is expected to hold
     * at least 40 items.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set by onLoadMoreRequested. While false, requests show a loading dialog and a response
     * replaces the list; while true, no dialog is shown and a response adds to the list.
     */
    private boolean isLoadMore = false;

    /**
     * Opens this screen from any BaseActivity; no intent extras are needed.
     */
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, PastLuckDrawActivity.class));
    }

    @Override
    protected void initLayout() {
        initToolbar();
        mAdapter = new MyLuckDrawAdapter(new ArrayList<MyLuckDrawBean.MyLuckDrawInfoBean>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new MyLuckDrawListener(this, true));
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // layout_no_data is the view shown while the adapter holds no items.
        mAdapter.setEmptyView(R.layout.layout_no_data);

        // The first request runs with page 1 and isLoadMore false, so it shows the dialog and
        // replaces the empty starting list.
        queryPastLuckDrawList();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTvTitleName.setText("往期抽奖");

        mTvTitleRight.setText("去抽奖");
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setOnClickListener(v -> startActivity(new Intent(this, FreeTakeActivity.class)));
    }

    private void queryPastLuckDrawList() {
        // A dialog is built for every request but shown only on a first-page load; the callbacks
        // cancel it in both cases.
        LoadingDialog loadingDialog = new LoadingDialog(PastLuckDrawActivity.this);
        if (!isLoadMore) {
            loadingDialog.show();
        }
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(page));
        param.put("pageSize", String.valueOf(pageSize));
        MyHttpUtil.postWithToken("app/getDrawedList", param).execute(new ClassCallBack<Result<MyLuckDrawBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
                // Only a load-more request has a footer to mark as failed, and its page is asked
                // again on retry. A first-page error just shows the toast.
                if (isLoadMore) {
                    page--;
                    loadMoreFail();
                }
            }

            @Override
            public void onResponse(Result<MyLuckDrawBean> response, int id) {
                loadingDialog.cancel();
                if (response.getResultCode() == 1) {
                    List<MyLuckDrawBean.MyLuckDrawInfoBean> list = response.getResultBody().getList();
                    if (response.getResultCode() == 1) {
                        if (response.getResultBody().getList() == null) {
                            //没有更多数据了
                            loadMoreEnd();
                            mAdapter.setEnableLoadMore(true);
                            if (!isLoadMore) {
                                mAdapter.setNewData(list);
                            }
                        } else {
                            if (isLoadMore) {
                                mAdapter.addData(mAdapter.getData().size(), list);
                                // A full page brings the count to exactly pageSize * page, and
                                // fewer means the server ran out. Example: on page 2 with 20 items
                                // shown, 13 returned gives 33 < 40 and the footer ends; 20
                                // returned gives 40 and loading stays open.
                                if (mAdapter.getData().size() < pageSize * page) {
                                    loadMoreEnd();
                                } else {
                                    loadMoreComplete();
                                }
                            } else {
                                mAdapter.setNewData(list);
                                // On the first page, 12 items gives 12 < 20, so load-more ends at
                                // once.
                                if (mAdapter.getData().size() < pageSize * page) {
                                    loadMoreEnd();
                                }
                            }
                        }
                    }
                } else {
                    // A result code other than 1 during a load-more marks the footer as ended;
                    // page keeps its advanced value.
                    if (isLoadMore) {
                        loadMoreEnd();
                        mAdapter.setEnableLoadMore(true);
                    }
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Same full-page test as the response handler: with 35 items on page 2 (35 < 40) no
        // further request is made.
        if (mAdapter.getData().size() < pageSize * page) {
            return;
        }
        isLoadMore = true;
        page++;
        queryPastLuckDrawList();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_past_luck_draw;
    }

    /**
     * These three wrappers pass footer states to the adapter for the callbacks above.
     */
    public void loadMoreEnd() {
        mAdapter.loadMoreEnd();
    }

    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }

    public void loadMoreComplete() {
        mAdapter.loadMoreComplete();
    }
}
