package co.tallato.widgets.util;

import android.animation.PropertyValuesHolder;
import android.view.View;

/** Property holders for the stacked-card animations (ObjectAnimator.ofPropertyValuesHolder). */
public final class AnimationUtil {

    private AnimationUtil() {
    }

    /** Moves a card to y, scales it evenly and lifts it to the elevation. */
    public static PropertyValuesHolder[] calcPropertyHolders(View view, int y, float scale, float elevation) {
        return new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y),
                PropertyValuesHolder.ofFloat(View.SCALE_X, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scale),
                PropertyValuesHolder.ofFloat("elevation", elevation)
        };
    }

    public static PropertyValuesHolder[] calcPropertyHolderYandAlpha(float y, float alpha) {
        return new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y),
                PropertyValuesHolder.ofFloat(View.ALPHA, alpha)
        };
    }

    public static PropertyValuesHolder[] calcXPropertyHolders(View view, int x) {
        return new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.TRANSLATION_X, x)};
    }

    /** Moves a card to x and keeps it at the elevation. */
    public static PropertyValuesHolder[] calcXPropertyHolders(View view, int x, float elevation) {
        return new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, x),
                PropertyValuesHolder.ofFloat("elevation", elevation)
        };
    }
}
