/*
 * Lets the user trade active points for score. Six tiles each have a fixed active cost from 60 to
 * 360, and a tap opens a confirm dialog only if the current balance covers that cost. Confirming
 * rechecks the balance, deducts the cost through ActiveCache and adds (cost/60)*1000 to SpScore.
 * It then refreshes this screen's balance label and the views registered in BaseApplication.
 */
package com.pritania.activity;

import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.cache.ActiveCache;
import com.pritania.cache.score.SpScore;
import com.pritania.util.CommonUtil;
import com.pritania.util.DialogUtil;

import java.util.Random;

/**
 * 类描述：活力值兑换页面
 */

public class ActiveExchangeActivity extends BaseActivity {

    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.alipay_100)
    RelativeLayout alipay100;
    @BindView(R.id.alipay_300)
    RelativeLayout alipay300;
    @BindView(R.id.alipay_500)
    RelativeLayout alipay500;
    @BindView(R.id.wechat_100)
    RelativeLayout wechat100;
    @BindView(R.id.wechat_300)
    RelativeLayout wechat300;
    @BindView(R.id.wechat_500)
    RelativeLayout wechat500;

    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.hit_user_tv)
    TextView hit_user_tv;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Sample point values; initLayout picks three of them at random for the hit_user_tv line.
     */
    private String[] datas = new String[]{"1000","2000","3000","4000","5000","6000"};
    private Random random = new Random();

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(view -> finish());
        mTvTitleName.setText("");
    }

    @Override
    protected void initLayout() {
        tv_amount.setText(ActiveCache.getNoZeroActiveStr());
        initToolbar();

        // Each tile includes its own child with id tv_tixian, so the lookup is scoped to the tile
        // to reach that tile's label.
        TextView tv_100_ali = alipay100.findViewById(R.id.tv_tixian);
        TextView tv_300_ali = alipay300.findViewById(R.id.tv_tixian);
        TextView tv_500_ali = alipay500.findViewById(R.id.tv_tixian);

        TextView tv_100_wc = wechat100.findViewById(R.id.tv_tixian);
        TextView tv_300_wc = wechat300.findViewById(R.id.tv_tixian);
        TextView tv_500_wc = wechat500.findViewById(R.id.tv_tixian);

        // Labels show the score each tile grants, matching (cost/60)*1000 in showPayDialog: a cost
        // of 60 gives 1000, up to 360 giving 6000.
        tv_100_ali.setText(Html.fromHtml("<font color=\"#C7665C\">1000</font>积分"));
        tv_300_ali.setText(Html.fromHtml("<font color=\"#C7665C\">2000</font>积分"));
        tv_500_ali.setText(Html.fromHtml("<font color=\"#C7665C\">3000</font>积分"));

        tv_100_wc.setText(Html.fromHtml("<font color=\"#C7665C\">4000</font>积分"));
        tv_300_wc.setText(Html.fromHtml("<font color=\"#C7665C\">5000</font>积分"));
        tv_500_wc.setText(Html.fromHtml("<font color=\"#C7665C\">6000</font>积分"));

        String hit = "";

        // Pairs three generated user ids with random entries from datas and formats them into the
        // hit template.
        String content = String.format(hit,CommonUtil.genUid(),datas[random.nextInt(datas.length)],CommonUtil.genUid(),datas[random.nextInt(datas.length)],CommonUtil.genUid(),datas[random.nextInt(datas.length)]);
        hit_user_tv.setText(content);
    }

    @OnClick({R.id.alipay_100, R.id.alipay_300, R.id.alipay_500, R.id.wechat_100, R.id.wechat_300, R.id.wechat_500,R.id.tv_rule})
    public void onViewClicked(View view) {
        double amount = ActiveCache.getActive();
        switch (view.getId()) {
            case R.id.tv_rule:
                DialogUtil.showActiveDialog(getSupportFragmentManager());
                break;
            case R.id.alipay_100:

                // Costs rise by 60 per tile: 60, 120 and 180 for the alipay tiles, and 240, 300
                // and 360 for the wechat ones.
                if (amount < 60){
                    Toast.makeText(this,"活力值不足，无法兑换",Toast.LENGTH_SHORT).show();
                    return;
                }
                showPayDialog(60);

                break;
            case R.id.alipay_300:

                if (amount < 120){
                    Toast.makeText(this,"活力值不足，无法兑换",Toast.LENGTH_SHORT).show();
                    return;
                }
                showPayDialog(120);
                break;
            case R.id.alipay_500:
                if (amount < 180){
                    Toast.makeText(this,"活力值不足，无法兑换",Toast.LENGTH_SHORT).show();
                    return;
                }
                showPayDialog(180);
                break;
            case R.id.wechat_100:
                if (amount < 240){
                    Toast.makeText(this,"活力值不足，无法兑换",Toast.LENGTH_SHORT).show();
                    return;
                }
                showPayDialog(240);
                break;
            case R.id.wechat_300:
                if (amount < 300){
                    Toast.makeText(this,"活力值不足，无法兑换",Toast.LENGTH_SHORT).show();
                    return;
                }
                showPayDialog(300);
                break;
            case R.id.wechat_500:
                if (amount < 360){
                    Toast.makeText(this,"活力值不足，无法兑换",Toast.LENGTH_SHORT).show();
                    return;
                }
                showPayDialog(360);
                break;
        }
    }

    /**
     * The argument is the active cost, and the score gained is (amount/60)*1000 in integer
     * arithmetic. For example, 120 yields 2*1000 = 2000 and 180 yields 3000.
     */
    public void showPayDialog(int amount){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title("");
        builder.content(String.format("",amount,(amount/60)*1000));
        builder.positiveText("确定").onPositive((dialog, which) -> {
            // Reads the balance again at confirm time rather than reusing the value checked on
            // tap, so a balance that dropped meanwhile is refused and the dialog stays open.
            double mActive = ActiveCache.getActive();
            if (mActive < amount){
                Toast.makeText(this,"活力值不足，无法兑换",Toast.LENGTH_SHORT).show();
                return;
            }
            // Active is deducted before score is added, and both values are written straight to
            // their caches.
            ActiveCache.saveActive(mActive - amount);

            SpScore.saveScore(SpScore.getScore() + (amount/60)*1000);
            Toast.makeText(this,"恭喜您兑换成功",Toast.LENGTH_LONG).show();
            dialog.dismiss();
            // Refreshes the local label first, then the shared score and active views held by
            // BaseApplication.
            tv_amount.setText(ActiveCache.getNoZeroActiveStr());
            BaseApplication.updateActive();
            BaseApplication.updateScore();

        });
        builder.negativeText("取消").onNegative((dialog, which) -> {
            dialog.dismiss();
        });
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        // The buttons do not close the dialog by themselves. That is why both handlers call
        // dismiss explicitly, and why the insufficient-balance path leaves the dialog showing.
        builder.autoDismiss(false);
        builder.show();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_active_exchange;
    }
}
