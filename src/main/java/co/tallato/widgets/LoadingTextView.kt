package co.tallato.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import co.tallato.tgt.R

/**
 * Shows the loading string with one to three trailing dots, cycling until loaded text is set.
 */
class LoadingTextView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {

    private inner class AnimationRunnable : Runnable {

        override fun run() {
            // We want the animation to repeat infinitely
            dotPhase = dotPhase % 3
            // Duplicate string before modifying it
            val s = StringBuilder(loadingString)
            // Append dots based on what phase we are
            for (i in 0..dotPhase)
                s.append('.')
            // Update text
            text = s.toString()
            // Update phase
            dotPhase += 1
            // Repeat
            beginAnimation()
        }
    }

    // Holds the animation dot phase
    private var dotPhase = 0
    private val animationRunnable = AnimationRunnable()
    // Keeps track of state
    private var state: Int = 0

    // Text manipulation handler
    private var handler: Handler? = Handler(Looper.getMainLooper())

    // Keeps track of the loading string
    private var loadingString: String = context.getString(R.string.loading).replace("…", "")

    companion object {
        private val STATE_LOADING = 0
        private val STATE_LOADED = 1
        private val STATE_IDLE = 2

        // Delay in milliseconds between frames, so a full three-dot cycle takes 600 ms.
        private val LOADING_PERIOD = 200
    }

    init {

        state = STATE_IDLE
    }

    // Initiates the animation
    private fun setLoading() {
        setState(STATE_LOADING, null)
    }

    private fun beginAnimation() {
        handler?.postDelayed(animationRunnable, LOADING_PERIOD.toLong())
    }

    private fun setState(state: Int, text: CharSequence?) {
        // Always cancel previous runnables
        handler?.removeCallbacksAndMessages(null)
        // Start setting the state
        this.state = state
        when (state) {
            STATE_IDLE -> {
            }
            STATE_LOADED -> setText(text)
            STATE_LOADING -> beginAnimation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An idle view animates on attach, so a new view shows loading without any call.
        if (this.state == STATE_IDLE)
            beginAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clear state
        if (state != STATE_LOADED)
            // Stops the animation unless text was loaded. Reattaching restarts it.
            setState(STATE_IDLE, null)
    }

    fun setLoadedText(text: CharSequence?) {
        // Null switches back to the loading animation.
        if (text == null)
            setLoading()
        else
            setState(STATE_LOADED, text)
    }

    fun setLoadedText(stringId: Int) = setState(STATE_LOADED, context.getString(stringId))

}
