/*
 * Handles taps on the welfare product list by branching on each product's limit flag and toType.
 * Limited items only show a toast, types 2 to 5 open a URL or a dialog, and types 8 and 9 open the
 * course screen. Types 1, 6 and 7 cost points, so they check the balance and then open a
 * confirmation dialog that calls ScoreModel.consumeScore. For types 6 and 7, the success callback
 * stores a per-pid flag in SPUtils so later taps open the resource without paying again. Type 1
 * also needs 420 activity points in ActiveCache, which its success callback subtracts.
 */
package com.pritania.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.activity.CourseDetailActivity;
import com.pritania.activity.H5Activity;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.cache.ActiveCache;
import com.pritania.common.ScoreManager;
import com.pritania.entity.Product;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.IntentUtil;
import com.pritania.util.SPUtils;
import com.pritania.util.ToastUtil;

import java.util.List;

public class WelfareListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Used to start activities, build dialogs, read and write SPUtils and reach the clipboard; on
     * the insufficient-score paths it is cast to BaseActivity, so it must be one there.
     */
    private Context mContext;
    /**
     * Read only by the type 5 branch.
     */
    private FragmentManager mFragmentManager;

    public WelfareListener(Context context, FragmentManager fragmentManager) {
        this.mContext = context;
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast means this listener only works on a WelfareAdapter; a null or empty list makes
        // the tap a no-op.
        List<Product> list = ((WelfareAdapter) adapter).getData();
        if (list == null || list.size() == 0) {
            return;
        }
        Product product = list.get(position);
        // Read once for the pre-checks below; the confirm handlers in the dialogs read the balance
        // again instead of reusing this value.
        double score = ScoreManager.getInstance().getScore();

        // The limit flag is checked before toType, so a limited product never reaches any exchange
        // path, whatever its type.
        if (product.getIsLimit() == 1) {
            ToastUtil.show("更多宝贝敬请期待");

        } else if (product.getToType() == 1) {
            // Score is checked before activity. Example: amount 500 with score 300 opens the
            // earn-points dialog and stops, even when activity is above 420.
            if (score < product.getAmount()) {
                //积分不足
                DialogUtil.showGetScoreDialog((BaseActivity) mContext,
                                    "积分不足，观看视频可以赚取积分",
                                    String.valueOf(product.getPid()));
                return;
            }

            // 420 matches the activity amount subtracted in showPayDialog's success callback.
            if (ActiveCache.getActive() < 420d) {
                showActiveLimitDialog();
                return;
            }
            showPayDialog(product);

        } else if (product.getToType() == 2) {
            // Types 2, 3 and 4 all open the product URL through openUrl and differ only in their
            // value.
            openUrl(product.getUrl());

        } else if (product.getToType() == 3) {
            openUrl(product.getUrl());

        } else if (product.getToType() == 4) {
            openUrl(product.getUrl());

        }else if (product.getToType() == 5) {
            // Only the product name is passed; the second argument is an empty string.
            DialogUtil.showGongZhongHaoDialog(mFragmentManager)
                    .setData(product.getName() ,"");

        }else if (product.getToType() == 6) {// 百度网盘资源
            // The exchanged flag is keyed by pid, defaults to false and is set to true only in
            // showExchangeDialog's success callback, so once it is set the resource opens
            // directly.
            boolean isExchanged = (boolean) SPUtils.get(mContext, String.valueOf(product.getPid()), false);
            if (isExchanged) {
                openBaiDuYun(product);

            } else {
                if (score < product.getAmount()) {
                    //积分不足
                    DialogUtil.showGetScoreDialog((BaseActivity) mContext,
                            "积分不足，观看视频可以赚取积分",
                            String.valueOf(product.getPid()));
                } else {
                    showExchangeDialog(product);
                }
            }

        }else if (product.getToType() == 7) {// 蓝奏云资源
            // Same flow as type 6, but the exchanged resource opens in H5Activity instead of being
            // copied and launched in another app.
            boolean isExchanged = (boolean) SPUtils.get(mContext, String.valueOf(product.getPid()), false);
            if (isExchanged) {
                openLanzous(product);

            } else {
                if (score < product.getAmount()) {
                    //积分不足
                    DialogUtil.showGetScoreDialog((BaseActivity) mContext,
                            "积分不足，观看视频可以赚取积分",
                            String.valueOf(product.getPid()));
                } else {
                    showExchangeDialog(product);
                }
            }

        }else if (product.getToType() == 8 || product.getToType() == 9) {// 课程
            // No score checks for courses; the whole Product goes in as an extra for
            // CourseDetailActivity.
            mContext.startActivity(new Intent(mContext, CourseDetailActivity.class)
                    .putExtra(CourseDetailActivity.KEY_PRODUCT,product));
        }
    }

    private void openBaiDuYun(Product product) {
        // Copying comes first, so the URL is on the clipboard even if the launch below fails.
        copyToClipboard(product.getUrl());
        try {
            // Any exception from building or starting the intent, such as the app not being
            // installed, leads to the download prompt.
            mContext.startActivity(IntentUtil.getIntentByPackageName(mContext, "com.baidu.netdisk"));
        } catch (Exception e) {
            e.printStackTrace();
            //没安装百度网盘，提示前往下载
            showDownloadBaiDuYunDialog(mContext);
        }
    }

    private void openLanzous(Product product) {
        mContext.startActivity(new Intent(mContext, H5Activity.class)
                .putExtra(H5Activity.KEY_URL,product.getUrl()));
    }

    /**
     * 复制到剪贴板
     */
    private void copyToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 显示兑换弹框
     */
    public void showExchangeDialog(Product product) {
        View view = View.inflate(mContext, R.layout.layout_exchange, null);
        TextView tvTip = view.findViewById(R.id.tvTip);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);

        // The font tag makes Html.fromHtml render the amount in red inside the prompt.
        tvTip.setText(Html.fromHtml("确定花" + "<font color=\"#FF4342\">" + product.getAmount() + "积分</font>兑换" + product.getName() + "吗?"));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.customView(view, false);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(false);
        // With autoDismiss off, the dialog stays open until the cancel button or the success
        // callback dismisses it, so a failed balance check keeps it on screen.
        builder.autoDismiss(false);
        MaterialDialog dialog = builder.show();

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvSure.setOnClickListener(v -> {
            //判断积分是否足够
            if (ScoreManager.getInstance().getScore() < product.getAmount()) {
                ToastUtil.show("账户积分不足，无法兑换");
                return;
            }

            // On success the displayed score is refreshed, the pid is marked exchanged and the
            // dialog closes; types 6 and 7 then open their resource immediately.
            new ScoreModel().consumeScore(mContext, String.valueOf(product.getPid()), String.valueOf(product.getAmount()), scoreBean -> {
                ToastUtil.show("恭喜您兑换成功^_^");
                BaseApplication.updateScore();
                SPUtils.put(mContext, String.valueOf(product.getPid()), true);
                dialog.dismiss();
                if (product.getToType() == 6) {
                    openBaiDuYun(product);
                }else if (product.getToType() == 7) {
                    openLanzous(product);
                }
            });
        });
    }

    /**
     * 显示兑换弹框
     */
    public void showPayDialog(Product product) {
        // Used for type 1 products, whose exchange also needs a contact number from etQQ and costs
        // 420 activity.
        View view = View.inflate(mContext, R.layout.layout_pay, null);
        TextView tvTip = view.findViewById(R.id.tvTip);
        EditText editText = view.findViewById(R.id.etQQ);
        TextView tvExchange = view.findViewById(R.id.tv_exchange);

        tvTip.setText(Html.fromHtml("确定花" + "<font color=\"#FF4342\">" + product.getAmount() + "积分</font>兑换" + product.getName() + "吗?"));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.customView(view, false);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        builder.autoDismiss(false);
        MaterialDialog dialog = builder.show();

        tvExchange.setOnClickListener(v -> {
            String qq = editText.getText().toString().trim();
            // The text is trimmed first, so input of only spaces counts as empty and keeps the
            // dialog open.
            if (TextUtils.isEmpty(qq)) {
                ToastUtil.show("请填写您的QQ号，否则客服无法联系发放所兑换的宝贝");
                return;
            }

            //判断积分是否足够
            if (ScoreManager.getInstance().getScore() < product.getAmount()) {
                ToastUtil.show("账户积分不足，无法兑换");
                return;
            }

            // The overload with contact info sends the entered number along with the pid and
            // amount.
            new ScoreModel().consumeScore(mContext, String.valueOf(product.getPid()), String.valueOf(product.getAmount()), qq, scoreBean -> {
                // 扣除活力值
                ActiveCache.saveActive(ActiveCache.getActive() - 420d);
                BaseApplication.updateActive();
                ToastUtil.show("恭喜您兑换成功^_^\n" +
                        "客服将在48小时内审核后联系您发放宝贝，请耐心等待");
                dialog.dismiss();
                BaseApplication.updateScore();
            });
        });
    }

    /**
     * 显示活力值不足弹框
     */
    public void showActiveLimitDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.title("温馨提示");
        builder.content("兑换需要扣除420活力值，您当前活力值不足，加油奥力给~");
        builder.positiveText("确定");
        // autoDismiss is off, so the positive button has to dismiss the dialog itself.
        builder.onPositive((dialog, which) -> dialog.dismiss());
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        builder.autoDismiss(false);
        builder.show();
    }

    private void showDownloadBaiDuYunDialog(Context context) {
        // The positive button opens a fixed download link through openUrl, which lets the system
        // pick a handler such as a browser.
        new MaterialDialog.Builder(context)
                .title(R.string.tip)
                .content("您还没有安装百度网盘哦~~~\n点击确认可前往安装")
                .positiveText(R.string.choose_confirm_label)
                .negativeText(R.string.choose_cancel_label)
                .onPositive((dialog, which) -> openUrl("http://gdown.baidu.com/data/wisegame/6d8009f12acd6ac0/0a476d8009f12acd6ac03e05ca29ac25.apk"))
                .show();
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        // The plain VIEW action lets the system choose an app by the URI scheme.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        mContext.startActivity(intent);
    }
}
