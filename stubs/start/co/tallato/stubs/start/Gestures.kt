/*
 * Part of the start command (Device.kt): the person's finger drawn across the screen, as the touch
 * events a phone's screen sends to the window; the views on the way handle them as their own
 * gestures (the pull of a SwipeRefreshLayout, the swipe of a pager).
 */
package co.tallato.stubs.start

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.robolectric.Shadows.shadowOf
import java.time.Duration

object Gestures {
    /** The finger goes down at (fx, fy) of [view]'s part on the screen (fractions of it), moves by (dx, dy) pixels and lifts. */
    fun stroke(view: View, fx: Float, fy: Float, dx: Float, dy: Float, millis: Long = 300, steps: Int = 10): Boolean {
        val shown = Rect()
        if (!view.getGlobalVisibleRect(shown)) return false
        val x = shown.left + fx * shown.width()
        val y = shown.top + fy * shown.height()
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) = MotionEvent.obtain(down, down + millis * step / steps, action,
            x + dx * step / steps, y + dy * step / steps, 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..steps) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, steps)
        return true
    }

    /** The pull down from the top of a SwipeRefreshLayout: let go past its mark, its spinner goes to its place and its listener runs. */
    fun pull(layout: ViewGroup): Boolean {
        if (!stroke(layout, 0.5f, 0.02f, 0f, 300 * layout.resources.displayMetrics.density)) return false
        // the spinner's animation ends in a frame the phone draws (View.onAnimationEnd), which runs the listener;
        // Robolectric runs the animation but draws no frame, so the device ends it as that frame does
        val spinner = (0 until layout.childCount).map { layout.getChildAt(it) }.firstOrNull { it.animation != null } ?: return true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(spinner.animation.duration))
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        return true
    }

    /** A quick swipe across a pager, the finger going left (the next page) or right (the previous one). */
    fun swipe(view: View, left: Boolean): Boolean {
        if (!stroke(view, if (left) 0.8f else 0.2f, 0.5f, (if (left) -0.6f else 0.6f) * view.resources.displayMetrics.widthPixels, 0f, millis = 100)) return false
        // a ViewPager settles on its page in the frames the phone draws
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); frame(view.rootView) }
        return true
    }

    /** What a frame the phone draws does to the views on the screen and Robolectric does not: their scrolls in progress go
     *  on (View.computeScroll; e.g. a pager settling on the page the app chose). */
    fun frame(view: View) {
        view.computeScroll()
        if (view is ViewGroup) for (i in 0 until view.childCount) view.getChildAt(i).takeIf { it.visibility == View.VISIBLE }?.let { frame(it) }
    }
}
