package com.pritania.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    /**
     * The launcher intent of an installed app, or null when the package is not installed; callers
     * catch the failure of starting a null intent.
     */
    public static Intent getIntentByPackageName(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
