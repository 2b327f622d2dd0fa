/*
 * Builds a rewards screen with four parts: a tab strip of first-level categories tied to a pager
 * of ProductFragment pages, a spinner of second-level categories for the current tab, a scrolling
 * marquee of point-gain messages, and a score label. Startup fills the marquee with generated
 * lines, wires the pager and spinner, and then requests the first-level categories. Their reply
 * rebuilds firstTypeList and productList in the same order and asks for the second-level
 * categories of the first entry. The field currentPosition is shared by the pager listener, the
 * spinner listener and the second-level reply, and it picks the page that receives a second-level
 * id. Tapping the title's right text or a marquee item fetches share users and opens
 * ExchangeDetailActivity.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritania.BaseApplication;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.adapter.WelfareFirstTypePagerAdapter;
import com.pritania.adapter.WelfareSecondTypeSpinnerAdapter;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.KnifePeopleBean;
import com.pritania.entity.Type;
import com.pritania.entity.WelfareTypeBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.CommonUtil;
import com.pritania.util.ToastUtil;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import butterknife.BindView;
import okhttp3.Call;

/**
 * 福利中心
 */
public class WelfareFragment extends BaseFragment {
    //一级标签
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    //product_viewPager商品分页显示
    @BindView(R.id.vpPic)
    ViewPager vpPic;

    /**
     * Built in initTab from firstTypeList and productList; queryFirstType calls
     * notifyDataSetChanged on it after refilling those lists.
     */
    private WelfareFirstTypePagerAdapter firstTypePagerAdapter;

    //跑马灯
    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;
    /**
     * Shown and hidden together with the spinner by querySecondType, depending on whether
     * second-level types exist.
     */
    @BindView(R.id.iv_second_type)
    ImageView mIvSecondType;
    //二级标签
    @BindView(R.id.spinner_select)
    Spinner mSpinnerSelect;
    /**
     * Handed to BaseApplication in init and reset from ScoreManager on every onResume.
     */
    @BindView(R.id.tv_score)
    TextView mTvScore;
    /**
     * A click fetches share users and opens ExchangeDetailActivity, the same as a marquee item
     * click.
     */
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;

    /**
     * Set from the spinner selection; a "全部" entry is replaced by a Type with id 0.
     */
    private Type mType;//当前二级菜单数据

    /**
     * Created in loadDataByUrl; querySecondType loads each new list into it with setData.
     */
    private WelfareSecondTypeSpinnerAdapter mWelfareSecondTypeSpinnerAdapter;

    //一级菜单数据
    private List<Type> firstTypeList = new ArrayList<>();
    //二级菜单数据
    private List<Type> secondTypeList = new ArrayList<>();
    //viewPager基础元素集合
    private List<ProductFragment> productList = new ArrayList<>();
    /**
     * Marquee text, first filled with generated names and replaced by server names once
     * getSharePeoples returns a non-empty list.
     */
    private List<String> marList = new ArrayList<>();
    private Random random = new Random();
    /**
     * Index of the selected pager page, used to index both firstTypeList and productList.
     */
    private int currentPosition = 0;//当前页面

    @Override
    protected void initLayout() {
        init();
    }

    private void init() {
        // The loop runs for i = 0..20, which gives 21 lines; each line uses 1..10 seconds
        // (nextInt(10)+1) and 500..999 points (nextInt(500)+500).
        for (int i = 0; i <= 20; i++) {
            marList.add(String.format("用户%s运气爆棚%d秒前获得%d积分", CommonUtil.genUid(), random.nextInt(10) + 1, random.nextInt(500) + 500));
        }
        onLoad();
        mMarqueeView.startWithList(marList);
        queryWelfarePeople();
        // Lets the application object update this score label.
        BaseApplication.setWelfareScoreTv(mTvScore);
    }

    /**
     * 获取分享用户
     */
    private void queryWelfarePeople() {
        // The same endpoint as querySharePeople, but here the reply only feeds the marquee.
        String url = "app/getSharePeoples";
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.post(url, map).execute(new ClassCallBack<Result<KnifePeopleBean>>() {
            @Override
            public void onResponse(Result<KnifePeopleBean> response, int id) {
                if (response.getResultCode() == 1) {
                    List<KnifePeopleBean.UsersBean> users = response.getResultBody().getUsers();
                    // With no users the generated lines stay in place.
                    if (users.size() < 1) {
                        return;
                    }
                    marList.clear();
                    for (KnifePeopleBean.UsersBean user : users) {
                        marList.add(String.format("用户%s运气爆棚，%d秒前获得%d积分", user.getName(),
                                random.nextInt(10) + 1, random.nextInt(500) + 500));
                        // The marquee restarts after each added user, so the last call shows every
                        // name; with 3 users it restarts 3 times.
                        mMarqueeView.startWithList(marList);
                    }
                }
            }

            // On failure the marquee keeps its current lines.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void onLoad() {
        loadDataByUrl();
    }

    /**
     * 初始化标签viewPager
     */
    private void initTab() {
        firstTypePagerAdapter = new WelfareFirstTypePagerAdapter(getChildFragmentManager(), firstTypeList, productList);
        vpPic.setAdapter(firstTypePagerAdapter);
        mTabLayout.setupWithViewPager(vpPic);
        // Up to 13 pages on each side of the current one stay alive while the user swipes.
        vpPic.setOffscreenPageLimit(13);//ViewPager的缓存为13帧
        vpPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The selected first-level id is stored in a static field of BaseApplication
                // before its second-level types are requested.
                BaseApplication.WELFARE_FIRST_TYPE_ID = String.valueOf(firstTypeList.get(currentPosition).getId());
                querySecondType(String.valueOf(firstTypeList.get(currentPosition).getId()));
            }
        });

        mTvTitleRight.setOnClickListener(view -> querySharePeople());

        mMarqueeView.setOnItemClickListener((position, textView) -> querySharePeople());
    }

    /**
     * 查询分享者数据
     */
    private void querySharePeople() {
        String url = "app/getSharePeoples";
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.post(url, map).execute(new ClassCallBack<Result<KnifePeopleBean>>() {
            @Override
            public void onResponse(Result<KnifePeopleBean> response, int id) {
                // On success the reply body goes to the next screen under KEY_INFO; otherwise the
                // screen opens without it.
                if (response.getResultCode() == 1) {
                    startActivity(new Intent(getActivity(), ExchangeDetailActivity.class)
                            .putExtra(ExchangeDetailActivity.KEY_INFO, response.getResultBody()));
                } else {
                    toLinkPageNormal(ExchangeDetailActivity.class);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                toLinkPageNormal(ExchangeDetailActivity.class);
            }
        });
    }

    /**
     * initTab runs before initTypes, so firstTypePagerAdapter exists when queryFirstType's reply
     * calls notifyDataSetChanged.
     */
    private void loadDataByUrl() {
        //添加标题栏
        initTab();
        //初始化数据
        initTypes();
        //设置二级标签
        mWelfareSecondTypeSpinnerAdapter = new WelfareSecondTypeSpinnerAdapter(getContext(), secondTypeList);
        mSpinnerSelect.setAdapter(mWelfareSecondTypeSpinnerAdapter);
        mSpinnerSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen row's view is made invisible, and the adapter is told the current
                // type separately.
                if (view != null)
                    view.setVisibility(View.INVISIBLE);
                mType = mWelfareSecondTypeSpinnerAdapter.getItem(position);
                mWelfareSecondTypeSpinnerAdapter.setCurrentType(mType);
                // For example, choosing "全部" sends "0" to the page instead of that entry's own id.
                if (TextUtils.equals(mType.getTitle(), "全部")) {
                    mType = new Type(0, "全部");
                }
                // Only the page at currentPosition receives the new id.
                productList.get(currentPosition).setSecondTypeId(String.valueOf(mType.getId()),true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 初始化一级,默认选择第一个（一级菜单）
     */
    private void initTypes() {
        queryFirstType();
    }

    /**
     * 查询积分商城第一类数据
     */
    private void queryFirstType() {
        // The dialog is cancelled in both the success and the error path.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        String url = "app/getIntegralType";
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.post(url, map).execute(new ClassCallBack<Result<WelfareTypeBean>>() {
            @Override
            public void onResponse(Result<WelfareTypeBean> response, int id) {
                loadingDialog.cancel();
                if (response.getResultCode() == 1) {
                    // Both lists are rebuilt from the same reply in the same order, so index i in
                    // firstTypeList matches page i in productList.
                    firstTypeList.clear();
                    firstTypeList.addAll(response.getResultBody().getList());
                    productList.clear();
                    for (Type type : response.getResultBody().getList()) {
                        productList.add(ProductFragment.newInstance(String.valueOf(type.getId()), ""));
                    }
                    firstTypePagerAdapter.notifyDataSetChanged();
                    vpPic.setCurrentItem(0);
                    // With no categories there is no second-level query and no page load.
                    if (firstTypeList == null || firstTypeList.size() == 0)
                        return;
                    querySecondType(String.valueOf(firstTypeList.get(0).getId()));
                    // The current page loads with an empty second-level id, that is, with no
                    // filter chosen yet.
                    productList.get(currentPosition).setSecondTypeId("",false);
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }
        });
    }

    /**
     * 查询积分商城第二类数据
     *
     * @param typeId 第一类消息的id
     */
    private void querySecondType(String typeId) {
        String url = "app/getIntegralSecondType";
        HashMap<String, String> map = new HashMap<>();
        map.put("typeId", typeId);
        MyHttpUtil.post(url, map).execute(new ClassCallBack<Result<WelfareTypeBean>>() {
            @Override
            public void onResponse(Result<WelfareTypeBean> response, int id) {
                if (response.getResultCode() == 1) {
                    // A reply for a page that is no longer the current one is dropped.
                    if (!typeId.equals(String.valueOf(firstTypeList.get(currentPosition).getId()))) {
                        return;
                    }
                    List<Type> list = response.getResultBody().getList();
                    // An empty or null list hides the spinner and its icon; otherwise both are
                    // shown with the new list.
                    if (list == null || list.size() == 0) {
                        mSpinnerSelect.setVisibility(View.GONE);
                        mIvSecondType.setVisibility(View.GONE);
                    } else {
                        mSpinnerSelect.setVisibility(View.VISIBLE);
                        mIvSecondType.setVisibility(View.VISIBLE);
                        mWelfareSecondTypeSpinnerAdapter.setData(list);
                        mWelfareSecondTypeSpinnerAdapter.notifyDataSetChanged();
                    }
                    //查询二级标签,型号加载默认数据
                    productList.get(currentPosition).setSecondTypeId("",false);
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        // Flipping is only toggled while a live activity is attached.
        if (activity != null && !activity.isDestroyed())
            mMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed())
            mMarqueeView.stopFlipping();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The score is read again each time the screen comes back.
        mTvScore.setText(ScoreManager.getInstance().getScoreStr());
        // Restarts the marquee with the current lines if it stopped.
        if (!mMarqueeView.isFlipping())
            mMarqueeView.startWithList(marList);
    }

}
