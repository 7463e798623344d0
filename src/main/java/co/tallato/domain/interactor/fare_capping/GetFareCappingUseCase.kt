/*
 * Fetches the fare cappings: execute ignores its Unit input and returns the repository's Response
 * unchanged, and the value inside it may be null.
 */
package co.tallato.domain.interactor.fare_capping

import co.tallato.domain.repository.FareCappingRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class GetFareCappingUseCase(
    private val repository: FareCappingRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<Unit, FareCappingResponse?>(errorHandler) {

    override suspend fun execute(input: Unit): Response<FareCappingResponse?> = repository.getFareCappings()
}
