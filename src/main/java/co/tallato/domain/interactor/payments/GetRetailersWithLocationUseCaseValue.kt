/*
 * Bundles three doubles and an order UUID string as immutable request values for a use case.
 */
package co.tallato.domain.interactor.payments

import co.tallato.domain.interactor.UseCase

data class GetRetailersWithLocationUseCaseValue(
    val lattitude: Double,
    val logitude: Double,
    val radius: Double,
    val orderUuid: String
) : UseCase.RequestValues
