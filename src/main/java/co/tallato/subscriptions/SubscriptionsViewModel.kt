/*
 * Gives the UI access to subscription loading and cancellation as LiveData. Each method wraps its
 * arguments in the matching use-case value object and returns that use case's LiveData of
 * Result<Data> without changing it.
 */
package co.tallato.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.subscriptions.CancelSubscriptionsUseCase
import co.tallato.domain.interactor.subscriptions.CancelSubscriptionsUseCaseValue
import co.tallato.domain.interactor.subscriptions.SubscriptionsUseCase
import co.tallato.domain.interactor.subscriptions.SubscriptionsUseCaseValue
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import com.google.gson.JsonObject

class SubscriptionsViewModel constructor(private val subscriptionsUseCase: SubscriptionsUseCase,
                                         private val cancelSubscriptionsUseCase: CancelSubscriptionsUseCase) : ViewModel() {
    /**
     * fareMediumId may be null, and it is passed to the use case value unchanged.
     */
    fun getSubscriptions(fareMediumId: String?): LiveData<Result<Data>> {
        return subscriptionsUseCase.getLiveData(SubscriptionsUseCaseValue(fareMediumId))
    }

    /**
     * The subscription UUID and the JSON body are passed together, unchanged, to the cancel use
     * case.
     */
    fun cancelSubscriptions(subscriptionUuid: String, jsonObject: JsonObject): LiveData<Result<Data>> {
        return cancelSubscriptionsUseCase.getLiveData(CancelSubscriptionsUseCaseValue(subscriptionUuid, jsonObject))
    }
}
