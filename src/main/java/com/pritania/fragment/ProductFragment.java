/*
 * Shows a one-column list of welfare items for a first-level type and an optional second-level
 * type. Building the view loads nothing; setSecondTypeId starts the request, which posts both ids
 * and puts the returned list into the adapter and into the "product" cache. The first-level id
 * falls back to BaseApplication.WELFARE_FIRST_TYPE_ID when it is empty, and the item decoration is
 * attached once per view.
 */
package com.pritania.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.pritania.BaseApplication;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.decoration.LuckDrawItemDecoration;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.WelfareProductBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.listener.WelfareListener;
import com.pritania.util.CacheUtil;
import com.pritania.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ProductFragment extends BaseFragment {
    private static final String ARG_FIRST_TYPE_ID = "mFirstTypeId";
    /**
     * The second-level id is stored under the key "position", and onCreate reads it back with that
     * key.
     */
    private static final String ARG_SECOND_TYPE_ID = "position";

    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;

    private String mFirstTypeId;
    private String mSecondTypeId;
    private LoadingDialog mLoadingDialog;
    private WelfareAdapter mWelfareAdapter;
    private LuckDrawItemDecoration mLuckDrawItemDecoration;
    /**
     * Records whether mLuckDrawItemDecoration is already on mRvWelfare, so later responses do not
     * add it again.
     */
    private boolean isAddItemDecoration = false;

    public static ProductFragment newInstance(String firstTypeId, String secondTypeId) {
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FIRST_TYPE_ID, firstTypeId);
        args.putString(ARG_SECOND_TYPE_ID, secondTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts with no second-level filter; onCreate then takes the value from the arguments.
     */
    public ProductFragment() {
        this.mSecondTypeId = "";
    }

    /**
     * A click always reloads. Otherwise a reload happens when no list is shown yet, or when the id
     * is not empty. For example, a non-click with "0" while items are shown becomes "" and sends
     * nothing, while "7" reloads.
     */
    public void setSecondTypeId(String secondTypeId, boolean isClick) {
        mSecondTypeId = secondTypeId;
        // "0" is handled the same as an empty id, and "" is what gets sent.
        if (TextUtils.equals("0", mSecondTypeId)) {
            mSecondTypeId = "";
        }
        if (isClick) {
            queryWelfareList(mSecondTypeId);
        } else {
            if (mWelfareAdapter == null
                    || mWelfareAdapter.getData() == null
                    || mWelfareAdapter.getData().size() == 0) {
                queryWelfareList(mSecondTypeId);
            } else {
                if (!TextUtils.isEmpty(mSecondTypeId)) {
                    queryWelfareList(mSecondTypeId);
                }
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance, and that would fail
        // here.
        mFirstTypeId = getArguments().getString(ARG_FIRST_TYPE_ID);
        mSecondTypeId = getArguments().getString(ARG_SECOND_TYPE_ID);
        if (TextUtils.isEmpty(mFirstTypeId)) {
            mFirstTypeId = BaseApplication.WELFARE_FIRST_TYPE_ID;
        }
    }

    @Override
    protected void initLayout() {
        mLoadingDialog = new LoadingDialog(getContext());
        mLuckDrawItemDecoration = new LuckDrawItemDecoration(getActivity());
        // A new view gets a new list, which does not have the decoration yet.
        isAddItemDecoration = false;
        initListView();
    }

    private void initListView() {
        mWelfareAdapter = new WelfareAdapter();
        // A grid with a span count of 1 gives a single column.
        mRvWelfare.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRvWelfare.setAdapter(mWelfareAdapter);
        mWelfareAdapter.setOnItemClickListener(new WelfareListener(getActivity(), getActivity().getSupportFragmentManager()));
    }

    private void queryWelfareList(String secondTypeId) {
        // This repeats the onCreate fallback because this method can be reached through
        // setSecondTypeId at any time; if the fallback is empty as well, nothing is sent.
        if (TextUtils.isEmpty(mFirstTypeId)) {
            mFirstTypeId = BaseApplication.WELFARE_FIRST_TYPE_ID;
        }
        if (TextUtils.isEmpty(mFirstTypeId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", mFirstTypeId);
        map.put("secondId", secondTypeId);
        // One page of up to 200 items is asked for, and no further pages are requested.
        map.put("page", "1");
        map.put("pageSize", "200");
        MyHttpUtil.post("app/getIntegralActivities", map).execute(new ClassCallBack<Result<WelfareProductBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.cancel();
                }
                // A failure only shows the exception message and leaves the shown list as it is.
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<WelfareProductBean> result, int id) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.cancel();
                }
                if (result.getResultCode() == 1) {
                    // The list is cached even when there is no adapter yet to show it.
                    CacheUtil.cache("product", result.getResultBody().getList());
                    // Asked before the view is set up, there is no list to fill yet.
                    if (mWelfareAdapter == null) {
                        return;
                    }
                    mWelfareAdapter.setNewData(result.getResultBody().getList());
                    try {
                        if (mLuckDrawItemDecoration != null && !isAddItemDecoration) {
                            // Removing the decoration first keeps a single copy on the list even
                            // if it was already attached.
                            mRvWelfare.removeItemDecoration(mLuckDrawItemDecoration);
                            mRvWelfare.addItemDecoration(mLuckDrawItemDecoration);
                            isAddItemDecoration = true;
                        }
                    } catch (Exception e) {
                        // If attaching the decoration fails, the error is printed and the new list
                        // still shows.
                        e.printStackTrace();
                    }
                } else {
                    // Any other result code shows the server's message and keeps the old list.
                    ToastUtil.show(result.getResultMsg());
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_score_vp;
    }
}
