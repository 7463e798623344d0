/*
 * Exposes the send-pass action to the dialog by wrapping the pass id and receiver email for the
 * use case and returning its observable result.
 */
package co.tallato.use_tickets.send_ticket_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.tallato.domain.interactor.product.send_pass.SendPassUseCase
import co.tallato.domain.interactor.product.send_pass.SendPassUseCaseValue
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result

class SendPassViewModel(private val sendPassUseCase: SendPassUseCase) : ViewModel() {

    /**
     * Returns whatever LiveData the use case's getLiveData gives for this input.
     */
    fun sendPass(passUuid: String, receiverEmail: String): LiveData<Result<Data?>> = sendPassUseCase
        .getLiveData(SendPassUseCaseValue(passUuid, receiverEmail))
}
