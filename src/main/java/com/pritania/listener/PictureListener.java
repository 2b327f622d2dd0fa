/*
 * Routes a click on a Picture to a destination chosen by its integer type: an in-app detail or web
 * screen, an external view of a URL, another app launched with a code copied first, a group-join
 * deep link, an account dialog, or a score-redemption flow. For types 1–6, when Constant.OPEN_AD
 * is on and the picture is an ad, a simple ad dialog is shown first and its button runs the same
 * action. Types 7–10 check the score from ScoreManager, and for type 7 an active value from
 * ActiveCache, before a confirm dialog calls ScoreModel.consumeScore. Types 8–10 record a
 * successful exchange in SPUtils under the picture id, so later clicks skip payment.
 */
package com.pritania.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.activity.CourseDetailActivity;
import com.pritania.activity.H5Activity;
import com.pritania.activity.PictureDetailActivity;
import com.pritania.cache.ActiveCache;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.Picture;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.IntentUtil;
import com.pritania.util.SPUtils;
import com.pritania.util.ToastUtil;

/**
 * 图片跳转监听
 */
public class PictureListener implements View.OnClickListener {
    /**
     * Used both to start activities and to host dialogs. It must be a FragmentActivity for type 6
     * and a BaseActivity whenever checkScore shows the earn-score dialog, or the casts throw
     * ClassCastException.
     */
    private Context mContext;
    /**
     * Its type selects the branch in onClick. Its toUrl, id, integral, tip and title feed the
     * targets and dialogs.
     */
    private Picture mPicture;

    public PictureListener(Context context, Picture picture) {
        mContext = context;
        mPicture = picture;

    }

    @Override
    public void onClick(View view) {
        // Types outside 1–12 match no case, so the click does nothing.
        switch (mPicture.getType()) {
            case 1:
                // Types 1–6 repeat this gate. The ad dialog appears only when OPEN_AD and isAd are
                // both true, and the lambda opens the target when the dialog's button is used;
                // otherwise the target opens at once.
                if (Constant.OPEN_AD) {
                    if (mPicture.isAd()) {
                        DialogUtil.showSimpleAdDialog(mContext,
                                "观看广告学习详细教程", "",
                                "立即观看", v -> {
                                    startPictureDetail();
                                });
                    } else {
                        startPictureDetail();
                    }
                } else {
                    startPictureDetail();
                }
                break;
            case 2:
                if (Constant.OPEN_AD) {
                    if (mPicture.isAd()) {
                        DialogUtil.showSimpleAdDialog(mContext,
                                "观看广告解锁", "",
                                "立即观看", v -> {
                                    startInnerWeb();
                                });
                    } else {
                        startInnerWeb();
                    }
                } else {
                    startInnerWeb();
                }
                break;
            case 3:
                if (Constant.OPEN_AD) {
                    if (mPicture.isAd()) {
                        DialogUtil.showSimpleAdDialog(mContext,
                                "观看广告解锁", "",
                                "立即观看", v -> {
                                    startOutWeb();
                                });
                    } else {
                        startOutWeb();
                    }
                } else {
                    startOutWeb();
                }
                break;
            case 4:
                if (Constant.OPEN_AD) {
                    if (mPicture.isAd()) {
                        DialogUtil.showSimpleAdDialog(mContext,
                                "观看广告解锁", "",
                                "立即观看", v -> {
                                    openBaiDuYun(mPicture.getToUrl());
                                });
                    } else {
                        openBaiDuYun(mPicture.getToUrl());
                    }
                } else {
                    openBaiDuYun(mPicture.getToUrl());
                }
                break;
            case 5:
                if (Constant.OPEN_AD) {
                    if (mPicture.isAd()) {
                        DialogUtil.showSimpleAdDialog(mContext,
                                "观看广告解锁", "",
                                "立即观看", v -> {
                                    joinQQGroup(mPicture.getToUrl());
                                });
                    } else {
                        joinQQGroup(mPicture.getToUrl());
                    }
                } else {
                    joinQQGroup(mPicture.getToUrl());
                }
                break;
            case 6:
                if (Constant.OPEN_AD) {
                    if (mPicture.isAd()) {
                        DialogUtil.showSimpleAdDialog(mContext,
                                "观看广告解锁", "",
                                "立即观看", v -> {
                                    // The toUrl and tip reach the dialog through setData after
                                    // showGongZhongHaoDialog has created it.
                                    DialogUtil.showGongZhongHaoDialog(((FragmentActivity) mContext)
                                            .getSupportFragmentManager())
                                            .setData(mPicture.getToUrl(), mPicture.getTip());
                                });
                    } else {
                        DialogUtil.showGongZhongHaoDialog(((FragmentActivity) mContext)
                                .getSupportFragmentManager())
                                .setData(mPicture.getToUrl(), mPicture.getTip());
                    }
                } else {
                    DialogUtil.showGongZhongHaoDialog(((FragmentActivity) mContext)
                            .getSupportFragmentManager())
                            .setData(mPicture.getToUrl(), mPicture.getTip());
                }
                break;
            case 7:
                // Score is checked before the active value, so a user short on both sees only the
                // score prompt.
                if (!checkScore()) {
                    return;
                }
                //先检查活动值420
                if (ActiveCache.getActive() < 420) {
                    // For example, an active value of 400 is below 420, so this dialog shows and
                    // the pay dialog never opens.
                    showActiveLimitDialog();
                    return;
                }
                showPayDialog(mPicture);
                break;
            case 8:
                //先判断是否已经兑换
                if ((Boolean) SPUtils.get(mContext, String.valueOf(mPicture.getId()), false)) {
                    startInnerWeb();
                    return;
                }
                if (!checkScore()) {
                    return;
                }
                // Reached only when the score covers the cost; the exchange dialog opens the type
                // 8 target after success.
                showExchangeDialog(mPicture);
                break;
            case 9:
                //先判断是否已经兑换
                if ((Boolean) SPUtils.get(mContext, String.valueOf(mPicture.getId()), false)) {
                    startOutWeb();
                    return;
                }
                if (!checkScore()) {
                    return;
                }
                showExchangeDialog(mPicture);
                break;
            case 10:
                //先判断是否已经兑换
                if ((Boolean) SPUtils.get(mContext, String.valueOf(mPicture.getId()), false)) {
                    openBaiDuYun(mPicture.getToUrl());
                    return;
                }
                if (!checkScore()) {
                    return;
                }
                showExchangeDialog(mPicture);
                break;
            case 11:
            // Types 11 and 12 share this branch with no ad or score gate. The whole Picture goes
            // to CourseDetailActivity as an extra, so Picture must be Serializable or Parcelable
            // for putExtra to accept it.
            case 12:
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.putExtra(CourseDetailActivity.KEY_PICTURE, mPicture);
                mContext.startActivity(intent);
                break;
        }
    }

    private void startOutWeb() {
        // openUrl returns silently when toUrl is null or empty.
        openUrl(mPicture.getToUrl());
    }

    private void startInnerWeb() {
        Intent intent = new Intent(mContext, H5Activity.class);
        // H5Activity reads the address under its own KEY_URL constant.
        intent.putExtra(H5Activity.KEY_URL, mPicture.getToUrl());
        mContext.startActivity(intent);
    }

    private void startPictureDetail() {
        Intent intent = new Intent(mContext, PictureDetailActivity.class);
        // The key "picture" is a literal here rather than a constant, so PictureDetailActivity has
        // to read the same string.
        intent.putExtra("picture", mPicture);
        mContext.startActivity(intent);
    }

    /**
     * Passes when score is at least the integral: score 100 with integral 100 passes, and 99
     * fails. On failure it shows the earn-score dialog carrying the picture id when ads are on, or
     * a toast otherwise. Callers then return without further action.
     */
    private boolean checkScore() {
        if (ScoreManager.getInstance().getScore() < mPicture.getIntegral()) {
            if (Constant.OPEN_AD) {
                DialogUtil.showGetScoreDialog((BaseActivity) mContext,
                        "积分不足，观看视频可以赚取积分", String.valueOf(mPicture.getId()));
            } else {
                ToastUtil.show("您当前积分不足，观看视频可以赚取积分");
            }
            return false;
        }
        return true;
    }

    //活动值不够提示
    public void showActiveLimitDialog() {
        // autoDismiss is false, so the positive handler dismisses explicitly; tapping outside or
        // pressing back also cancels the dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.title("温馨提示");
        builder.content("兑换需要扣除420活力值，您当前活力值不足，加油奥力给~");
        builder.positiveText("确定");
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
        });
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        builder.autoDismiss(false);
        builder.show();
    }


    //支付弹出窗
    public void showPayDialog(Picture aricle) {

        // The layout must contain tvTip, etQQ and tv_exchange, or findViewById returns null and
        // the calls below throw.
        View view = View.inflate(mContext, R.layout.layout_pay, null);
        TextView tvTip = view.findViewById(R.id.tvTip);
        EditText etQQ = view.findViewById(R.id.etQQ);
        TextView tvExchange = view.findViewById(R.id.tv_exchange);

        // Html.fromHtml turns the font tag into a red span; with integral 500 the cost appears as
        // "500积分" in red.
        tvTip.setText(Html.fromHtml("确定花<font color=\"#FF4342\">" + aricle.getIntegral() + "积分"
                + "</font>兑换" + aricle.getIntegral() + "吗?"));

        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.customView(view, false);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        builder.autoDismiss(false);
        // With autoDismiss false, the dialog stays open after a validation toast so the user can
        // correct the field; only the success callback closes it.
        final MaterialDialog dialog = builder.show();

        tvExchange.setOnClickListener(v -> {

            String qq = etQQ.getText().toString().trim();
            // trim runs first, so a field of only spaces counts as empty and blocks the exchange.
            if (TextUtils.isEmpty(qq)) {
                ToastUtil.show("请填写您的QQ号，否则客服无法联系发放所兑换的宝贝");
                return;
            }

            // The score is read again at tap time instead of reusing the result from onClick.
            if (ScoreManager.getInstance().getScore() < aricle.getIntegral()) {
                ToastUtil.show("账户积分不足，无法兑换");
                return;
            }

            // Subtracts the same 420 that onClick required, for example 500 becomes 80, then
            // BaseApplication.updateActive refreshes it. This runs before consumeScore is sent.
            ActiveCache.saveActive(ActiveCache.getActive() - 420);
            BaseApplication.updateActive();
            ScoreModel scoreModel = new ScoreModel();
            // The id, cost and contact number are all sent as strings. The callback shows the
            // success toast, closes the dialog and refreshes the score through
            // BaseApplication.updateScore.
            scoreModel.consumeScore(mContext,
                    String.valueOf(aricle.getId()),
                    String.valueOf(aricle.getIntegral()),
                    qq,
                    scoreBean -> {
                        ToastUtil.show("恭喜您兑换成功^_^\n客服将在48小时内审核后联系您发放宝贝，请耐心等待");
                        dialog.dismiss();
                        BaseApplication.updateScore();
                    });
        });

    }


    public void showExchangeDialog(Picture aricle) {

        // The layout must contain tvTip, tv_cancel and tv_sure. This dialog is built with
        // cancelable false and autoDismiss false, so its buttons close it explicitly.
        View view = View.inflate(mContext, R.layout.layout_exchange, null);
        TextView tvTip = view.findViewById(R.id.tvTip);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);

        // Unlike the pay dialog, the tip names the picture's title after the red cost.
        tvTip.setText(Html.fromHtml("确定花<font color=\"#FF4342\">" + aricle.getIntegral() + "积分"
                + "</font>兑换" + aricle.getTitle() + "吗?"));

        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.customView(view, false);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(false);
        builder.autoDismiss(false);
        final MaterialDialog dialog = builder.show();

        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });


        // The score is read again when confirm is tapped; a shortfall only shows a toast and
        // leaves the dialog open.
        tvSure.setOnClickListener(v -> {
            if (ScoreManager.getInstance().getScore() < aricle.getIntegral()) {
                ToastUtil.show("账户积分不足，无法兑换");
                return;
            }

            ScoreModel scoreModel = new ScoreModel();
            // This overload of consumeScore takes no contact number, unlike the one in
            // showPayDialog.
            scoreModel.consumeScore(mContext,
                    String.valueOf(aricle.getId()),
                    String.valueOf(aricle.getIntegral()),
                    scoreBean -> {
                        ToastUtil.show("恭喜您兑换成功^_^");
                        BaseApplication.updateScore();
                        // Stores true under the picture id; onClick reads this key for types 8–10
                        // to open the target directly next time.
                        SPUtils.put(mContext, String.valueOf(aricle.getId()), true);
                        dialog.dismiss();
                        // Opens the target matching the type once the exchange succeeds. Types
                        // other than 8, 9 and 10 open nothing here.
                        if (aricle.getType() == 8) {
                            startInnerWeb();
                        } else if (aricle.getType() == 9) {
                            openUrl(aricle.getToUrl());
                        } else if (aricle.getType() == 10) {
                            openBaiDuYun(aricle.getToUrl());
                        }
                    });
        });

    }

    private void openWechat(String wechat) {
        //跳转微信
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cData = ClipData.newPlainText("Label", wechat);
        cm.setPrimaryClip(cData);
        ToastUtil.show("微信号" + "已复制到粘贴板~");

        try {
            mContext.startActivity(IntentUtil.getIntentByPackageName(mContext, "com.tencent.mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * TextUtils.isEmpty is true for both null and "", so neither starts an activity. Nothing
     * catches the startActivity call, so a URI that no app can view throws
     * ActivityNotFoundException.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    /****************
     * 发起添加群流程，key为群的key
     * <p>
     * 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended to the deep link as given. The method returns false when
        // startActivity throws, for example when no app handles the scheme; onClick ignores the
        // result.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {

            return false;
        }
    }


    //百度云
    private void openBaiDuYun(String code) {

        // The code is copied before the launch attempt, so it stays on the clipboard even when the
        // app is missing and the download dialog appears instead.
        copyToClipboard(code);

        try {
            mContext.startActivity(IntentUtil.getIntentByPackageName(mContext, "com.baidu.netdisk"));
        } catch (Exception e) {
            e.printStackTrace();
            showDownloadBaiDuYunDialog(mContext);
        }
    }


    private void showDownloadBaiDuYunDialog(Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.tip)
                .content("您还没有安装百度网盘哦~~~\n点击确认可前往安装")
                .positiveText(R.string.choose_confirm_label)
                .negativeText(R.string.choose_cancel_label)
                .onPositive((dialog, which) -> {
                    // The positive button sends a fixed download address to openUrl, which opens
                    // it in whichever app handles viewing that address.
                    openUrl("http://gdown.baidu.com/data/wisegame/6d8009f12acd6ac0/0a476d8009f12acd6ac03e05ca29ac25.apk");
                })
                .show();

    }

    private void copyToClipboard(String text) {
        // Each call replaces the current primary clip; "Label" is only the clip's description, not
        // the copied text.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cData = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(cData);
    }

}
