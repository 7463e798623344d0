/*
 * Request value holding the id of the PayPal account to delete; the constructor sets it once and
 * it cannot change afterwards.
 */
package co.tallato.domain.interactor.payments;

import co.tallato.domain.interactor.UseCase;

public class DeletePayPalAccountUseCaseValue implements UseCase.RequestValues {

    public final String payPalAccountId;

    public DeletePayPalAccountUseCaseValue(String payPalAccountId) {
        this.payPalAccountId = payPalAccountId;
    }
}
