/*
 * Request value for paying an order, also used by GetPaymentUrlUseCase. Its three fields are
 * public and final, and the constructor sets each of them once.
 */
package co.tallato.domain.interactor.product.order;

import co.tallato.domain.interactor.UseCase;
import co.tallato.sdk.post_body.MakePayment;

/** Pays the order orderUuid of the account accountUuid with makePaymentBody. */
public class MakePaymentRequestValues implements UseCase.RequestValues {

    public final String orderUuid;
    public final MakePayment makePaymentBody;
    public final String accountUuid;

    /**
     * The arguments are stored as they are given; none of them is checked for null.
     */
    public MakePaymentRequestValues(String orderUuid, MakePayment makePaymentBody, String accountUuid) {
        this.orderUuid = orderUuid;
        this.makePaymentBody = makePaymentBody;
        this.accountUuid = accountUuid;
    }
}
