package co.tallato.domain.interactor.payments

import android.app.Application
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.PaymentsRepository
import rx.Observable
import rx.Scheduler

/**
 * Removes a payment method by its UUID through the repository.
 */
class DeletePaymentMethodUseCase(
    repository: PaymentsRepository,
    threadScheduler: Scheduler,
    postExecutionScheduler: Scheduler,
    application: Application
) :
    UseCase<DeletePaymentMethodUseCase.DeletePaymentMethodUseCaseValue, BMResponse, PaymentsRepository>(
        repository,
        threadScheduler,
        postExecutionScheduler,
        application
    ) {
    /**
     * Passes the repository observable through unchanged, with no mapping of the BMResponse. The
     * declared return type allows null.
     */
    override fun buildObservable(requestValues: DeletePaymentMethodUseCaseValue): Observable<BMResponse>? =
        repository.deletePaymentMethod(requestValues.paymentUUID)

    /**
     * Generic use case value for this use case.
     * Every UseCase will have a Value. It can have any number of params required for execution for the respective
     * Use case
     * @param paymentUUID the id of the payment method
     */
    class DeletePaymentMethodUseCaseValue(
        val paymentUUID: String
    ) : RequestValues
}
