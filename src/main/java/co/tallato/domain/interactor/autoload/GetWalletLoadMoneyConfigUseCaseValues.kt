/*
 * Has no fields, so the only thing it carries is its type, which marks the request.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.interactor.UseCase

class GetWalletLoadMoneyConfigUseCaseValues : UseCase.RequestValues
