/*
 * Loads INCOMM barcode details for an order and reports the outcome through LiveData: a progress
 * display, the loaded detail, or the first error on the errorLiveData inherited from
 * BaseViewModel.
 */
package co.tallato.receipt

import android.view.View
import androidx.lifecycle.MutableLiveData
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.payments.IncommBarcodeDetailUseCase
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import kotlinx.coroutines.launch
import javax.inject.Inject

class ReceiptViewModel @Inject constructor() : BaseViewModel() {

    @Inject
    lateinit var incommBarcodeDetailUseCase: IncommBarcodeDetailUseCase

    init {
        // Fills incommBarcodeDetailUseCase before getBarcodeDetails can use it.
        CustomerMobileApp.component.inject(this)
    }

    val displayLiveData: MutableLiveData<Display> by lazy {
        MutableLiveData<Display>()
    }

    val barcodeDetailsLiveData by lazy {
        MutableLiveData<IncommBarcodeDetail>()
    }

    /**
     * Posts a VISIBLE progress display and then awaits the use case. On success only the detail is
     * posted; on failure the first error is posted, followed by a GONE progress display.
     */
    fun getBarcodeDetails(orderUuid: String) = uiScope.launch {

        displayLiveData.value = Display.ProgressBar(View.VISIBLE)
        val result = incommBarcodeDetailUseCase(orderUuid)

        when (result) {
            is Result.Success -> {
                barcodeDetailsLiveData.value = result.data
            }
            is Result.Failure -> {
                errorLiveData.value = result.bmError.first()
                displayLiveData.value = Display.ProgressBar(View.GONE)
            }
        }
    }

}
