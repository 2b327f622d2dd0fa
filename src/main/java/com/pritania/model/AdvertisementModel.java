/*
 * Reports ad events to the app server. Each method posts the event's numeric type value, a fixed
 * platform value of 1 and the configured app id to its own endpoint, using the token-bearing post
 * helper. Both callbacks are empty, so the calls are fire-and-forget and callers never learn
 * whether a report arrived.
 */
package com.pritania.model;

import com.pritania.common.ConfigManager;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.AdvertisementEnum;

import java.util.HashMap;

import okhttp3.Call;

public class AdvertisementModel {

    /**
     * 上报广告行为记录
     */
    public void addAdRecord(AdvertisementEnum type) {
        HashMap<String, String> map = new HashMap<>();
        // The request map holds strings only, so the enum's numeric value is converted.
        map.put("type", String.valueOf(type.value()));
        map.put("platform", "1");
        map.put("appId", ConfigManager.getInstance().getPlatformAppId());
        MyHttpUtil.postWithToken("https://www.app-server.example/miniapp/app/addAdRecord", map)
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                    }
                });
    }

    /**
     * 上报广告奖励成功记录
     */
    public void addSuccessAdReward(AdvertisementEnum type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type.value()));
        map.put("platform", "1");
        map.put("appId", ConfigManager.getInstance().getPlatformAppId());
        // Same payload as addAdRecord; only the endpoint differs.
        MyHttpUtil.postWithToken("https://www.app-server.example/miniapp/app/addSuccessAdRecord", map)
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                    }
                });
    }

}
