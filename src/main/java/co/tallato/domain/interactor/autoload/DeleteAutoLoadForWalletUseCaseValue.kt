/*
 * Request value holding one wallet UUID as a use case's input.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.interactor.UseCase

data class DeleteAutoLoadForWalletUseCaseValue(val walletUuid: String): UseCase.RequestValues
