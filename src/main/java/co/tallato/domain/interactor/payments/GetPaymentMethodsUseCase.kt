/*
 * Fetches payment methods either as a LiveData or as an Rx Observable. getLiveData posts Loading,
 * then awaits the repository's deferred call in a coroutine. It posts Failure with the reported
 * errors, or Success with the data converted to PaymentMethods. buildObservable instead asks the
 * repository for one organization's methods and maps out their paymentMethods field.
 */
package co.tallato.domain.interactor.payments

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.sdk.model.payment_methods.PaymentMethods
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.Observable
import rx.Scheduler
import timber.log.Timber

class GetPaymentMethodsUseCase(
    paymentsRepository: PaymentsRepository?,
    threadExecutor: Scheduler?,
    postExecutionThread: Scheduler?,
    application: Application?
) : UseCase<GetPaymentMethodsUseCaseValue, PaymentMethods, PaymentsRepository>(
    paymentsRepository,
    threadExecutor,
    postExecutionThread,
    application
) {

    public fun getLiveData(requestValue: GetPaymentMethodsUseCaseValue?): LiveData<Result<PaymentMethods>> {
        val result = MediatorLiveData<Result<PaymentMethods>>()

        result.postValue(Result.Loading(null))
        GlobalScope.launch {
            try {
                val response = repository.getPaymentMethodsAsync().await()

                if (hasErrors(response)) {
                    val errors = getErrorList(response)
                    result.postValue(Result.Failure(errors))
                    return@launch
                }
                val responseData = response.data
                // Sends response.data through JSON so that Gson rebuilds it as PaymentMethods by
                // matching field names. A field missing from the data keeps Gson's default, and
                // JSON that Gson cannot parse throws into the catch below.
                var gson = Gson()
                val dataJson = gson.toJson(responseData)
                val paymentMethods = gson.fromJson(dataJson, PaymentMethods::class.java)
                result.postValue(Result.Success(paymentMethods))
            } catch (e: Exception) {
                Timber.e(e.message)
                result.postValue(Result.Failure(arrayListOf(BMError(0, ""))))
            }
        }

        return result
    }

    /**
     * Both requestValues and its organizationUUID must be non-null, or the !! throws before any
     * request is made.
     */
    override fun buildObservable(requestValues: GetPaymentMethodsUseCaseValue?): Observable<PaymentMethods> =
        repository.getPaymentMethods(requestValues!!.organizationUUID!!)
            .map { it.paymentMethods }
}
