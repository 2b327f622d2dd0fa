/*
 * Launch screen that shows a one-time disclaimer, signs the device in as a guest when no user is
 * stored, optionally shows a splash ad, and then hands off to MainActivity. initLayout runs init
 * either directly or from the disclaimer dialog's callback. init sends the guest login request
 * without waiting for its reply and then moves on. toMainLayout is reached from the no-ad branch,
 * from a missing ad container, or from the ad's result callback, and its isFinishing check keeps a
 * repeated call from opening the main screen twice. A successful login stores the user, the token
 * and a score, carrying a locally kept score over when the server reports zero.
 */
package com.pritania.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.config.Constant;
import com.pritania.entity.LoginBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.ad.pangolin.PangolinPlug;
import com.pritania.plugs.login.LoginPlatform;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.CommonUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.SPUtils;
import com.ta.utdid2.device.UTDevice;

import java.util.HashMap;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {


    /**
     * Ad container; when it is null, the ad view callback skips showing the ad and goes straight
     * on to the main screen.
     */
    FrameLayout splashContainer;

    @Override
    protected void initLayout() {
        // Until the disclaimer has been acknowledged, init runs from the dialog's callback
        // instead, so no login, ad or navigation happens before the dialog reports back.
        if(!SpFirst.isKnow()){
            //免责声明弹窗
            DialogUtil.showDisclaimerDialog(getSupportFragmentManager(), () -> init());
        }else{
            init();
        }
    }

    private void init(){
        // With no stored login, a guest account is requested from the device identifier and a
        // generated id; the request is asynchronous, so the ad and navigation steps below run
        // without waiting for its result.
        if (!SpUser.checkLogin()) {
            //未登录时以游客身份登录
            login(new ThreePlatformUserInfoEntity(UTDevice.getUtdid(this), CommonUtil.genUid(), "http://203.0.113.10:7009/static/head/head.png", LoginPlatform.Tourist));
        }
        // With ads switched off in configuration, the main screen opens immediately.
        if (!Constant.OPEN_AD) {
            toMainLayout();
            return;
        }
        PangolinPlug.getInstance().showSplashAd(this, new PangolinPlug.Callback() {
            @Override
            public void call(View view) {
                if (splashContainer == null) {
                    toMainLayout();
                    return;
                }
                // The ad view replaces anything already in the container; the result callback
                // below is what later leaves the splash.
                splashContainer.removeAllViews();
                splashContainer.addView(view);
            }

            @Override
            public void call(boolean isSuccess) {
                // Runs whether the ad succeeded or not, so the splash moves on once the ad reports
                // its outcome.
                toMainLayout();
            }
        });
    }

    /**
     * The "type" and "origin" query parameters of the launching URI are forwarded. Either extra is
     * null when the parameter is absent. The splash finishes so Back does not return to it, and a
     * second callback after that opens nothing again.
     */
    private void toMainLayout(){
        if (isFinishing()) return;
        Uri data = getIntent().getData();
        Intent intent = new Intent();
        if(data!=null){
            intent.putExtra("type",data.getQueryParameter("type"));
            intent.putExtra("origin",data.getQueryParameter("origin"));
        }
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // The container is emptied to drop the ad view before the activity finishes.
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Posts the profile to the login endpoint, mapping the platform enum to a numeric type
     * (Tourist is 3, the two other listed platforms are 2 and 1); any other platform sends no type
     * field.
     */
    private void login(ThreePlatformUserInfoEntity entity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("wxId", entity.getId());
        map.put("name", entity.getName());
        map.put("imgUrl", entity.getIconUrl());
        if (entity.getLoginPlatform() == LoginPlatform.QQ) {
            map.put("type", "2");
        } else if (entity.getLoginPlatform() == LoginPlatform.Wechat) {
            map.put("type", "1");
        } else if (entity.getLoginPlatform() == LoginPlatform.Tourist) {
            map.put("type", "3");
        }

        MyHttpUtil.post("app/appLogin", map)
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        // Only result code 1 counts as success; other codes, and errors reaching
                        // the empty onError, leave the stored user, token and score unchanged.
                        if (response.getResultCode() == 1) {
                            SpUser.saveUserInfo(new UserInfoEntity(entity.getId(), entity.getName(), response.getResultBody().getTelephone(), entity.getIconUrl(), entity.getLoginPlatform()));
                            SpToken.saveToken(response.getResultBody().getToken());
                            double integral = response.getResultBody().getIntegral();
                            //服务端积分为0时继承本地保存的积分
                            long score = 0;
                            try {
                                // The local score is read with a Long default; if the stored value
                                // has another type the cast throws and score stays 0.
                                score = (Long) SPUtils.get(SplashActivity.this, "score", 0L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Example: server integral 0 and local score 250 sends 250 as an
                            // inherit entry through ScoreModel instead of saving 0; integral 40
                            // saves 40 whatever the local score is.
                            if (integral == 0 && score != 0) {
                                new ScoreModel().addScore(SplashActivity.this, ScoreModel.ID_ADD_SCORE_INHERIT, String.valueOf(score), ScoreModel.TYPE_SCORE_INHERIT,
                                        bean -> {});
                            } else {
                                SpScore.saveScore(response.getResultBody().getIntegral());
                                // Called after saving so the application-level score picks up the
                                // new value.
                                BaseApplication.updateScore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }
}
