/*
 * Links an existing card. execute copies the number, nickname and security code from the request
 * value into a LinkExistingCard, in that order, and returns the repository's AddSmartCard Response
 * unchanged.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.model.manage.AddSmartCard
import co.tallato.domain.model.manage.LinkExistingCard
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class LinkExistingCardUseCase(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<LinkExistingCardUseCaseValue, AddSmartCard>(errorHandler) {

    override suspend fun execute(input: LinkExistingCardUseCaseValue): Response<AddSmartCard> =
        repository.linkExistingCardsAsync(LinkExistingCard(input.cardNumber, input.cardNickName, input.securityCode))
}
