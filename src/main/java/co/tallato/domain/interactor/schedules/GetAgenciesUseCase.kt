/*
 * Lists the transit agencies from the GTFS repository. The empty request value is ignored, and the
 * repository's Response with the list of agencies is returned unchanged.
 */
package co.tallato.domain.interactor.schedules

import co.tallato.domain.interactor.UseCase
import co.tallato.gtfs.Agency
import co.tallato.domain.repository.GTFSRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class GetAgenciesUseCase(
    private val repository: GTFSRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<UseCase.EmptyRequestValues, List<Agency>>(errorHandler) {

    override suspend fun execute(input: UseCase.EmptyRequestValues): Response<List<Agency>> =
        repository.getAgencies()
}
