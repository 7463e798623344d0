/*
 * Request value passing a single wallet UUID into a use case.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.interactor.UseCase

data class GetAutoLoadForWalletRequestValue(val walletUuid: String) : UseCase.RequestValues
