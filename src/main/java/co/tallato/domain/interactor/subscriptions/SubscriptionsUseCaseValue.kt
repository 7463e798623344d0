/*
 * Request values that carry a nullable fare medium id.
 */
package co.tallato.domain.interactor.subscriptions

import co.tallato.domain.interactor.UseCase

data class SubscriptionsUseCaseValue(val fareMediumId:String?) : UseCase.RequestValues
