/*
 * Applies a promo code through the product repository and maps each response to the offer it
 * carries, which may be null.
 */
package co.tallato.domain.interactor.product.order

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.order.OfferServe
import co.tallato.domain.repository.ProductRepository

import rx.Observable
import rx.Scheduler

class ApplyPromoCodeUseCase(repository: ProductRepository,
                            threadScheduler: Scheduler,
                            postExecutionScheduler: Scheduler,
                            application: Application)
    :
    UseCase<ApplyPromoCodeRequestValues, OfferServe?, ProductRepository>(repository,
                                                              threadScheduler,
                                                              postExecutionScheduler, application) {


    /**
     * A null request passes a null promo code to the repository. Only the response data is read
     * here, and errors in the response are not checked.
     */
    override fun buildObservable(requestValues: ApplyPromoCodeRequestValues?): Observable<OfferServe?> {
        return repository.applyPromoCode(requestValues?.applyPromoCode).map {
            return@map it.data.offerServe
        }
    }
}
