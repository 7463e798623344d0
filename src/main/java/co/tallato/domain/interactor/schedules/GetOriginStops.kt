/*
 * Lists the origin stops. The empty request value is ignored; the use case asks the GTFS
 * repository for origin stops and returns that repository's Response unchanged.
 */
package co.tallato.domain.interactor.schedules

import co.tallato.domain.interactor.UseCase
import co.tallato.gtfs.Stop
import co.tallato.domain.repository.GTFSRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class GetOriginStops(
    private val repository: GTFSRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<UseCase.EmptyRequestValues, List<Stop>>(errorHandler) {

    override suspend fun execute(input: UseCase.EmptyRequestValues): Response<List<Stop>> =
        repository.getOriginStops()
}
