/*
 * Immutable request values naming the pass to send and the receiver's email.
 */
package co.tallato.domain.interactor.product.send_pass

import co.tallato.domain.interactor.UseCase

data class SendPassUseCaseValue(val passUuid: String,
                                val receiverEmail: String) : UseCase.RequestValues
