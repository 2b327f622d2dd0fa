/*
 * Turns a response body into the type argument that a concrete or anonymous subclass names, such
 * as Result<LuckDrawInfoBean>, by reading that argument through reflection and parsing with Gson.
 * Before parsing, a body reporting resultCode -1 shows an expiry toast and clears the cached user
 * and token.
 */
package com.pritania.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.util.ToastUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 自定义CallBack解析类，拿到对应的bean
 *
 */
public abstract class ClassCallBack<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        if (!TextUtils.isEmpty(string)) {
            // This is a plain text match, so it fires only for the exact compact form
            // "resultCode":-1, with no space after the colon.
            if (string.contains("\"resultCode\":-1")) {
                ToastUtil.show("登录过期，请重新登录哦~~");
                //清除用户信息缓存
                SpUser.clear();
                SpToken.clear();
            }
        }
        // The superclass must be parameterized, so ClassCallBack has to be subclassed with a
        // concrete type argument, as in the listeners' anonymous classes, or this cast fails.
        Type[] actualTypeArguments = ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments();
        Type type = actualTypeArguments[0];
        // Parsing still runs after an expired-login body, so onResponse receives the server's
        // error result and not null.
        return new Gson().fromJson(string, type);
    }

}
