/*
 * Exposes the two fare-medium use cases to the fragment as LiveData streams of Result.
 * virtualCards is a computed property, so each read calls getAllVirtualCardsUseCase with null
 * request values. transferVirtualCard wraps the card id in FareMediumRequestValues and returns the
 * use case's stream for that request.
 */
package co.tallato.transfer_virtual_card

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.tallato.domain.interactor.fare_medium.FareMediumRequestValues
import co.tallato.domain.interactor.fare_medium.GetAllVirtualCardsUseCase
import co.tallato.domain.interactor.fare_medium.TransferVirtualCardUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium

class TransferVirtualCardViewModel(
    private val getAllVirtualCardsUseCase: GetAllVirtualCardsUseCase,
    private val transferVirtualCardUseCase: TransferVirtualCardUseCase
) : ViewModel() {

  val virtualCards: LiveData<Result<List<FareMedium>>>
    get() = getAllVirtualCardsUseCase
        .getLiveData(null)

  fun transferVirtualCard(fareMediumId: String): LiveData<Result<Boolean>> {
    return transferVirtualCardUseCase.getLiveData(FareMediumRequestValues(fareMediumId))
  }
}
