/*
 * Shows a list of activities, a scrolling marquee of people who shared, and a rule dialog opened
 * from a tap. The marquee data is fetched once when the layout is set up, but the activity list is
 * fetched again on every resume. It is fetched with the user's token when logged in and without it
 * otherwise. The marquee flips between onStart and onStop.
 */
package com.pritania.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gongwen.marqueen.MarqueeView;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.KnifeListAdapter;
import com.pritania.adapter.KnifeMarqueeAdapter;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.RuleDialog;
import com.pritania.entity.KnifeListBean;
import com.pritania.entity.KnifePeopleBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

public class KnifeListFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    MarqueeView mMarqueeView;
    private KnifeListAdapter mKnifeListAdapter;
    /**
     * Keeps the body of the last successful activity reply.
     */
    private KnifeListBean mKnifeListBean;

    public static KnifeListFragment newInstance() {
        return new KnifeListFragment();
    }

    @Override
    protected void initLayout() {
        mKnifeListAdapter = new KnifeListAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mKnifeListAdapter);
        // The marquee people are loaded once here, while the activity list is loaded in onResume.
        querySharePeople();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Committing with state loss allowed
     * avoids an exception when the state has already been saved; the caller passes the activity's
     * manager.
     */
    private void showRuleDialog(FragmentManager childManager) {
        RuleDialog dialog = new RuleDialog();
        dialog.setCancelable(false);
        FragmentTransaction transaction = childManager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * 刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on each resume lets the list follow a login or logout made on another
        // screen.
        queryActivitiesList();
    }

    private void querySharePeople() {
        MyHttpUtil.post("app/getSharePeoples", new HashMap<>()).execute(
                new ClassCallBack<Result<KnifePeopleBean>>() {
                    @Override
                    public void onResponse(Result<KnifePeopleBean> response, int id) {
                        // Only a result code of 1 fills the marquee, and errors are ignored. The
                        // view is checked for null because the reply can arrive after the views
                        // have been unbound.
                        if (response.getResultCode() == 1) {
                            KnifeMarqueeAdapter adapter = new KnifeMarqueeAdapter(getActivity());
                            adapter.setData(response.getResultBody().getUsers());
                            if (mMarqueeView != null) {
                                mMarqueeView.setMarqueeFactory(adapter);
                                mMarqueeView.startFlipping();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                }
        );
    }

    private void queryActivitiesList() {
        // Both branches handle the reply in the same way and differ only in whether the request
        // carries the login token.
        if (SpUser.checkLogin()) {
            MyHttpUtil.postWithToken("app/getActivities", new HashMap<>()).execute(
                    new ClassCallBack<Result<KnifeListBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.show(e.getMessage());
                        }

                        @Override
                        public void onResponse(Result<KnifeListBean> response, int id) {
                            if (response.getResultCode() == 1) {
                                mKnifeListBean = response.getResultBody();
                                mKnifeListAdapter.setNewData(mKnifeListBean.getActivities());
                            } else {
                                ToastUtil.show(response.getResultMsg());
                            }
                        }
                    }
            );
        } else {
            MyHttpUtil.post("app/getActivities", new HashMap<>()).execute(
                    new ClassCallBack<Result<KnifeListBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.show(e.getMessage());
                        }

                        @Override
                        public void onResponse(Result<KnifeListBean> response, int id) {
                            if (response.getResultCode() == 1) {
                                mKnifeListBean = response.getResultBody();
                                mKnifeListAdapter.setNewData(mKnifeListBean.getActivities());
                            } else {
                                ToastUtil.show(response.getResultMsg());
                            }
                        }
                    }
            );
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_knife_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping restarts on each start and is stopped in onStop, so it runs only while the
        // fragment is visible.
        mMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMarqueeView.stopFlipping();
    }

    /**
     * This runs from the rule text's click listener, which is set up by the binding class.
     */
    public void onViewClicked() {
        showRuleDialog(getActivity().getSupportFragmentManager());
    }
}
