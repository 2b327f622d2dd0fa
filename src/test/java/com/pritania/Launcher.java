package com.pritania;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the backend replacement on a free loopback port, the launch
 * intent from the manifest, then each screen it opens, printed as its visible texts. On a first run
 * the disclaimer is agreed to, as a user would, to reach the main screen.
 * Run with: mvn -q test -Dtest=Launcher (surefire skips it otherwise).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        System.out.println("backend on port " + TestSupport.backend().port());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        TestSupport.settle(1500);
        print(activity);
        Dialog dialog = TestSupport.dialog();
        if (dialog != null && TestSupport.texts(dialog.getWindow().getDecorView()).contains("同意")) {
            System.out.println("-> tapping 同意");
            TestSupport.click(dialog.getWindow().getDecorView(), "同意");
            TestSupport.settle(1500);
        }
        for (Activity next = TestSupport.next(activity); next != null; next = TestSupport.next(activity)) {
            activity = next;
            TestSupport.settle(3000);
            print(activity);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        System.out.println("   texts: " + TestSupport.texts(activity.getWindow().getDecorView()));
        Dialog dialog = TestSupport.dialog();
        if (dialog != null) {
            System.out.println("== dialog: " + dialog.getClass().getName());
            System.out.println("   texts: " + TestSupport.texts(dialog.getWindow().getDecorView()));
        }
    }
}
