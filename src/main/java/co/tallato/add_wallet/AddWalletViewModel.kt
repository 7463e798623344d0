/*
 * Thin bridge from the fragment to CreateWalletUseCase: addWallet wraps the Wallet in
 * CreateWalletUseCaseValue and returns the use case's LiveData of Result unchanged, keeping no
 * state of its own.
 */
package co.tallato.add_wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.payments.CreateWalletUseCase
import co.tallato.domain.interactor.payments.CreateWalletUseCaseValue
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.sdk.model.payment_methods.Wallet

class AddWalletViewModel(private val addWalletUseCase: CreateWalletUseCase) : ViewModel() {
  fun addWallet(wallet: Wallet): LiveData<Result<Data>> =
    addWalletUseCase.getLiveData(CreateWalletUseCaseValue(wallet))
}
