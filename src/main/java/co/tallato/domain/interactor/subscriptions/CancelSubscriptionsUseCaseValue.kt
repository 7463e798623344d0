/*
 * Carries the subscription UUID and the JSON body that CancelSubscriptionsUseCase sends to cancel
 * it.
 */
package co.tallato.domain.interactor.subscriptions

import co.tallato.domain.interactor.UseCase

import com.google.gson.JsonObject

data class CancelSubscriptionsUseCaseValue(val subscriptionUuid: String,
                                           val jsonObject: JsonObject) : UseCase.RequestValues
