/*
 * Creates a virtual card. execute builds a VirtualCard from the request value and the SDK's
 * current auth token, then sends it to the manage repository and returns the repository's Response
 * unchanged.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.model.common.Data
import co.tallato.domain.model.manage.VirtualCard
import co.tallato.domain.repository.ManageRepository
import co.tallato.sdk.TallatoSDK
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class CreateVirtualCardUseCase(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<VirtualCardUseCaseValue, Data>(errorHandler) {

    /**
     * cardMappedId fills faremediaId, and cardId fills faremediaNickname.
     */
    override suspend fun execute(input: VirtualCardUseCaseValue): Response<Data> =
        repository.createVirtualCardAsync(
            VirtualCard(oauthToken = TallatoSDK.SDKUtility.getAuthToken(), faremediaId = input.cardMappedId, faremediaNickname = input.cardId))
}
