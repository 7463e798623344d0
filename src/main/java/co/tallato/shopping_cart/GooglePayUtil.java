/*
 * Builds Google Pay API 2.0 JSON requests and runs them through one PaymentsClient, created on
 * first use and bound to the test environment. The readiness check and the payment data request
 * start from the same base object and the same card method builder. For the readiness check the
 * builder gets no brands, merchant or gateway, so it allows all five networks and has no
 * tokenization. The payment request narrows the networks to the accepted brands, adds gateway
 * tokenization and sets a final total.
 */
package co.tallato.shopping_cart;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * Google Pay for the store and checkout: one payments client (test environment), the readiness
 * check and the payment data request for a total.
 */
public class GooglePayUtil {

    /**
     * Stays null after the no-argument constructor until makePaymentClient is called; each
     * makePaymentClient call replaces both this and the client.
     */
    private Context context;
    private PaymentsClient paymentsClient;

    /** Without a context the client is made with the one the first makePaymentClient call gives. */
    public GooglePayUtil() {
    }

    public GooglePayUtil(Context context) {
        this.context = context;
    }

    public void makePaymentClient(Context context) {
        this.context = context;
        paymentsClient = Wallet.getPaymentsClient(context,
                new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build());
    }

    public PaymentsClient getPaymentClient() {
        // The client is made once from the stored context and then reused.
        if (paymentsClient == null) {
            makePaymentClient(context);
        }
        return paymentsClient;
    }

    public Task<Boolean> getGooglePayReadyTask() {
        JSONObject request = baseRequest();
        try {
            // Null brands, merchant and gateway make the readiness check cover all five networks
            // with no tokenization block.
            request.put("allowedPaymentMethods", new JSONArray().put(cardMethod(null, null, null)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return getPaymentClient().isReadyToPay(IsReadyToPayRequest.fromJson(request.toString()));
    }

    /**
     * The total is in cents; the accepted card brands (null for all) become the allowed networks,
     * tokenized through the payment gateway for the merchant.
     */
    public PaymentDataRequest getPaymentDataRequest(String priceCents, String currencyCode, List<String> acceptedPaymentMethods,
                                                    String merchantId, String gateway) {
        JSONObject request = baseRequest();
        try {
            request.put("allowedPaymentMethods", new JSONArray().put(cardMethod(acceptedPaymentMethods, merchantId, gateway)));
            // The cents string becomes a two-decimal amount: "1999" gives 19.99 and "5" gives
            // 0.05. A string with more than two decimals, such as "12.345", makes setScale(2)
            // throw ArithmeticException, and a non-numeric string throws NumberFormatException.
            request.put("transactionInfo", new JSONObject()
                    .put("totalPriceStatus", "FINAL")
                    .put("totalPrice", new BigDecimal(priceCents).movePointLeft(2).setScale(2).toPlainString())
                    .put("currencyCode", currencyCode));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return PaymentDataRequest.fromJson(request.toString());
    }

    private static JSONObject baseRequest() {
        try {
            return new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject cardMethod(List<String> accepted, String merchantId, String gateway) throws JSONException {
        JSONArray networks = new JSONArray();
        // Brands are tried in this fixed order, so the networks array keeps it whatever the order
        // of the accepted list; an accepted list with no matching names gives an empty networks
        // array.
        for (String brand : new String[]{"AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA"}) {
            if (accepted == null || isAccepted(accepted, brand)) {
                networks.put(brand);
            }
        }
        JSONObject card = new JSONObject()
                .put("type", "CARD")
                .put("parameters", new JSONObject()
                        .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                        .put("allowedCardNetworks", networks));
        // With no gateway the card method has no tokenization, and merchantId is used only
        // together with a gateway.
        if (gateway != null) {
            card.put("tokenizationSpecification", new JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put("parameters", new JSONObject().put("gateway", gateway).put("gatewayMerchantId", merchantId)));
        }
        return card;
    }

    private static boolean isAccepted(List<String> accepted, String network) {
        for (String name : accepted) {
            // A null name matches nothing. Spaces are removed and case is folded, so "Master Card"
            // matches MASTERCARD and "American Express" matches AMEX through the extra check
            // below.
            String brand = name == null ? "" : name.replace(" ", "").toUpperCase(Locale.ROOT);
            if (brand.equals(network) || (network.equals("AMEX") && brand.equals("AMERICANEXPRESS"))) {
                return true;
            }
        }
        return false;
    }
}
