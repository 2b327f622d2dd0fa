/*
 * Shows a login sheet with QQ and WeChat buttons, and a tourist button unless it is hidden, and
 * then signs the user in with the app server. A platform button first goes through
 * UmThreePlatformAuthManager. Its successful profile is passed to the second login overload, which
 * posts to "app/appLogin"; the tourist path builds its profile locally and skips that step. On
 * success the overload stores the user info and token, may carry a locally kept score over to the
 * account, closes the dialog and notifies OnLoginListener.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.common.ConfigManager;
import com.pritania.entity.LoginBean;
import com.pritania.entity.ScoreBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.login.LoginPlatform;
import com.pritania.plugs.login.ThreePlatformAuthListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.CommonUtil;
import com.pritania.util.SPUtils;
import com.pritania.util.ToastUtil;
import com.ta.utdid2.device.UTDevice;

import java.util.HashMap;

import okhttp3.Call;

public class LoginDialog extends DialogFragment {
    private ImageView mIvTourist;
    private OnLoginListener mOnLoginListener;
    /**
     * Read only in onCreateView, so hideTouristLogin has to be called before the dialog's view is
     * created to have any effect.
     */
    private boolean isShowTouristLogin = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));//设置对话框背景为透明
        View root = inflater.inflate(R.layout.dialog_login, container, false);
        ImageView ivQq = root.findViewById(R.id.iv_qq);
        ImageView ivWechat = root.findViewById(R.id.iv_wechat);
        mIvTourist = root.findViewById(R.id.iv_tourist);
        ImageView ivClose = root.findViewById(R.id.iv_close);

        if (!isShowTouristLogin) {
            mIvTourist.setVisibility(View.GONE);//隐藏游客登录按钮
        }

        ivClose.setOnClickListener(view -> dismiss());
        ivQq.setOnClickListener(v -> {
            login(LoginPlatform.QQ);
        });
        ivWechat.setOnClickListener(v -> {
            login(LoginPlatform.Wechat);
        });
        mIvTourist.setOnClickListener(view -> touristLogin());
        return root;
    }

    //游客登录
    public void touristLogin() {
        // The tourist path builds its profile here: the id is the value UTDevice.getUtdid returns
        // for this device, the name comes from CommonUtil.genUid and the avatar is a fixed server
        // image.
        login(new ThreePlatformUserInfoEntity(UTDevice.getUtdid(getContext()), CommonUtil.genUid(), "http://203.0.113.10:7009/static/head/head.png", LoginPlatform.Tourist));
    }

    /**
     * Only a completed auth goes on to the server login; cancel and error do nothing, and the
     * dialog stays open.
     */
    private void login(LoginPlatform loginPlatform) {
        new UmThreePlatformAuthManager(getActivity())
                .login(loginPlatform, new ThreePlatformAuthListener() {
                    @Override
                    public void onAuthComplete(ThreePlatformUserInfoEntity entity) {
                        login(entity);
                    }

                    @Override
                    public void onAuthCancel() {

                    }

                    @Override
                    public void onAuthError() {

                    }
                });
    }

    /**
     * Maps the platform to the server's type code: Wechat sends "1", QQ "2" and Tourist "3", and
     * any other platform sends no type key. The profile id goes under the wxId key whichever
     * platform produced it.
     */
    private void login(ThreePlatformUserInfoEntity entity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("wxId", entity.getId());
        params.put("name", entity.getName());
        params.put("imgUrl", entity.getIconUrl());
        params.put("appId", ConfigManager.getInstance().getPlatformAppId());
        if (entity.getLoginPlatform() == LoginPlatform.QQ) {
            params.put("type", "2");
        } else if (entity.getLoginPlatform() == LoginPlatform.Wechat) {
            params.put("type", "1");
        } else if (entity.getLoginPlatform() == LoginPlatform.Tourist) {
            params.put("type", "3");
        }

        // The loading dialog is cancelled in both callbacks, so a request that fails or gets a
        // reply always removes it.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        MyHttpUtil.post("app/appLogin", params).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<LoginBean> response, int id) {
                loadingDialog.cancel();
                // Only result code 1 counts as success; any other code shows the server's message
                // and leaves this dialog open.
                if (response.getResultCode() == 1) {
                    // The telephone comes from the server reply, while the id, name, icon and
                    // platform come from the auth profile.
                    UserInfoEntity infoEntity = new UserInfoEntity(entity.getId(), entity.getName(),
                            response.getResultBody().getTelephone(), entity.getIconUrl(), entity.getLoginPlatform());
                    SpUser.saveUserInfo(infoEntity);
                    SpToken.saveToken(response.getResultBody().getToken());
                    double score = response.getResultBody().getIntegral();
                    long localScore = 0;
                    // The stored "score" is read as a long; a missing entry yields the default 0,
                    // and a failed read or cast is caught and also falls back to 0.
                    try {
                        localScore = (long) SPUtils.get(getContext(), "score", (long) 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        localScore = 0;
                    }
                    // Carries a guest's local score over to an account that has none: server
                    // integral 0 with local 150 submits "150" as an inherit entry, while a server
                    // score of 25 or a local 0 sends nothing. The reply from addScore is ignored.
                    if (score == 0 && localScore != 0) {
                        new ScoreModel().addScore(getContext(), ScoreModel.ID_ADD_SCORE_INHERIT,
                                String.valueOf(localScore), ScoreModel.TYPE_SCORE_INHERIT, new ScoreModel.AddScoreListener() {
                                    @Override
                                    public void onAddScore(ScoreBean bean) {

                                    }
                                });
                    }

                    // The dialog is dismissed before the listener runs, so the listener always
                    // sees it closed.
                    dismiss();
                    if (mOnLoginListener != null) {
                        mOnLoginListener.login();
                    }
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    public void setLoginListener(OnLoginListener listener) {
        this.mOnLoginListener = listener;
    }

    /**
     * Returns this so the call can be chained onto the constructor before show.
     */
    public LoginDialog hideTouristLogin() {
        this.isShowTouristLogin = false;
        return this;
    }

    /**
     * Called once after a successful server login, and not when auth fails or the server rejects
     * the login.
     */
    public interface OnLoginListener {
        void login();
    }

}
