/*
 * Transfers a pass through the repository and, when the result is a Success, rebuilds the local
 * pass cache from it. execute is the override that calls the repository, and invoke runs the cache
 * work afterwards.
 */
package co.tallato.domain.interactor.passes

import android.app.Application

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.ticket_storage.TransferPassResponse
import co.tallato.domain.repository.TransferPassRepository
import co.tallato.sdk.Api.JsonResponse
import co.tallato.sdk.PassCacheDatabaseManager
import co.tallato.sdk.model.ticket_storage.TicketStorageTargetType
import co.tallato.sdk.passcache.PassCacheManager

import com.google.gson.Gson

class TransferPassUseCase(
    private val transferPassRepository: TransferPassRepository,
    bmErrorHandler: BmErrorHandler,
    private val application: Application
) :
    UseCaseV2<TransferPassUseCase.TransferPassUseCaseValue, TransferPassResponse>(bmErrorHandler) {
    /**
     * Failures are returned untouched. On success, a cloud target first drops the pass row, then
     * the in-memory cache is emptied and the database is cleared and refilled from the whole
     * Result serialized by Gson. The parsed passes are then copied onto the response data, unless
     * data is null.
     */
    override suspend operator fun invoke(value: TransferPassUseCaseValue): Result<TransferPassResponse> {
        val result = super.invoke(value)
        if (result is Result.Success) {
            if (value.ticketStorageTargetType == TicketStorageTargetType.TYPE_CLOUD) {
                PassCacheDatabaseManager.getInstance(application.applicationContext)
                    .deletePass(value.passUuid)
            }
            PassCacheManager.get().evictAll()
            val passes = PassCacheDatabaseManager.getInstance(application.applicationContext)
                .parseJsonResponseAndSaveWithDBClear(
                    JsonResponse(
                        Gson().toJson(result)
                    )
                )
            result.data?.passes = passes.passes
        }
        return result
    }

    override suspend fun execute(value: TransferPassUseCaseValue): Response<TransferPassResponse> {
        // Only the UUID and destination reach the repository; the target type is read only in
        // invoke.
        return transferPassRepository.transferPass(value.passUuid, value.destination)
    }

    /**
     * Being inner, a value can only be built from an existing TransferPassUseCase instance.
     */
    inner class TransferPassUseCaseValue(
        val passUuid: String,
        val destination: String,
        val ticketStorageTargetType: TicketStorageTargetType
    )
}
