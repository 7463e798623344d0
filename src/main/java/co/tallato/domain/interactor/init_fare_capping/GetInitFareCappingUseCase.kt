/*
 * Fetches the initial fare-capping data for one fare medium. execute takes only fareMediumId from
 * InitFareCappingRequestValues, asks the manage repository and returns its Response unchanged.
 */
package co.tallato.domain.interactor.init_fare_capping

import co.tallato.domain.model.init_fare_capping.InitFareCappingData
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class GetInitFareCappingUseCase(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<InitFareCappingRequestValues, InitFareCappingData>(errorHandler) {

    override suspend fun execute(input: InitFareCappingRequestValues): Response<InitFareCappingData> = repository.getInitFareCappings(input.fareMediumId)
}
