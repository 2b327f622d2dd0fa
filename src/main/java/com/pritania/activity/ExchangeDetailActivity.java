/*
 * Lists the users carried in the intent's KnifePeopleBean, one per row. initLayout builds an
 * inline adapter that draws an avatar and a name for each UsersBean, binds it, sets the empty view
 * and then hands it the users. Nothing is fetched from the network here.
 */
package com.pritania.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.KnifePeopleBean;
import com.pritania.util.ImageUtils;

/**
 * 兑换详情: the users app/getSharePeoples returned (avatar and name). Opened without KEY_INFO when
 * that request failed, which shows the empty view.
 */
public class ExchangeDetailActivity extends BaseActivity {

    /**
     * Public and non-final. Callers put the KnifePeopleBean under this key as a Serializable
     * extra.
     */
    public static String KEY_INFO = "KEY_INFO";

    RecyclerView mRecyclerView;

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_detail;
    }

    @Override
    protected void initLayout() {
        initToolBar("兑换详情");
        BaseQuickAdapter<KnifePeopleBean.UsersBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<KnifePeopleBean.UsersBean, BaseViewHolder>(R.layout.item_draw_help_people) {
                    @Override
                    protected void convert(BaseViewHolder helper, KnifePeopleBean.UsersBean item) {
                        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_head), item.getImg());
                        helper.setText(R.id.tv_name, item.getName());
                    }
                };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setEmptyView(R.layout.layout_no_data);
        KnifePeopleBean info = (KnifePeopleBean) getIntent().getSerializableExtra(KEY_INFO);
        // A missing extra passes null. The adapter turns null into an empty list, so the empty
        // view shows.
        adapter.setNewData(info != null ? info.getUsers() : null);
    }
}
