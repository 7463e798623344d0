/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): payments
 * that finish outside the app (iDEAL, DotPay, PayNearMe, InComm). See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Payments that finish outside the app: iDEAL, DotPay and PayNearMe answer the page where the
 * rider pays (the order waits, PAYMENTS_PENDING, until its form is sent; then it is paid and its
 * passes issued); InComm answers the barcode to pay in cash at a retailer.
 */
final class ExternalPayments {

    static final List<String> TYPES = Arrays.asList("IDEAL", "DOTPAY", "PAY_NEAR_ME", "INCOMM");
    /** The ticketing API's address of the server last started (one runs at a time). */
    private static volatile String overtureUrl;

    private ExternalPayments() {
    }

    static void register(BackendServer server, State state) {
        overtureUrl = server.overtureUrl();
        server.route("GET", BackendServer.OVERTURE, "payments/{order}/page", call -> page(state, call.path.get("order"), false));
        server.route("POST", BackendServer.OVERTURE, "payments/{order}/page", call -> page(state, call.path.get("order"), true));
        server.route("GET", BackendServer.OVERTURE, "payments/{order}/done", call -> page(state, call.path.get("order"), false));
    }

    static Object start(Call call, State state, State.Order order, String type) throws ApiError {
        synchronized (call.account()) {
            if ("PAID".equals(order.paymentStatus)) throw ApiError.badRequest("The order is already paid");
            order.paymentStatus = "PAYMENTS_PENDING";
            order.paymentType = type;
        }
        Map<String, String> payment = new LinkedHashMap<>();
        if ("INCOMM".equals(type)) {
            payment.put("account_number", order.uuid.replace("-", "").substring(0, 16));
            payment.put("icon_url", "");
            payment.put("org_name", state.catalogue.organization.name);
        } else {
            payment.put("url", overtureUrl + "payments/" + order.uuid + "/page");
            payment.put("redirect_url", overtureUrl + "payments/" + order.uuid + "/done");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success", true);
        data.put("order_uuid", order.uuid);
        data.put("payment", payment);
        return data;
    }

    /**
     * The payment page: the order's total and a form that pays it (sent: the pending order is paid,
     * its passes issued, and the page goes on to the order's redirect address, which shows its status).
     */
    private static Page page(State state, String orderUuid, boolean paying) throws ApiError {
        for (State.Account account : state.accountsByEmail.values()) {
            State.Order order = account.orders.get(orderUuid);
            if (order == null) continue;
            synchronized (account) {
                if (paying) {
                    if (!"PAYMENTS_PENDING".equals(order.paymentStatus)) throw ApiError.badRequest("The order is not waiting for a payment");
                    order.paymentStatus = "PAID";
                    StoreHandler.fulfil(account, order);
                    return Page.redirect(overtureUrl + "payments/" + orderUuid + "/done");
                }
                String total = String.format(java.util.Locale.US, "$%d.%02d", order.total() / 100, order.total() % 100);
                return Page.html("<html><body><h1>" + order.paymentType + " payment</h1><p>Order " + orderUuid + ": " + total
                        + "</p><p id=\"status\">" + order.paymentStatus + "</p>"
                        + ("PAYMENTS_PENDING".equals(order.paymentStatus) ? "<form method=\"post\" action=\"page\"><button type=\"submit\">Pay "
                        + total + "</button></form>" : "") + "</body></html>");
            }
        }
        throw ApiError.notFound("Order");
    }
}
