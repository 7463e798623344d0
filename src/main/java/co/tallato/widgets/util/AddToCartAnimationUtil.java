/*
 * A builder whose setters each store one input and return the same object, so a caller chains
 * attachActivity, setTargetView, setDestView and optionally setMoveDuration, then calls
 * startAnimation, which reads those fields at that moment. When any input is missing or the target
 * is unmeasured, nothing happens; otherwise a bitmap copy of the target flies in an ImageView that
 * the end listener removes.
 */
package co.tallato.widgets.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Flies a picture of the target view onto the destination view (a product into the cart): a copy
 * is drawn on the activity's decor view, moved and shrunk over the duration, then removed.
 */
public class AddToCartAnimationUtil {

    private Activity activity;
    private View targetView;
    private View destView;
    /**
     * In milliseconds, passed to AnimatorSet.setDuration; 1000 unless setMoveDuration is called.
     */
    private int moveDuration = 1000;

    public AddToCartAnimationUtil attachActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AddToCartAnimationUtil setTargetView(View view) {
        this.targetView = view;
        return this;
    }

    public AddToCartAnimationUtil setMoveDuration(int duration) {
        this.moveDuration = duration;
        return this;
    }

    public AddToCartAnimationUtil setDestView(View view) {
        this.destView = view;
        return this;
    }

    public void startAnimation() {
        // Bitmap.createBitmap rejects a zero width or height, so a target that has not been laid
        // out yet is skipped instead of throwing.
        if (activity == null || targetView == null || destView == null
                || targetView.getWidth() == 0 || targetView.getHeight() == 0) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
        targetView.draw(new Canvas(bitmap));
        final ImageView flying = new ImageView(activity);
        flying.setImageBitmap(bitmap);
        int[] from = new int[2];
        int[] to = new int[2];
        int[] origin = new int[2];
        targetView.getLocationInWindow(from);
        destView.getLocationInWindow(to);
        // All three positions are window coordinates; subtracting the decor's own position turns
        // them into coordinates inside the decor, where the copy is added.
        decor.getLocationInWindow(origin);
        decor.addView(flying, new ViewGroup.LayoutParams(targetView.getWidth(), targetView.getHeight()));
        flying.setX(from[0] - origin[0]);
        flying.setY(from[1] - origin[1]);

        // Centres the copy over the destination. For example, with the destination at x 300 and 40
        // wide, a target 100 wide and the decor at 0, endX = 300 + (40 - 100) / 2 = 270, so the
        // copy's centre, 320, meets the destination's centre.
        float endX = to[0] - origin[0] + (destView.getWidth() - targetView.getWidth()) / 2f;
        float endY = to[1] - origin[1] + (destView.getHeight() - targetView.getHeight()) / 2f;
        AnimatorSet set = new AnimatorSet();
        // Each move animator has only an end value, so it starts from the X and Y set above; the
        // scale animators shrink the copy about its default pivot, its centre.
        set.playTogether(
                ObjectAnimator.ofFloat(flying, View.X, endX),
                ObjectAnimator.ofFloat(flying, View.Y, endY),
                ObjectAnimator.ofFloat(flying, View.SCALE_X, 1f, 0.1f),
                ObjectAnimator.ofFloat(flying, View.SCALE_Y, 1f, 0.1f));
        set.setDuration(moveDuration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(flying);
            }
        });
        set.start();
    }
}
