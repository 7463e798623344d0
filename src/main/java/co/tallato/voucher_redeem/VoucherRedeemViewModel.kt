/*
 * Runs a voucher redemption through the use case inside uiScope and reports the outcome through
 * three LiveData values that the fragment observes. Loading is set true before the use case call
 * and false after it. Then a success with non-null data posts true, and a failure posts its first
 * error.
 */
package co.tallato.voucher_redeem

import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCase
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCaseValue
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VoucherRedeemViewModel @Inject constructor(private val voucherRedeemUseCase: VoucherRedeemUseCase): BaseViewModel() {

    /**
     * Each LiveData is created on first access through its getter below and reused afterwards.
     */
    private val voucherRedeemResultLazy : Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }
    private val errorResultLazy : Lazy<MutableLiveData<BMError>> = lazy { MutableLiveData<BMError>() }
    private val displayLoadingLazy : Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }

    fun redeemVoucherCode(orderType: String, voucherCode: String, isSavePassToDevice: Boolean) : Job {
        return uiScope.launch {

            // postValue delivers values to observers on the main thread. Loading is cleared before
            // the outcome is posted.
            displayLoading.postValue(true)

            val result = voucherRedeemUseCase(VoucherRedeemUseCaseValue(orderType, voucherCode, isSavePassToDevice))

            displayLoading.postValue(false)

            // A success with null data posts nothing, so only the loading flag changes. first()
            // requires a non-empty error list.
            when (result) {
                is Result.Success -> if (result.data!=null){
                    voucherRedeemResult.postValue(true)
                }
                is Result.Failure -> errorResult.postValue(result.bmError.first())
            }
        }
    }

    val voucherRedeemResult: MutableLiveData<Boolean> get() = voucherRedeemResultLazy.value

    val errorResult: MutableLiveData<BMError> get() = errorResultLazy.value

    val displayLoading: MutableLiveData<Boolean> get() = displayLoadingLazy.value
}
