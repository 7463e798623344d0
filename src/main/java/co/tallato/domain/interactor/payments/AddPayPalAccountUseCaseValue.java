package co.tallato.domain.interactor.payments;

import co.tallato.domain.interactor.UseCase;

import com.google.gson.JsonObject;

/** The PayPal account to store, as the PayPal SDK described it. */
public class AddPayPalAccountUseCaseValue implements UseCase.RequestValues {

    public final JsonObject payPalAccount;

    public AddPayPalAccountUseCaseValue(JsonObject payPalAccount) {
        this.payPalAccount = payPalAccount;
    }
}
