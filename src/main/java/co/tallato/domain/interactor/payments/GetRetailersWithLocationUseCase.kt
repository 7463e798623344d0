/*
 * Finds retailers near a point. execute passes the request's lattitude, logitude, radius and order
 * uuid, in that order, to the payments repository and returns its store-list Response unchanged,
 * just as GetRetailersWithAddressUseCase does for an address.
 */
package co.tallato.domain.interactor.payments

import co.tallato.domain.model.incomm.IncommStoreListResponse
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class GetRetailersWithLocationUseCase(
    private val repository: PaymentsRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<GetRetailersWithLocationUseCaseValue, IncommStoreListResponse>(errorHandler) {

    override suspend fun execute(input: GetRetailersWithLocationUseCaseValue): Response<IncommStoreListResponse> =
        repository.getIncommRetailerWithLocation(input.lattitude, input.logitude, input.radius, input.orderUuid)
}
