/*
 * Backs the native app support screen: getForms publishes the form definitions held by ConfHelper,
 * and sendAppSupportMail submits the user's field values through NativeAppSupportUseCase on
 * uiScope. While the request runs, displayLiveData shows a loading state. After either outcome it
 * shows content again. Success then sets sentAppSupportMailLiveData to true, and failure forwards
 * one error to errorLiveData. Both injected fields are filled in the init block, so they can be
 * used once construction ends.
 */
package co.tallato.nativeappsupport

import androidx.lifecycle.MutableLiveData
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.native_app_support.NativeAppSupportRequestValues
import co.tallato.domain.interactor.native_app_support.NativeAppSupportUseCase
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NativeAppSupportViewModel @Inject constructor() : BaseViewModel() {
    init {
        // The constructor takes no arguments, so the two lateinit fields below are filled here;
        // reading either one before this runs would throw.
        CustomerMobileApp.component.inject(this)
    }

    @Inject
    lateinit var confHelper: ConfHelper

    @Inject
    lateinit var nativeAppSupportUseCase: NativeAppSupportUseCase

    val nativeAppSupportFormsLiveData: MutableLiveData<List<Formly>> by lazy {
        MutableLiveData<List<Formly>>()
    }

    val sentAppSupportMailLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val displayLiveData: MutableLiveData<Display> by lazy {
        MutableLiveData<Display>()
    }

    fun getForms() {
        nativeAppSupportFormsLiveData.value = confHelper.nativeAppSupportForms
    }

    /**
     * Returns the launched Job so a caller can cancel or join it. The params map is wrapped as it
     * is into the request values.
     */
    fun sendAppSupportMail(params: Map<String, String>): Job = uiScope.launch {
        displayLiveData.value = Display.EmptyState.Loading(
            R.drawable.notification_material,
            R.string.loading
        )
        val result = nativeAppSupportUseCase.invoke(NativeAppSupportRequestValues(params))
        when (result) {
            is Result.Success -> {
                // Content is shown again in both branches before the outcome is published, so the
                // loading state does not outlast a Success or Failure.
                displayLiveData.value = Display.EmptyState.ShowContent()
                sentAppSupportMailLiveData.value = true
            }
            is Result.Failure -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                // Only the first entry of bmError is reported, and first() throws if that list is
                // empty.
                errorLiveData.value = result.bmError.first()
            }
        }
    }
}
