/*
 * Decides whether the user has to be sent to set up security questions. It fetches the user's
 * questions only when the SDK flag says they were never updated and configuration blocks access
 * without them. An empty or missing list is reported through the listener. A non-empty list sets
 * the SDK flag, so later checks skip the fetch.
 */
package co.tallato.securityquestion

import co.tallato.domain.interactor.securityquestions.UserSecurityQuestionUseCase
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserSecurityQuestionChecker(
    private val useCase: UserSecurityQuestionUseCase,
    private val confHelper: ConfHelper
) {

    fun checkIfEmpty(listener: SecurityQuestionCheckListener) {
        if (!TallatoSDK.SDKUtility.getIsUserUpdatedSecurityQuestions()
            && confHelper.blockAccessWithoutSecurityQuestions()
        ) {
            // The listener is called on the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                when (val result = useCase(Unit)) {
                    is Result.Success -> {
                        // A success with null data ends the coroutine with no callback. Results
                        // other than Success match no branch, so they call nothing either.
                        val securityQuestionsResponse = result.data ?: return@launch

                        securityQuestionsResponse.securityQuestionInfoList?.let {
                            if (it.isEmpty()) {
                                listener.onEmpty()
                            } else if (!TallatoSDK.SDKUtility.getIsUserUpdatedSecurityQuestions()) {
                                TallatoSDK.SDKUtility.setIsUserUpdatedSecurityQuestions(true)
                            }
                        } ?: kotlin.run {
                            listener.onEmpty()
                        }

                    }
                }
            }
        }
    }
}
