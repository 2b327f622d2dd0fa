/*
 * Builds OkHttpUtils request calls for the backend. The two POST methods complete relative paths
 * with the server base address, add the proxy channel id to the caller's parameter map, and send
 * that map as a JSON body. postWithToken also sends the cached login token as a header. get passes
 * its url through unchanged, and callers run the returned RequestCall with a callback such as
 * ClassCallBack.
 */
package com.pritania.http;

import com.google.gson.Gson;
import com.pritania.cache.token.SpToken;
import com.pritania.util.ProxyChannelHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;

/**
 * 网络请求部分
 *
 */
public class MyHttpUtil {

    /**
     * 相对地址拼接上服务器地址后以json形式post
     */
    public static RequestCall post(String url, Map<String, String> params) {

        // The check "http" also matches "https". A path such as "app/getDrawInfo" becomes the base
        // address plus that path.
        if (!url.startsWith("http")) {
            url = "https://www.backend.example/miniapp/" + url;
        }

        // This writes into the caller's own map, so the map must be mutable and not null. Any
        // "proxyId" the caller already put there is replaced.
        params.put("proxyId", ProxyChannelHelper.getProxyId());
        return OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    /**
     * This works like post but also attaches the token from SpToken, which is the token that
     * ClassCallBack clears when a response reports resultCode -1.
     */
    public static RequestCall postWithToken(String url, Map<String, String> params) {

        if (!url.startsWith("http")) {
            url = "https://www.backend.example/miniapp/" + url;
        }
        params.put("proxyId", ProxyChannelHelper.getProxyId());
        return OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("token", SpToken.getToken())
                .build();
    }

    /**
     * No base address is added here, so the caller must pass a complete url.
     */
    public static RequestCall get(String url) {

        return OkHttpUtils.get()
                .url(url)
                .build();
    }

}
