package co.tallato.ticket_storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.passes.TransferPassUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.sdk.BMErrors
import co.tallato.sdk.GetAvailablePasses
import co.tallato.sdk.Pass
import co.tallato.sdk.Passes
import co.tallato.sdk.model.ticket_storage.TicketStorageData
import co.tallato.sdk.model.ticket_storage.TicketStorageTargetType
import co.tallato.sdk.network_impl.BMNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Ticket storage: the passes on this phone and those kept in the cloud, and moving one to the
 * other side.
 */
class TicketStorageViewModel @Inject constructor(
    private val transferPassUseCase: TransferPassUseCase,
    private val bmNetwork: BMNetwork,
    private val analytics: AnalyticsPlatformAdapter
) : BaseViewModel() {

    private val loading = MutableLiveData<Boolean>()
    private val transferInProgress = MutableLiveData<Boolean>()
    val devicePassesLiveData = MutableLiveData<List<TicketStorageData>>()
    val cloudPassesLiveData = MutableLiveData<List<TicketStorageData>>()
    private var request: GetAvailablePasses? = null

    init {
        uiScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // The screen turns connectivity scanning off, so nothing else asks for the first load.
        getPasses()
    }

    fun isLoading(): LiveData<Boolean> = loading

    fun isPassTransferInProgress(): LiveData<Boolean> = transferInProgress

    /**
     * The passes in the cloud (stored ones), then those on this phone (usable ones). The SDK keeps
     * each answer as the phone's passes, so the phone's list is asked for last.
     */
    fun getPasses() {
        loading.value = true
        request?.unSubscribe()
        request = bmNetwork.getAvailablePasses(application, callback { passes ->
            cloudPassesLiveData.value = passes.map { TicketStorageData(it, TicketStorageTargetType.TYPE_DEVICE, lockMessage(it)) }
            request = bmNetwork.getAvailablePasses(application, callback { onPhone ->
                devicePassesLiveData.value = onPhone.map { TicketStorageData(it, TicketStorageTargetType.TYPE_CLOUD, lockMessage(it)) }
                loading.value = false
            }, "USABLE", "100", "1")
        }, CLOUD_STATUS, "100", "1")
    }

    private fun callback(onPasses: (List<Pass>) -> Unit) = object : GetAvailablePasses.GetPassesCallback {
        override fun onLocalPasses(passes: ArrayList<Pass>) = Unit

        override fun onCloudPasses(passes: Passes) = onPasses(passes.passes)

        override fun onError(errors: BMErrors) {
            loading.value = false
            errorLiveData.value = errors.errors.firstOrNull().let { BMError(it?.code ?: 0, it?.message) }
        }
    }

    private fun lockMessage(pass: Pass): String? = if (pass.isUnavailable) getString(co.tallato.tgt.R.string.unavailable_please_contact_customer_support) else null

    /** Moves the pass to target (the cloud or this phone), then reads both lists again. */
    fun transferPass(pass: Pass, target: TicketStorageTargetType) {
        val destination = if (target == TicketStorageTargetType.TYPE_CLOUD) "cloud" else "device"
        transferInProgress.value = true
        uiScope.launch {
            val result = transferPassUseCase(transferPassUseCase.TransferPassUseCaseValue(pass.uuid, destination, target))
            transferInProgress.value = false
            analytics.featureTransferPass(pass.productLabelName, pass.uuid, destination,
                if (result is Result.Success) "success" else "failure", "", "")
            if (result is Result.Failure) errorLiveData.value = result.bmError.first()
            getPasses()
        }
    }

    override fun onCleared() {
        request?.unSubscribe()
        super.onCleared()
    }

    companion object {
        private const val CLOUD_STATUS = "STORED"
    }
}
