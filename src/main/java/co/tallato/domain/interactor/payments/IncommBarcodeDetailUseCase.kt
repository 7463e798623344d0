/*
 * Fetches barcode details for a plain String input, which goes straight to the payments repository
 * with no request-value wrapper; the repository's Response comes back unchanged.
 */
package co.tallato.domain.interactor.payments

import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class IncommBarcodeDetailUseCase(
    private val repository: PaymentsRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<String, IncommBarcodeDetail>(errorHandler) {

    override suspend fun execute(input: String): Response<IncommBarcodeDetail> =
        repository.getIncommBarcodeDetails(input)
}
