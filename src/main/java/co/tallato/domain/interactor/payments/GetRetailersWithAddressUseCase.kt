/*
 * Finds retailers near an address. execute passes the address, the search radius and the order
 * uuid, in that order, to the payments repository and returns its store-list Response unchanged.
 */
package co.tallato.domain.interactor.payments

import co.tallato.domain.model.incomm.IncommStoreListResponse
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class GetRetailersWithAddressUseCase(
    private val repository: PaymentsRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<GetRetailersWithAddressUseCaseValue, IncommStoreListResponse>(errorHandler) {

    override suspend fun execute(input: GetRetailersWithAddressUseCaseValue): Response<IncommStoreListResponse> =
        repository.getIncommRetailerWithAddress(input.address, input.radius, input.orderUuid)
}
