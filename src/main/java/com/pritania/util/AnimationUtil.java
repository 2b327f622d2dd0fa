package com.pritania.util;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * A short horizontal shake (10 px, five swings in one second), started on the view's next
     * draw when set with setAnimation.
     */
    public static Animation shakeAnimation() {
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(1000);
        return animation;
    }
}
