/*
 * Gson fills these public fields by their JSON keys. A key that a response lacks leaves its field
 * null, so a payment-methods response sets the payment lists and provider objects, while a search
 * response sets entityResults and appliedFilters. Callers must check each field for null before
 * use.
 */
package co.tallato.sdk.model.common;

import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.DotPay;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Incomm;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.AppliedFilter;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.sdk.post_body.PayNearMe;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The data of the SDK's requests: the payment methods of the account, or a product search's results. */
public class Data {
    @SerializedName("cards")
    public List<Card> cards;
    /**
     * The JSON key braintree_paypal_payment_methods maps to paypalList.
     */
    @SerializedName("braintree_paypal_payment_methods")
    public List<BraintreePaypalPaymentMethod> paypalList;
    @SerializedName("ideal")
    public Ideal ideal;
    /**
     * The JSON key google_wallet maps to googlePay.
     */
    @SerializedName("google_wallet")
    public GooglePay googlePay;
    @SerializedName("dotpay")
    public DotPay dotPay;
    @SerializedName("pay_near_me")
    public PayNearMe payNearMe;
    @SerializedName("incomm")
    public Incomm incomm;
    @SerializedName("entity_results")
    public List<EntityResult> entityResults;
    @SerializedName("applied_filters")
    public List<AppliedFilter> appliedFilters;
}
