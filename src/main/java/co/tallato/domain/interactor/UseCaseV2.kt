package co.tallato.domain.interactor

import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.Result
import kotlin.coroutines.cancellation.CancellationException

abstract class UseCaseV2<Q, ResponseData> constructor(private val errorHandler: ErrorHandler) {

    protected abstract suspend fun execute(input: Q): Response<ResponseData>

    /**
     * Errors reported in the response take priority over its data. Anything thrown by execute
     * other than cancellation becomes a one-element Failure instead of propagating.
     */
    open suspend operator fun invoke(input: Q): Result<ResponseData> =
        try {
            val response = execute(input)
            response.getErrorIfAny()?.let { Result.Failure(listOf(it)) } ?: Result.Success(response.data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(listOf(errorHandler.fromThrowable(e)))
        }

}
