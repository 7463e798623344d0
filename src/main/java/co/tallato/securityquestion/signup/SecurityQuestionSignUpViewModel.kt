/*
 * Loads every security question, then publishes a SecurityQuestionAdapter that the screen works
 * through. get() sets loadingStateLiveData around the use-case call and reports the first error on
 * failure. submit() asks the published adapter for its final list. That list arrives through the
 * forwarding observer registered in get(), so get() must succeed before submit() has any effect.
 */
package co.tallato.securityquestion.signup

import co.tallato.domain.interactor.securityquestions.GetAllSecurityQuestionUseCase
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import co.tallato.securityquestion.SecurityQuestionAdapter
import co.tallato.securityquestion.base.SecurityQuestionBaseViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

class SecurityQuestionSignUpViewModel @Inject constructor(
    private val getAllSecurityQuestionUseCase: GetAllSecurityQuestionUseCase,
    private val confHelper: ConfHelper
) : SecurityQuestionBaseViewModel() {

    override fun get() {
        loadingStateLiveData.value = true
        uiScope.launch {
            when (val result = getAllSecurityQuestionUseCase(Unit)) {
                is Result.Success -> {
                    // If the response data or its question list is null, no adapter is published,
                    // yet loading still ends below.
                    result.data?.run {
                        securityQuestionInfoList?.let {
                            val securityQuestionAdapter = SecurityQuestionAdapter(
                                confHelper,
                                securityQuestionDisplayLimit,
                                arrayListOf(),
                                it
                            )
                            securityQuestionAdapter.run {
                                // The observer has no lifecycle owner, so it stays attached for
                                // the adapter's lifetime; each successful get() creates a new
                                // adapter with its own forwarder.
                                finalQuestionAnswerSetLiveData.observeForever {
                                    finalQuestionAnswerLiveData.value = it
                                }
                                securityQuestionsAdapterLiveData.value = securityQuestionAdapter
                            }
                        }
                    }
                    loadingStateLiveData.value = false
                }
                is Result.Failure -> {
                    // Only the first error of the failure's list reaches the UI.
                    errorLiveData.value = result.bmError.first()
                    loadingStateLiveData.value = false
                }
            }
        }
    }

    /**
     * This does nothing until get() has published an adapter.
     */
    override fun submit() {
        securityQuestionsAdapterLiveData.value?.run {
            getFinalSecurityQuestionList()
        }
    }

}
