/*
 * Collects a phone number, checks that it is non-empty and matches the China mobile-number regex,
 * then posts it with the user's token to the updateTelephone endpoint. A loading dialog covers the
 * request. On result code 1 the cached user info gets the new phone, and the activity returns
 * result code 33 and closes; any other code shows the server's message. The view fields are
 * filled, and the bind button routed to onViewClicked, by BindPhoneActivity_ViewBinding.
 */
package com.pritania.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.RegexValidateUtil;
import com.pritania.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

public class BindPhoneActivity extends BaseActivity {
    Toolbar mToolbar;
    TextView mTvTitleName;
    EditText mEtPhone;

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initLayout() {
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(view -> finish());
        mTvTitleName.setText("绑定手机");
    }

    /**
     * Runs when the bind button is clicked. The number is trimmed first so surrounding spaces
     * neither fail the regex nor get sent to the server.
     */
    public void onViewClicked() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtil.show("请输入手机号");
            return;
        }

        if (!RegexValidateUtil.isChinaPhoneLegal(phone)){
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        bindPhone(phone);
    }

    private void bindPhone(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("telephone", phone);

        // Shown before the request and cancelled in both callbacks, so the dialog closes whether
        // the call fails or answers.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MyHttpUtil.postWithToken("https://www.app-server.example/miniapp/app/updateTelephone", map).execute(new ClassCallBack<Result>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());

                if (loadingDialog != null)
                    loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result result, int id) {
                if (loadingDialog != null)
                    loadingDialog.cancel();

                if (result.getResultCode() == 1){
                    // The cached user object is updated and saved again, so later reads of SpUser
                    // see the bound phone without another request.
                    SpUser.saveUserInfo(SpUser.getUserInfo().setPhone(phone));
                    ToastUtil.show("绑定成功");
                    // Result code 33 lets the opener tell a successful bind apart from a
                    // back-press, which returns RESULT_CANCELED.
                    setResult(33);
                    finish();
                } else {
                    ToastUtil.show(result.getResultMsg());
                }
            }
        });
    }
}
