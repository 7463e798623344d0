/*
 * Loads the full catalogue of security questions and the user's current answers in parallel, then
 * publishes an adapter built from both once neither request has failed. get() starts the load and
 * submit() calls the adapter's getFinalSecurityQuestionList. Separately, an observer on the
 * adapter sends each non-empty selection to the update use case. Loading, error, success and
 * adapter state all flow through LiveData inherited from the base view model.
 */
package co.tallato.securityquestion.settings

import co.tallato.domain.interactor.securityquestions.GetAllSecurityQuestionUseCase
import co.tallato.domain.interactor.securityquestions.UpdateSecurityQuestionUseCase
import co.tallato.domain.interactor.securityquestions.UserSecurityQuestionUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.securityquestions.SecurityQuestionInfo
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion
import co.tallato.securityquestion.SecurityQuestionAdapter
import co.tallato.securityquestion.base.SecurityQuestionBaseViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import javax.inject.Inject

class SecurityQuestionSettingViewModel @Inject constructor(
    private val userSecurityQuestionUseCase: UserSecurityQuestionUseCase,
    private val getAllSecurityQuestionUseCase: GetAllSecurityQuestionUseCase,
    private val updateSecurityQuestionUseCase: UpdateSecurityQuestionUseCase,
    private val confHelper: ConfHelper
) : SecurityQuestionBaseViewModel() {

    /**
     * Becomes true only when the user's fetched list is non-empty, and keeps its earlier value
     * when that list is null. It is sent with every update request.
     */
    var areQuestionsLinked = false
         private set

    /**
     * Stays at 3 unless the catalogue response carries its own limit.
     */
    private var securityQuestionDisplayLimit: Int = 3

    private fun fetchSecurityQuestions() {
        loadingStateLiveData.value = true
        uiScope.launch {
            // Both requests run at the same time in uiScope, and processing waits for both
            // results.
            val availableSecurityQuestions = async { getAllSecurityQuestionUseCase(Unit) }
            val userSecurityQuestionResult = async { userSecurityQuestionUseCase(Unit) }
            processAllQuestions(availableSecurityQuestions.await(), userSecurityQuestionResult.await())
        }
    }

    private fun processAllQuestions(availableSecurityQuestions: Result<SecurityQuestionsResponse?>,
                                    userSecurityQuestions: Result<SecurityQuestionsResponse?>) {
        // The catalogue failure is checked first, so when both requests fail only the catalogue's
        // first error is shown.
        if (availableSecurityQuestions is Result.Failure) {
            loadingStateLiveData.value = false
            errorLiveData.value = availableSecurityQuestions.bmError.first()
            return
        }
        if (userSecurityQuestions is Result.Failure) {
            loadingStateLiveData.value = false
            errorLiveData.value = userSecurityQuestions.bmError.first()
            return
        }

        var allSecurityQuestionInfo: List<SecurityQuestionInfo> = mutableListOf()
        var userSecurityQuestionInfo: List<SecurityQuestionInfo> = mutableListOf()

        if (availableSecurityQuestions is Result.Success && userSecurityQuestions is Result.Success) {
            // A null limit keeps the current value; with no limit in any response it stays at 3.
            securityQuestionDisplayLimit =
                availableSecurityQuestions.data?.securityQuestionDisplayLimit ?: securityQuestionDisplayLimit

            availableSecurityQuestions.data?.securityQuestionInfoList?.let {
                allSecurityQuestionInfo = it
            }

            userSecurityQuestions.data?.securityQuestionInfoList?.let {
                areQuestionsLinked = it.isNotEmpty()
                userSecurityQuestionInfo = it
            }
            if(allSecurityQuestionInfo.isNotEmpty()){
                loadingStateLiveData.value = false
                // The adapter gets the display limit, the user's existing answers (possibly empty)
                // and the full catalogue.
                securityQuestionsAdapterLiveData.value = SecurityQuestionAdapter(
                    confHelper,
                    securityQuestionDisplayLimit,
                    userSecurityQuestionInfo,
                    allSecurityQuestionInfo
                ).apply {
                    // observeForever has no lifecycle owner, so this observer stays registered
                    // until it is removed. Each get() builds a new adapter with its own observer.
                    finalQuestionAnswerSetLiveData.observeForever { selectedSecurityQuestions ->
                        if (selectedSecurityQuestions?.isNotEmpty() == true) {
                            // The selection is published to the UI before the update request is
                            // sent.
                            finalQuestionAnswerLiveData.value = selectedSecurityQuestions
                            selectedSecurityQuestions.apply {
                                update(UpdateSecurityQuestion(this, areQuestionsLinked))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On success, this clears loading, posts the response data when it is non-null and records the
     * SDK flag. On failure, it clears loading and shows the first error.
     */
    private fun update(updateSecurityQuestion: UpdateSecurityQuestion) {
        uiScope.launch {
            val updateResponse = updateSecurityQuestionUseCase(updateSecurityQuestion)
            if (updateResponse is Result.Success) {
                loadingStateLiveData.value = false
                updateResponse.data?.let { successLiveData.value = it }

                // The flag is written only when it is still false, so repeated updates leave it
                // true.
                if (!TallatoSDK.SDKUtility.getIsUserUpdatedSecurityQuestions()) {
                    TallatoSDK.SDKUtility.setIsUserUpdatedSecurityQuestions(true)
                }

            } else if (updateResponse is Result.Failure) {
                loadingStateLiveData.value = false
                errorLiveData.value = updateResponse.bmError.first()
            }
        }
    }

    override fun get() {
        fetchSecurityQuestions()
    }

    override fun submit() {
        securityQuestionsAdapterLiveData.value?.getFinalSecurityQuestionList()
    }

}
