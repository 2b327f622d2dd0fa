/*
 * Lists one kind of the user's draws in pages of 20, with the adapter's load-more footer asking
 * for each next page. initLayout resets the page and the mode and loads page 1;
 * onLoadMoreRequested moves to the next page and queries again. queryList's callback either
 * replaces or appends the rows, then tells the footer whether more may follow. These steps share
 * page, the load-more flag and the adapter.
 */
package com.pritania.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.MyLuckDrawAdapter;
import com.pritania.entity.MyLuckDrawBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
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
 * A tab of 我的抽奖: type 1 全部抽奖 (app/getPartakeList), type 2 中奖纪录 (app/getWinList), paged
 * with load-more as in PastLuckDrawActivity.
 */
public class MyLuckDrawFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Type 2 picks the win list; any other value picks the partake list.
     */
    private static final String ARG_TYPE_ID = "typeId";

    RecyclerView mRecyclerView;

    /**
     * Created in initLayout, so queryList and onLoadMoreRequested need initLayout to have run
     * first.
     */
    private MyLuckDrawAdapter mAdapter;
    /**
     * The 1-based page last asked for; the end check compares the row count against pageSize *
     * page.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set by the first load-more and reset only by initLayout, so any later failure also steps
     * page back.
     */
    private boolean isLoadMore = false;

    public static MyLuckDrawFragment newInstance(int typeId) {
        MyLuckDrawFragment fragment = new MyLuckDrawFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_luck_draw;
    }

    @Override
    protected void initLayout() {
        // A re-created view starts again from the first page.
        page = 1;
        isLoadMore = false;
        // Starts with an empty list, so the adapter has data to count before the first reply.
        mAdapter = new MyLuckDrawAdapter(new ArrayList<MyLuckDrawBean.MyLuckDrawInfoBean>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new MyLuckDrawListener(getActivity(), false));
        // Passing the list lets the adapter watch its scroll and ask for more near the end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setEmptyView(R.layout.layout_no_data);
        queryList();
    }

    private void queryList() {
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(page));
        param.put("pageSize", String.valueOf(pageSize));
        // For type 2, this sends page and pageSize to the win list address.
        String url = getArguments().getInt(ARG_TYPE_ID) == 2 ? HttpAPI.URL_GET_WIN_LIST : HttpAPI.URL_GET_PAR_TAKE_LIST;
        MyHttpUtil.postWithToken(url, param).execute(new ClassCallBack<Result<MyLuckDrawBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());
                // Only load-more failures roll back; a failed first page leaves page at 1.
                if (isLoadMore) {
                    // the failed page is asked again when the footer is tapped
                    page--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(Result<MyLuckDrawBean> response, int id) {
                if (response.getResultCode() != 1) {
                    // A load-more that gets a bad code ends the footer rather than leaving it
                    // spinning.
                    if (isLoadMore) {
                        mAdapter.loadMoreEnd();
                    }
                    ToastUtil.show(response.getResultMsg());
                    return;
                }
                // A null list on the first page leaves the empty layout; on a later page nothing
                // is added.
                List<MyLuckDrawBean.MyLuckDrawInfoBean> list = response.getResultBody().getList();
                if (!isLoadMore) {
                    mAdapter.setNewData(list);
                } else if (list != null) {
                    // Appended at the current end, after every row already shown.
                    mAdapter.addData(mAdapter.getData().size(), list);
                }
                // No list, or fewer items than the pages so far hold, means the last page came.
                if (list == null || mAdapter.getData().size() < pageSize * page) {
                    // Page 2 bringing 7 rows after 20 gives 27, which is below 40, so the footer
                    // shows the end.
                    mAdapter.loadMoreEnd();
                } else {
                    // Page 1 with 20 rows gives 20, which is not below 20, so the footer waits for
                    // the next request.
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops a request after the last page, where the rows fall short of pageSize * page.
        if (mAdapter.getData().size() < pageSize * page) {
            return;
        }
        // page goes up before the query, so the parameters ask for the new page.
        isLoadMore = true;
        page++;
        queryList();
    }
}
