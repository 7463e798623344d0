/*
 * Fragment for updating security questions. It reacts to view model events with view changes. When
 * a non-empty answer list arrives, it hides the form from accessibility and shows progress. An
 * error makes the form readable and visible again. A success response plays a two-stage transition
 * and then closes the activity. The view model comes from the app's dependency component through a
 * factory, and the success path hides the action bar, which is restored in onDestroy.
 */
package co.tallato.securityquestion.settings

import android.content.Context
import android.transition.TransitionManager
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.sdk.model.securityquestions.SecurityQuestionInfo
import co.tallato.securityquestion.base.SecurityQuestionBaseFragment
import co.tallato.widgets.CheckMarkView
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.ProgressViewLayout
import co.tallato.widgets.transition.SuperAutoTransition
import co.tallato.widgets.util.Util
import co.tallato.widgets.util.announce
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.hideViewGroup
import co.tallato.widgets.util.invisible
import co.tallato.widgets.util.showViewGroup
import co.tallato.widgets.util.show

import java.util.ArrayList

open class SecurityQuestionSettingFragment : SecurityQuestionBaseFragment() {

    override val submitButtonText: String get() {
        return getString(co.tallato.tgt.R.string.update)
    }

    override fun observeSuccess(success: SecurityQuestionsResponse) {
        showSuccessAnimation()
    }

    override fun observeError(error: BMError) {
        // Undoes the NO_HIDE_DESCENDANTS setting applied when the answers were submitted, so
        // TalkBack can read the form again.
        requireView().findViewById<ConstraintLayout>(R.id.parentConstraintLayout).importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES

        // When offline, the error is not passed on and the hidden views stay as they are.
        if (isOnline()) {
            handleError(error)
            showViewGroup(
                    requireView().findViewById<TextView>(R.id.titleTextView),
                    requireView().findViewById<LinearRecyclerView>(R.id.recyclerView),
                    requireView().findViewById<Button>(R.id.submitButton))
        }
    }

    override fun observeFinalSecurityQuestion(question: ArrayList<SecurityQuestionInfo>) {
        // An empty list does nothing: no progress is shown and no dialog appears.
        if (question.isNotEmpty()) {
            if (isOnline()) {
                // Stops any speech in progress before the content is hidden from accessibility
                // below.
                if (Util.isTalkBackAccessibilityEnabled(context)) {
                    view?.context?.getSystemService(Context.ACCESSIBILITY_SERVICE).let {
                        (it as AccessibilityManager).interrupt()
                    }
                }
                requireView().findViewById<ConstraintLayout>(R.id.parentConstraintLayout).importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

                // invisible() rather than hide, presumably keeping the button's layout space while
                // the progress view is shown.
                requireView().findViewById<Button>(R.id.submitButton).invisible()
                requireView().findViewById<ProgressViewLayout>(R.id.progressLayout).show()
            } else {
                connectionErrorDialog()
            }
        }
    }

    override fun onDestroy() {
        showActionBar(true)
        super.onDestroy()
    }

    /**
     * Each access goes through ViewModelProviders.of. The fragment's ViewModelStore returns the
     * stored instance after the first creation, so the factory's create runs only once per store.
     * It accepts only SecurityQuestionSettingViewModel and throws IllegalArgumentException for any
     * other class.
     */
    override val viewModel: SecurityQuestionSettingViewModel get() {
        val settingsViewModel =
                ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        when (modelClass) {
                            SecurityQuestionSettingViewModel::class.java -> return CustomerMobileApp.appComponent.securityQuestionSettingViewModel
                                    as T
                            else -> throw IllegalArgumentException("Unexpected argument: $modelClass")
                        }
                    }
                })[SecurityQuestionSettingViewModel::class.java]

        return settingsViewModel
    }

    /**
     * Runs in two chained stages. A 300 ms transition fades out the title, list, submit button and
     * progress view. When it ends, a 400 ms transition shows the check mark and success text and
     * reads that text aloud. When that one ends, the check mark is selected and the activity
     * finishes 500 ms later, about 1.2 s after the start.
     */
    private fun showSuccessAnimation() {
        if (isSignOutButtonRequired) {
            view?.findViewById<Button>(R.id.signOutButton).hide()
        }
        showActionBar(false)
        val updaterIn = SuperAutoTransition().apply {
            duration = 300L
            interpolator = LinearOutSlowInInterpolator()
            doOnEnd {
                val updaterInChecker = SuperAutoTransition().apply {
                    duration = 400L

                    doOnEnd {
                        requireView().findViewById<CheckMarkView>(R.id.checkmark).apply {
                            isSelected = true
                            postDelayed({
                                // The activity may already be gone or finishing by the time the
                                // delayed callback runs.
                                if (activity != null && !activity!!.isFinishing) {
                                    activity?.finish()
                                }
                            }, 500L)
                        }


                    }
                }

                TransitionManager.beginDelayedTransition(
                        requireView().findViewById<ConstraintLayout>(R.id.parentLayout),
                        updaterInChecker)
                context?.let {
                    it.announce(requireView().findViewById<TextView>(R.id.successTextView).text.toString())
                }
                showViewGroup(
                        requireView().findViewById<CheckMarkView>(R.id.checkmark),
                        requireView().findViewById<TextView>(R.id.successTextView))
            }
        }

        // beginDelayedTransition must come before the visibility changes so that the transition
        // captures them.
        TransitionManager.beginDelayedTransition(
                requireView().findViewById<ConstraintLayout>(R.id.parentLayout), updaterIn)
        hideViewGroup(
                requireView().findViewById<TextView>(R.id.titleTextView),
                requireView().findViewById<LinearRecyclerView>(R.id.recyclerView),
                requireView().findViewById<Button>(R.id.submitButton),
                requireView().findViewById<ProgressViewLayout>(R.id.progressLayout))
    }
}
