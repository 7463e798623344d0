/*
 * Abstract view model that holds the shared state of the security question screens as four
 * LiveData fields: a loading flag, the final list of questions with answers, the list adapter, and
 * the server response on success. Each public getter returns the same mutable object as its
 * private field, so observers and outside callers can write to it as well as read it.
 */
package co.tallato.securityquestion.base

import androidx.lifecycle.MutableLiveData

import co.tallato.base.BaseViewModel
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.sdk.model.securityquestions.SecurityQuestionInfo
import co.tallato.securityquestion.SecurityQuestionAdapter

abstract class SecurityQuestionBaseViewModel : BaseViewModel() {

    private var _loadingStateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val loadingStateLiveData: MutableLiveData<Boolean>
        get() = _loadingStateLiveData

    private var _finalQuestionAnswerLiveData = MutableLiveData<ArrayList<SecurityQuestionInfo>>()
    val finalQuestionAnswerLiveData: MutableLiveData<ArrayList<SecurityQuestionInfo>>
        get() = _finalQuestionAnswerLiveData

    private var _securityQuestionsAdapterLiveData = MutableLiveData<SecurityQuestionAdapter>()
    val securityQuestionsAdapterLiveData: MutableLiveData<SecurityQuestionAdapter>
        get() = _securityQuestionsAdapterLiveData

    private var _successLiveData = MutableLiveData<SecurityQuestionsResponse>()
    val successLiveData: MutableLiveData<SecurityQuestionsResponse>
        get() = _successLiveData

    /**
     * Subclasses implement this. No code in this class posts to the fields, so their values come
     * from subclass code or from callers of the public getters.
     */
    abstract fun get()

    abstract fun submit()
}
