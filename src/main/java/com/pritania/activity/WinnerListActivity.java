/*
 * Shows the result of a prize draw: the first-prize winner with avatar and masked name, then a
 * three-column grid of second-prize winners. Both data objects arrive as serializable intent
 * extras put there by start. initLayout reads them before filling any view, so the activity
 * expects to be opened with both present.
 */
package com.pritania.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.WinSecondPrizePeopleAdapter;
import com.pritania.entity.OutDrawInfoBean;
import com.pritania.entity.WinnerListBean;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.ImageUtils;

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

public class WinnerListActivity extends BaseActivity {
    /**
     * Extra keys shared by start and initLayout; both sides must use the same constants.
     */
    public static String KEY_WINNER_LIST = "KEY_WINNER_LIST";
    public static String KEY_DRAW_INFO = "KEY_DRAW_INFO";

    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_win_first_prize)
    TextView mTvWinFirstPrize;
    @BindView(R.id.iv_win_first_prize_people)
    CircleImageView mIvWinFirstPrizePeople;
    @BindView(R.id.tv_win_first_prize_people)
    TextView mTvWinFirstPrizePeople;
    @BindView(R.id.tv_win_second_prize)
    TextView mTvWinSecondPrize;
    @BindView(R.id.rv_second_prize)
    RecyclerView mRvSecondPrize;

    private WinnerListBean mWinnerListBean;
    private OutDrawInfoBean.DrawInfoBean mDrawInfoBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_winner_list;
    }

    @Override
    protected void initLayout() {
        // Both extras are required: each is dereferenced below with no fallback.
        mWinnerListBean = (WinnerListBean) getIntent().getSerializableExtra(KEY_WINNER_LIST);
        mDrawInfoBean = (OutDrawInfoBean.DrawInfoBean) getIntent().getSerializableExtra(KEY_DRAW_INFO);

        initToolbar();
        // Prize lines read as prize name, " x", the winner count and a unit, so a count of 3 ends
        // in " x3名".
        mTvWinFirstPrize.setText("奖品：" + mDrawInfoBean.getFirstPrize() + " x" + mDrawInfoBean.getFirstPrizeCount() + "名");
        ImageUtils.loadImgByUrl(mIvWinFirstPrizePeople, mDrawInfoBean.getFirstImg());
        // The first winner's name passes through DesensitizationUtils before it is shown.
        mTvWinFirstPrizePeople.setText(DesensitizationUtils.getShowName(mDrawInfoBean.getFirstName()));
        mTvWinSecondPrize.setText("奖品：" + mDrawInfoBean.getSecondPrize() + " x" + mDrawInfoBean.getSecondPrizeCount() + "名");

        WinSecondPrizePeopleAdapter adapter = new WinSecondPrizePeopleAdapter();
        // Second-prize winners are laid out three per row, so six winners fill two rows.
        mRvSecondPrize.setLayoutManager(new GridLayoutManager(this, 3));
        mRvSecondPrize.setAdapter(adapter);
        adapter.setNewData(mWinnerListBean.getList());
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTvTitleName.setText("中奖者名单");
    }

    /**
     * Launch helper that packs both beans under the keys initLayout reads.
     */
    public static void start(BaseActivity activity, WinnerListBean winnerListBean, OutDrawInfoBean.DrawInfoBean drawInfoBean) {
        activity.startActivity(
                new Intent(activity, WinnerListActivity.class)
                        .putExtra(KEY_WINNER_LIST, winnerListBean)
                        .putExtra(KEY_DRAW_INFO, drawInfoBean)
        );
    }
}
