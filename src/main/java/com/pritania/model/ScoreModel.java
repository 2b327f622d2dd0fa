/*
 * Keeps the user's point balance in local storage through SpScore and hands results to callers as
 * ScoreBean callbacks. Adding and consuming change the stored balance by the given amount and call
 * back synchronously, with no network request. The public add and consume entry points first
 * require login; if the user is logged out they show a login dialog and retry from its listener.
 * Only exchangeScore contacts the server: it redeems a card number and adds the returned reward to
 * the stored balance.
 */
package com.pritania.model;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.pritania.BaseApplication;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ScoreBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.Callable;
import com.pritania.util.DialogUtil;
import com.pritania.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

public class ScoreModel {

    /**
     * String codes intended for the scoreType argument of addScore.
     */
    public static String TYPE_SCORE_1 = "1";
    public static String TYPE_SCORE_2 = "2";
    public static String TYPE_SCORE_3 = "3";
    public static String TYPE_SCORE_4 = "4";
    public static String TYPE_SCORE_5 = "5";
    public static String TYPE_SCORE_INHERIT = "6";
    public static String TYPE_SCORE_7 = "7";
    public static String TYPE_SCORE_8 = "8";
    public static String TYPE_SCORE_9 = "9";
    public static String TYPE_SCORE_10 = "10";
    public static String TYPE_SCORE_11 = "11";
    public static String TYPE_SCORE_BIND_PHONE = "12";
    /**
     * Ids intended for the id argument of addScore.
     */
    public static String ID_ADD_SCORE_1="99996";
    public static String ID_ADD_SCORE_3="99998";
    public static String ID_ADD_SCORE_4="99995";
    public static String ID_ADD_SCORE_5="99991";
    public static String ID_ADD_SCORE_INHERIT="99997";

    /**
     * Lets a caller implement only onAddScore and still be passed wherever a Callable<ScoreBean>
     * is expected, because call forwards to it.
     */
    public interface AddScoreListener extends Callable<ScoreBean> {
        void onAddScore(ScoreBean bean);
        default void call(ScoreBean bean) { onAddScore(bean); }
    }

    public void addScore(Context context, String id, String scoreNumber,
                         String scoreType, Callable<ScoreBean> callBack) {
        // When logged out, the add waits until the login dialog reports success; the context must
        // then be a FragmentActivity to supply the FragmentManager.
        if (SpUser.checkLogin()) {
            addScore(context, id, scoreNumber, scoreType, "", callBack);
        } else {
            DialogUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager())
                    .setLoginListener(() -> {
                        addScore(context, id, scoreNumber, scoreType, "", callBack);
                    });
        }

    }

    public void addScore(Context context, String id, String scoreNumber,
                         String scoreType, String remark, Callable<ScoreBean> callBack) {
        // Double.valueOf throws NumberFormatException on non-numeric input before anything is
        // saved. Example: stored 120.0 plus "30" saves 150.0 and reports a reward of 30.0.
        double allScores = SpScore.getScore() + Double.valueOf(scoreNumber);
        SpScore.saveScore(allScores);
        BaseApplication.updateScore();
        ScoreBean scoreBean = new ScoreBean();
        scoreBean.setAllScore(allScores);
        scoreBean.setRewardScore(Double.valueOf(scoreNumber));
        // The callback is optional and runs on the caller's thread before this method returns.
        if (callBack != null) {
            callBack.call(scoreBean);
        }
    }

    public void consumeScore(Context context, String id,
                             String scoreNumber, Callable<ScoreBean> callBack) {
        // Uses an empty contact string for exchanges that need no delivery details.
        consumeScore(context, id, scoreNumber, "", callBack);
    }

    public void consumeScore(Context context, String id,
                             String scoreNumber,String contractInfo, Callable<ScoreBean> callBack) {

        // Same login gating as addScore: a logged-out user is asked to log in and the consumption
        // runs from the login listener.
        if (SpUser.checkLogin()) {
            consumeScores(context, id, scoreNumber, contractInfo, callBack);
        } else {
            DialogUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager())
                    .setLoginListener(() -> consumeScores(context, id, scoreNumber, contractInfo, callBack));
        }
    }

    public void consumeScores(Context context, String id,
                             String scoreNumber,String contractInfo, Callable<ScoreBean> callBack) {
        // The amount is subtracted as given, so callers check the balance first. Example: stored
        // 500 minus "200" saves 300 and reports 200 in rewardScore. Unlike addScore, this does not
        // call BaseApplication.updateScore, so callers refresh the display themselves.
        double allScores = SpScore.getScore() - Double.valueOf(scoreNumber);
        SpScore.saveScore(allScores);
        ScoreBean scoreBean = new ScoreBean();
        scoreBean.setAllScore(allScores);
        scoreBean.setRewardScore(Double.valueOf(scoreNumber));
        if (callBack != null) {
            callBack.call(scoreBean);
        }
    }

    /**
     * 获取用户积分信息
     */
    public void getUserScoreInfo(Context context, Callable<ScoreBean> callBack) {
        ScoreBean scoreBean = new ScoreBean();
        // Only the locally stored total is filled in; rewardScore keeps the ScoreBean default.
        scoreBean.setAllScore(SpScore.getScore());
        if (callBack != null) {
            callBack.call(scoreBean);
        }
    }

    public void exchangeScore(Context context, String cardNum,
                              Callable<ScoreBean> callBack) {
        LoadingDialog loadingDialog=new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("cardNum", cardNum);

        MyHttpUtil.postWithToken("app/exchangeCardNum", map)
                .execute(new ClassCallBack<Result<ScoreBean>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The loading dialog is cancelled in both callbacks, so it closes on every
                        // outcome.
                        loadingDialog.cancel();
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onResponse(Result<ScoreBean> response, int id) {
                        loadingDialog.cancel();
                        if (response.getResultCode() == 1) {
                            // A result code of 1 means success; the server's reward is added to
                            // the local balance rather than replacing it. Example: local 40 plus a
                            // reward of 60 stores 100.
                            SpScore.saveScore(response.getResultBody().getRewardScore() + SpScore.getScore());
                            BaseApplication.updateScore();
                            if (callBack != null)
                                callBack.call(response.getResultBody());
                        } else {
                            // Failure messages that mention a token are replaced with a prompt to
                            // log in again; all other messages are shown unchanged.
                            if (response.getResultMsg().contains("token")) {
                                ToastUtil.show("登录凭证过期，请重新登录后再兑换");
                            } else {
                                ToastUtil.show(response.getResultMsg());
                            }
                        }
                    }
                });
    }

}
