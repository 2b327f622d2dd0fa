/*
 * Shows lucky draws in one of two roles, chosen by the parent fragment. The outer instance shows a
 * tab strip over a pager whose adapter reads mTypeList; it seeds that list with a type-0 tab and
 * appends the server's types when they arrive. Each inner instance is nested in the outer one by
 * the pager; it hides the tabs and loads the draws of the type id in its arguments into a list
 * whose clicks go to LuckDrawListener.
 */
package com.pritania.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.LuckDrawAdapter;
import com.pritania.adapter.LuckDrawListAdapter;
import com.pritania.entity.LuckDrawListBean;
import com.pritania.entity.Type;
import com.pritania.entity.WelfareTypeBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.listener.LuckDrawListener;
import com.pritania.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The 抽奖 page. Placed on its own (FreeTakeAdapter) it shows the draw types of app/getDrawType as
 * tabs after a 全部 tab, through LuckDrawListAdapter. Each tab is a LuckDrawFragment nested in it,
 * which lists the draws of its type id (0: all) and opens one through LuckDrawListener.
 */
public class LuckDrawFragment extends BaseFragment {

    /**
     * Read only in the nested branch, so an outer instance needs no arguments.
     */
    private static final String ARG_TYPE_ID = "typeId";

    /**
     * Left package-private so that LuckDrawFragment_ViewBinding can assign these views.
     */
    TabLayout mTabLayout;
    ViewPager mViewPager;
    RecyclerView mRecyclerView;

    /**
     * Shared with the pager adapter, so it is only changed in place.
     */
    private List<Type> mTypeList = new ArrayList<>();

    /**
     * The system restores arguments in a Bundle when it re-creates the fragment, which constructor
     * values would not survive.
     */
    public static LuckDrawFragment newInstance(int typeId) {
        LuckDrawFragment fragment = new LuckDrawFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        // One layout carries the tabs, the pager and the list; initLayout hides the part the
        // current role does not use.
        return R.layout.fragment_luck_draw;
    }

    @Override
    protected void initLayout() {
        // Role test: a fragment whose parent is also a LuckDrawFragment is a tab page.
        if (getParentFragment() instanceof LuckDrawFragment) {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            queryDraws(getArguments().getInt(ARG_TYPE_ID));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            // Cleared first, so a repeat of initLayout does not add a second type-0 tab or repeat
            // the fetched types.
            mTypeList.clear();
            mTypeList.add(new Type(0, "全部"));
            // The adapter reads mTypeList itself, so later changes to the list only need a
            // notifyDataSetChanged.
            LuckDrawListAdapter adapter = new LuckDrawListAdapter(getChildFragmentManager(), mTypeList);
            mViewPager.setAdapter(adapter);
            // Wired before the request, so the single type-0 tab shows while the types load.
            mTabLayout.setupWithViewPager(mViewPager);
            queryTypes(adapter);
        }
    }

    private void queryTypes(LuckDrawListAdapter adapter) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_DRAW_TYPE, new HashMap<>()).execute(new ClassCallBack<Result<WelfareTypeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<WelfareTypeBean> response, int id) {
                // Only result code 1 adds tabs; other codes and errors leave just the type-0 tab.
                if (response.getResultCode() == 1) {
                    // Appended after the type-0 entry: fetched types 3 and 5 give tabs 0, 3, 5.
                    mTypeList.addAll(response.getResultBody().getList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void queryDraws(int typeId) {
        LuckDrawAdapter adapter = new LuckDrawAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Bound before setEmptyView, so that setEmptyView(int) has this list as a parent to
        // inflate the layout into.
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setEmptyView(R.layout.layout_no_data);
        adapter.setOnItemClickListener(new LuckDrawListener(getActivity(), getActivity().getSupportFragmentManager()));

        // One request of up to 200 draws, as the welfare lists do; no paging.
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "200");
        String url = HttpAPI.URL_GET_DRAW_INFO_LIST;
        // Type 0 means all and goes to the plain list address with no typeId; type 3 sends page 1,
        // pageSize 200 and typeId 3 to the by-type address.
        if (typeId != 0) {
            map.put("typeId", String.valueOf(typeId));
            url = HttpAPI.URL_GET_DRAW_INFO_LIST_BY_TYPE;
        }
        MyHttpUtil.postWithToken(url, map).execute(new ClassCallBack<Result<LuckDrawListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<LuckDrawListBean> response, int id) {
                if (response.getResultCode() == 1) {
                    // Replaces the rows; an empty or null result leaves the empty layout showing.
                    adapter.setNewData(response.getResultBody().getList());
                } else {
                    // Any other code shows the server's message and keeps whatever rows were
                    // there.
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }
}
