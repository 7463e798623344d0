package co.tallato.domain.interactor.native_app_support

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.NativeAppSupportRepository

/** Sends the app support form (its fields by key) to the backend. */
class NativeAppSupportUseCase(
    private val repository: NativeAppSupportRepository,
    handler: ErrorHandler
) : UseCaseV2<NativeAppSupportRequestValues, Any>(handler) {

    override suspend fun execute(input: NativeAppSupportRequestValues): Response<Any> = repository.sendAppSupport(input.params)
}
