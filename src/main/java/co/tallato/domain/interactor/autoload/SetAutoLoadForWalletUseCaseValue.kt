/*
 * Request value wrapping a CreateWalletAutoload; being internal, the field is readable only inside
 * this module.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.payments.CreateWalletAutoload

data class SetAutoLoadForWalletUseCaseValue(internal val createWalletAutoload: CreateWalletAutoload): UseCase.RequestValues
