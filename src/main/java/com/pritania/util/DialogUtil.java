/*
 * Static helpers that build the app's dialogs, set whether each can be dismissed, attach
 * listeners, and show them by adding them to a FragmentManager in a transaction committed with
 * commitAllowingStateLoss. That commit does not throw if the activity has already saved its state,
 * but then the dialog may not come back when the activity is restored. Several methods feed one
 * reward chain. A reward video from AdManage reports a score, and showDoubleKillDialog displays
 * it. Confirming plays a second video, then showLoopDialog offers twice the first score and can
 * reopen itself for as long as the user keeps confirming. The score entry points read and advance
 * a count kept by ScoreManager, which stops grants once it reaches 60 and drives a countdown to
 * the next multiple of ten.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.MainActivity;
import com.pritania.cache.ActiveCache;
import com.pritania.common.ConfigManager;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.ActiveDialog;
import com.pritania.dialog.CustomerServiceDialog;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.ExitAppTipDialog;
import com.pritania.dialog.GongZhongHaoDialog;
import com.pritania.dialog.GuideDialog;
import com.pritania.dialog.HongBaoDialog;
import com.pritania.dialog.LoginDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.ad.AdManage;

/**
 * Holds no state; each method creates a new dialog on every call, so calling one twice shows two
 * copies instead of reusing the first.
 */
public class DialogUtil {

    /***
     * 弹出超暴击弹窗
     * @param fragmentManager
     * @param fee
     */
    public static void showDoubleKillDialog(FragmentManager fragmentManager, double fee, ScoreChangeTipDialog.Listener listener) {
        // Shows fee as the dialog's amount. All behaviour on confirm comes from the caller's
        // listener; every caller here plays a second video and then opens a loop dialog at twice
        // the amount.
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("立即翻倍", "", false, fee);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        // Adding the dialog through a transaction with an empty tag means it cannot be found later
        // by tag. The commit is scheduled, not run at once, so the dialog is attached only after
        // the current message finishes.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /***
     * 继续获得积分弹窗
     * @param activity
     * @param fragmentManager
     * @param rewardScore
     */
    public static void showLoopDialog(Activity activity, FragmentManager fragmentManager, double rewardScore) {
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("继续获得积分", "", false, rewardScore);
        dialog.setCancelable(false);
        // Confirming plays a score video and, when it reports back, opens another dialog of this
        // same kind. The chain has no limit and ends only when the user presses cancel, which does
        // nothing.
        dialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showScoreVideo(activity, false, obj ->{
                    // The video callback's value is cast to Double and becomes the next dialog's
                    // amount, so each round shows what the latest video granted, e.g. 12.5 and
                    // then 8.0.
                    showLoopDialog(activity, fragmentManager, (Double) obj);
                    MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.base_coin_drop);
                    // Releases the player once the coin sound ends; nothing else holds a reference
                    // to it, so without this the native player would stay allocated.
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /***
     * 继续获得积分弹窗
     * @param activity
     * @param fragmentManager
     * @param rewardScore
     * @param showActive
     */
    public static void showLoopDialog(Activity activity, FragmentManager fragmentManager, double rewardScore, boolean showActive) {
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("继续获得积分", "", false, rewardScore);
        dialog.setCancelable(false);
        // This flag is the only difference from the three-argument overload. The recursive call
        // below falls back to that overload, so only the first dialog in a chain gets the flag.
        dialog.showActive(showActive);
        dialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showScoreVideo(activity, false, obj->{
                    showLoopDialog(activity, fragmentManager, (Double) obj);
                    MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.base_coin_drop);
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /***
     * 显示新手指引弹窗
     * @param fragmentManager
     */
    public static void showGuideDialog(FragmentManager fragmentManager) {
        GuideDialog dialog = new GuideDialog();
        dialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /***
     * 免责弹窗
     * @param fragmentManager
     */
    public static DisclaimerDialog showDisclaimerDialog(FragmentManager fragmentManager, DisclaimerDialog.OnAgreeListener onAgreeListener) {
        DisclaimerDialog dialog = new DisclaimerDialog();
        dialog.setCancelable(false);
        dialog.setOnAgreeListener(onAgreeListener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();
        return dialog;
    }

    /***
     * 退出应用提示弹窗
     * @param fragmentManager
     */
    public static ExitAppTipDialog showExitAppTipDialog(FragmentManager fragmentManager, DisclaimerDialog.OnAgreeListener onAgreeListener) {
        ExitAppTipDialog dialog = new ExitAppTipDialog();
        dialog.setCancelable(false);
        dialog.setOnAgreeListener(onAgreeListener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();
        return dialog;
    }

    /***
     * 签到弹窗
     * @param fragmentManager
     */
    public static void showSignInDialog(FragmentManager fragmentManager) {
        SignInDialog dialog = new SignInDialog();
        dialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /***
     * 安装助手弹窗
     * @param fragmentManager
     */
    public static void showInstallDialog(Activity activity, FragmentManager fragmentManager) {
        /***
         * 安装助手积分领取
         */
        ScoreModel scoreModel = new ScoreModel();
        // No dialog appears until the score request calls back; if it never does, the user sees
        // nothing. The amount 50 is sent as text, while the dialog shows whatever reward the
        // result reports.
        scoreModel.addScore(activity,
                ScoreModel.ID_ADD_SCORE_4,
                String.valueOf(50),
                ScoreModel.TYPE_SCORE_8, result -> {

            ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("确定",
                    "打开安装的应用体验1分钟将额外获得<font color=\"#FF0000\">100积分</font>",
                    false,result.getRewardScore());
            dialog.setCancelable(false);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dialog, "");
            fragmentTransaction.commitAllowingStateLoss();

        });

    }


    /***
     * 安装助手额外奖励领取弹窗
     * @param fragmentManager
     */
    public static void showInstallRewardDialog(Activity activity,FragmentManager fragmentManager, double rewardScore) {
        // The amount is joined in using Double's string form, so a reward of 30 appears as "30.0"
        // in the message.
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("立即获取","恭喜您获得" + rewardScore +"下载体验积分<br/>继续获得积分（点击后继续观看广告）", false,rewardScore);
        dialog.setCancelable(false);
        dialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // Three steps run in order: a score video, then a double-kill dialog showing the
                // video's score, then on confirm a second video that takes that score.
                AdManage.getInstance().showScoreVideo(activity, false,obj -> showDoubleKillDialog(fragmentManager, (Double) obj, new ScoreChangeTipDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        AdManage.getInstance().showScoreVideo(activity, (Double) obj,result -> {
                            // Doubles the first video's score, not the second callback's result.
                            // If the first video gave 15, the loop dialog offers 30.
                            showLoopDialog(activity,fragmentManager, (Double) obj*2);
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
            }
            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }


    /***
     * 安装助手重复领取奖励的提示
     * @param fragmentManager
     */
    public static void showInstallRewardedDialog(Activity activity, FragmentManager fragmentManager) {
        // Passes 0 as the amount. Confirming starts the same video, double-kill and loop sequence
        // as showInstallRewardDialog.
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("继续获取","您已经获得过该应用积分奖励" +
                "\n\n    是否获取更多积分", true,0);
        dialog.setCancelable(false);
        dialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showScoreVideo(activity, false,obj -> showDoubleKillDialog(fragmentManager, (Double) obj, new ScoreChangeTipDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        AdManage.getInstance().showScoreVideo(activity, (Double) obj,result -> {
                            showLoopDialog(activity,fragmentManager, (Double) obj*2);
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /***
     * 观看激励广告的简单提示弹窗
     * @param context
     * @param title
     * @param action
     * @param btnName
     * @param callBack
     */
    public static void showSimpleAdDialog(Context context, String title, String action, String btnName, CallBack callBack) {

        // Context must be a MainActivity. The ad call below casts it to Activity and the fragment
        // manager comes from a MainActivity cast, so any other context fails with
        // ClassCastException.
        SimpleTipDialog dialog = new SimpleTipDialog(title, action, btnName, false);
        dialog.setCancelable(false);
        dialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // The caller's callBack receives the ad result directly; no score, count or
                // follow-up dialog is handled here.
                AdManage.getInstance().showRewardAd(((Activity) context), ConfigManager.getInstance().getVideo(), callBack);
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        // The fixed tag lets this dialog be found with findFragmentByTag, unlike the dialogs added
        // with an empty tag.
        fragmentTransaction.add(dialog, "simple_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /***
     * 客服弹窗
     * @param fragmentManager
     */
    public static CustomerServiceDialog showCustomerServiceDialog(FragmentManager fragmentManager) {
        // Returns the instance so the caller can keep working with it. Because the commit is
        // scheduled, the dialog is not yet attached when this returns.
        CustomerServiceDialog customerServiceDialog = new CustomerServiceDialog();
        customerServiceDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(customerServiceDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
        return customerServiceDialog;
    }

    /***
     * 登录弹窗
     * @param fragmentManager
     */
    public static LoginDialog showLoginDialog(FragmentManager fragmentManager) {
        // Like the other returning helpers: uncancelable, empty tag, and the instance is handed
        // back before the transaction runs.
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(loginDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
        return loginDialog;
    }

    /***
     * 公众号弹窗
     * @param fragmentManager
     */
    public static GongZhongHaoDialog showGongZhongHaoDialog(FragmentManager fragmentManager) {
        GongZhongHaoDialog gongZhongHaoDialog = new GongZhongHaoDialog();
        gongZhongHaoDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(gongZhongHaoDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
        return gongZhongHaoDialog;
    }

    /***
     * 红包弹窗
     * @param fragmentManager
     */
    public static HongBaoDialog showHongBaoDialog(FragmentManager fragmentManager) {
        // Same pattern as the login and customer-service helpers.
        HongBaoDialog hongBaoDialog = new HongBaoDialog();
        hongBaoDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(hongBaoDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
        return hongBaoDialog;
    }
    /***
     * 兑换弹窗
     * @param fragmentManager
     */
    public static ScoreExchangeDialog showScoreExchangeDialog(FragmentManager fragmentManager) {
        ScoreExchangeDialog scoreExchangeDialog = new ScoreExchangeDialog();
        // One of only two dialogs here set as cancelable, so back or an outside touch can dismiss
        // it; every other dialog must be closed through its own buttons.
        scoreExchangeDialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(scoreExchangeDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
        return scoreExchangeDialog;
    }


    /**
     * 弹出拿取积分弹窗
     *
     * @param baseActivity
     * @param title
     * @param integralActivityId
     */
    public static void showGetScoreDialog(BaseActivity baseActivity, String title,String integralActivityId) {
        // Counts down to the next multiple of ten views. With times = 23, 23 % 10 = 3, so the
        // message says 7; at times = 30 it says 10, not 0.
        String message = String.format("再观看%d次将获得<font color=\"#FF0000\">“超暴击”</font>积分", 10 - ScoreManager.getInstance().getTimes(baseActivity) % 10);
        SimpleTipDialog getScoreDialog = new SimpleTipDialog(title, message, "", true);
        getScoreDialog.setCancelable(false);
        getScoreDialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showRewardAd(baseActivity, ConfigManager.getInstance().getVideo(), result -> {
                    // The limit is read before the count is incremented. At 59 one more grant is
                    // allowed and the count becomes 60, after which every attempt shows the toast.
                    if (ScoreManager.getInstance().getTimes(baseActivity) < 60) {
                        //处理积分逻辑
                        double fee = ScoreManager.getInstance().addRandomScore(baseActivity);
                        // Counted as soon as the ad succeeds, before the score request, so it
                        // advances even if the request never calls back.
                        ActiveCache.addCount();
                        ScoreModel scoreModel = new ScoreModel();
                        scoreModel.addScore(baseActivity,
                                integralActivityId,
                                String.valueOf(fee),
                                ScoreModel.TYPE_SCORE_9, bean -> {
                                    // The view count only advances once the score request
                                    // succeeds. A failed request leaves the 60 limit and the
                                    // countdown unchanged.
                                    ScoreManager.getInstance().addTimes(baseActivity);
                                    //弹超暴击弹窗
                                    showDoubleKillDialog(baseActivity.getSupportFragmentManager(), fee, new ScoreChangeTipDialog.Listener() {
                                        @Override
                                        public void onConfirm() {
                                            // Doubles the locally drawn fee for the loop dialog,
                                            // e.g. fee 4.5 leads to an offer of 9.0.
                                            AdManage.getInstance().showScoreVideo(baseActivity, fee, obj -> showLoopDialog(baseActivity, baseActivity.getSupportFragmentManager(),fee*2));
                                        }
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                });
                    } else {
                        Toast.makeText(baseActivity, "今日积分获取已达上限，明天再试", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

        FragmentTransaction fragmentTransaction = baseActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(getScoreDialog, "score_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * 弹出拿取积分弹窗
     *
     * @param baseActivity
     * @param title
     */
    public static void showGetScoreDialog(BaseActivity baseActivity, String title) {
        String message = String.format("再观看%d次将获得<font color=\"#FF0000\">“超暴击”</font>积分", 10 - ScoreManager.getInstance().getTimes(baseActivity) % 10);
        // Differs from the overload above in the dialog's last flag, in sending
        // ScoreModel.ID_ADD_SCORE_4 with TYPE_SCORE_1, and in taking the amount from the server
        // result instead of the local fee.
        SimpleTipDialog getScoreDialog = new SimpleTipDialog(title, message, "", false);
        getScoreDialog.setCancelable(false);
        getScoreDialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showRewardAd(baseActivity, ConfigManager.getInstance().getVideo(), result -> {
                    if (ScoreManager.getInstance().getTimes(baseActivity) < 60) {
                        //处理积分逻辑
                        double fee = ScoreManager.getInstance().addRandomScore(baseActivity);
                        ActiveCache.addCount();
                        ScoreModel scoreModel = new ScoreModel();
                        scoreModel.addScore(baseActivity,
                                ScoreModel.ID_ADD_SCORE_4,
                                String.valueOf(fee),
                                ScoreModel.TYPE_SCORE_1, bean -> {
                                    ScoreManager.getInstance().addTimes(baseActivity);
                                    //弹超暴击弹窗
                                    showDoubleKillDialog(baseActivity.getSupportFragmentManager(), bean.getRewardScore(), new ScoreChangeTipDialog.Listener() {
                                        @Override
                                        public void onConfirm() {
                                            // Both the second video and the loop offer use the
                                            // server amount; a reported 5.0 leads to a loop dialog
                                            // offering 10.0.
                                            AdManage.getInstance().showScoreVideo(baseActivity, bean.getRewardScore(), obj -> showLoopDialog(baseActivity, baseActivity.getSupportFragmentManager(), bean.getRewardScore() * 2));
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                });
                    } else {
                        // Shown only once the count reaches 60. The dialog was already added and
                        // the ad already watched, so the user only learns of the limit after the
                        // video.
                        Toast.makeText(baseActivity, "今日积分获取已达上限，明天再试", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

        FragmentTransaction fragmentTransaction = baseActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(getScoreDialog, "score_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /***
     * 退出弹窗
     * @param activity
     */
    public static void showQuitDialog(MainActivity activity) {
        QuitDialog quitDialog = new QuitDialog();
        quitDialog.setCancelable(false);
        quitDialog.setListener(new QuitDialog.Listener() {
            @Override
            public void onConfirm() {
                // Confirming does not quit. It starts the same video, double-kill and loop
                // sequence used by the install reward dialogs, and the activity stays open.
                AdManage.getInstance().showScoreVideo(activity, false, obj ->
                        showDoubleKillDialog(activity.getSupportFragmentManager(), (Double) obj, new ScoreChangeTipDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                AdManage.getInstance().showScoreVideo(activity, (Double) obj, result -> {
                                    showLoopDialog(activity, activity.getSupportFragmentManager(), (Double) obj * 2);
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        }));
            }

            @Override
            public void onCancel() {
                // Cancel is the only path here that closes the activity.
                activity.finish();
            }
        });
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(quitDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /***
     * 活动弹窗
     * @param fragmentManager
     */
    public static void showActiveDialog(FragmentManager fragmentManager) {
        ActiveDialog activeDialog = new ActiveDialog();
        // Cancelable like the exchange dialog, so the user can dismiss it without choosing an
        // action.
        activeDialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(activeDialog, "");
        fragmentTransaction.commitAllowingStateLoss();

    }
}
