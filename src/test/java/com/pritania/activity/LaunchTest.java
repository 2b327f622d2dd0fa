package com.pritania.activity;

import android.app.Activity;
import android.app.Dialog;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.cache.first.SpFirst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void firstRunShowsDisclaimerThenAgreeingOpensMainWithFiveTabs() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleUntil(() -> TestSupport.dialog() != null);
        Dialog disclaimer = TestSupport.dialog();
        assertTrue(TestSupport.texts(disclaimer.getWindow().getDecorView()).contains("同意"));

        TestSupport.click(disclaimer.getWindow().getDecorView(), "同意");
        TestSupport.idleUntil(() -> splash.isFinishing());
        assertTrue(SpFirst.isKnow());
        Activity main = TestSupport.next(splash);
        assertEquals(MainActivity.class, main.getClass());
        for (int id : new int[]{R.id.btnWelfare, R.id.btnVideo, R.id.btnPic, R.id.btnDownload, R.id.btnMine}) {
            assertNotNull(main.findViewById(id));
        }
    }
}
