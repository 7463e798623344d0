package co.tallato.sdk.post_body;

/** The payment_type of an order or payment body. */
public enum PaymentTypes {
    STORED_CARD, PAYPAL, IDEAL, DOTPAY, PAY_NEAR_ME, INCOMM, GOOGLE_PAY, STORED_VALUE, NA
}
