package co.tallato.domain.interactor.rewards

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.interactor.authentication.VelociaLoginRequest
import co.tallato.domain.model.authentication.VelociaLoginData
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.AuthenticationRepository

/** Signs the user in to the rewards partner; the answer is the page to open. */
class VelociaLoginUseCase(
    private val repository: AuthenticationRepository,
    errorHandler: BmErrorHandler
) : UseCaseV2<VelociaLoginRequest, VelociaLoginData>(errorHandler) {

    override suspend fun execute(input: VelociaLoginRequest): Response<VelociaLoginData> = repository.loginToVelocia(input)
}
