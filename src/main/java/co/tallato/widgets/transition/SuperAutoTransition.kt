package co.tallato.widgets.transition

import android.animation.TimeInterpolator
import android.transition.AutoTransition
import android.transition.Transition

/**
 * An AutoTransition that runs an action when it ends. duration and interpolator are also
 * properties here (the platform's setters answer the transition, so Kotlin sees no property).
 */
class SuperAutoTransition : AutoTransition() {

    var duration: Long
        @JvmName("durationMillis") get() = getDuration()
        @JvmName("durationMillis") set(value) {
            setDuration(value)
        }

    var interpolator: TimeInterpolator?
        @JvmName("timeInterpolator") get() = getInterpolator()
        @JvmName("timeInterpolator") set(value) {
            setInterpolator(value)
        }

    fun doOnEnd(action: () -> Unit) {
        addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                transition.removeListener(this)
                action()
            }

            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
    }
}
