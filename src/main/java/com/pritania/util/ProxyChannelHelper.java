package com.pritania.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pritania.BaseApplication;

/**
 * The proxy (install channel) this copy of the app was distributed through, sent with every POST.
 * It is the application meta-data "PROXY_ID" of the build; "1" is the app's own channel, also used
 * when the meta-data is absent. Once the server reports the channel closed it stays "1".
 */
public class ProxyChannelHelper {

    private static final String OWN_CHANNEL = "1";
    private static final String KEY_CLOSED = "proxy_channel_closed";
    private static final String META_PROXY_ID = "PROXY_ID";

    public static String getProxyId() {
        Context context = BaseApplication.getAppContext();
        if ((Boolean) SPUtils.get(context, KEY_CLOSED, false)) {
            return OWN_CHANNEL;
        }
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object proxyId = metaData == null ? null : metaData.get(META_PROXY_ID);
            return proxyId == null ? OWN_CHANNEL : String.valueOf(proxyId);
        } catch (PackageManager.NameNotFoundException e) {
            return OWN_CHANNEL;
        }
    }

    public static void closeProxyChannel() {
        SPUtils.put(BaseApplication.getAppContext(), KEY_CLOSED, true);
    }
}
