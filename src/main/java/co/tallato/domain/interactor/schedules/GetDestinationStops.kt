/*
 * Lists the destination stops for an origin. Only originIdentifier is read from GTFSRequestValues
 * and passed to the repository, even when it is null; destination and date are ignored.
 */
package co.tallato.domain.interactor.schedules

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.GTFSRepository
import co.tallato.gtfs.Stop

class GetDestinationStops(
    private val gtfsRepository: GTFSRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<GTFSRequestValues, List<Stop>>(errorHandler) {

    override suspend fun execute(input: GTFSRequestValues): Response<List<Stop>> =
        gtfsRepository.getDestinations(input.originIdentifier)
}
