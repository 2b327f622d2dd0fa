package com.pritania.util;

import android.content.Context;

public class AppUtils {

    /**
     * The application label from the manifest.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
