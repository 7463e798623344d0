/*
 * Ends the hosting activity with a result once the base fragment reports an outcome, putting the
 * payload under the "SECURITY_QUESTIONS_DATA" extra. An error gives RESULT_CANCELED with the
 * error. A non-empty final question list gives RESULT_OK with the list, but only while online.
 * When offline, the connection error dialog is shown and the activity stays open. The view model
 * comes from a factory that builds only SecurityQuestionSignUpViewModel from the app component,
 * and the submit button shows the sign-up string.
 */
package co.tallato.securityquestion.signup

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.sdk.model.securityquestions.SecurityQuestionInfo
import co.tallato.securityquestion.base.SecurityQuestionBaseFragment
import co.tallato.tgt.R

class SecurityQuestionSignUpFragment : SecurityQuestionBaseFragment() {
    override fun onOffline() {

    }

    override fun onOnline() {

    }

    companion object {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observeSuccess(success: SecurityQuestionsResponse) {

    }

    /**
     * The result is set before finish() so the caller receives the canceled result together with
     * the error extra.
     */
    override fun observeError(error: BMError) {
        activity?.run {
            val intent = Intent()
            intent.putExtra("SECURITY_QUESTIONS_DATA", error)
            setResult(Activity.RESULT_CANCELED, intent)
        }
        activity?.finish()
    }

    /**
     * An empty list does nothing and leaves the screen open; going offline returns before
     * finish(), so the user stays on the screen and can submit again.
     */
    override fun observeFinalSecurityQuestion(question: ArrayList<SecurityQuestionInfo>) {
        if (question.isNotEmpty()) {
            if (isOnline())
                activity?.run {
                    val intent = Intent()
                    intent.putExtra(
                        "SECURITY_QUESTIONS_DATA",
                        question
                    )
                    setResult(Activity.RESULT_OK, intent)
                }
            else {
                connectionErrorDialog()
                return
            }
            activity?.finish()
        }
    }

    /**
     * The getter runs on every access, but ViewModelProviders keeps the created instance in this
     * fragment's store, so the factory builds it only once per fragment scope.
     */
    override val viewModel: SecurityQuestionSignUpViewModel get() {
        return ViewModelProviders.of(this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    if (modelClass == SecurityQuestionSignUpViewModel::class.java)
                        return CustomerMobileApp.appComponent.getSecurityQuestionSignUpViewModel() as T
                    // Requesting any other view model class from this factory fails here.
                    throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
            }).get(SecurityQuestionSignUpViewModel::class.java)
    }

    override val submitButtonText: String get() {
        return getString(R.string.sign_up)
    }
}
