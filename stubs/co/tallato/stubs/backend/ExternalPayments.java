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
 * rider pays (the order is paid and its passes issued when that page is opened); InComm answers
 * the barcode to pay in cash at a retailer.
 */
final class ExternalPayments {

    static final List<String> TYPES = Arrays.asList("IDEAL", "DOTPAY", "PAY_NEAR_ME", "INCOMM");
    /** The ticketing API's address of the server last started (one runs at a time). */
    private static volatile String overtureUrl;

    private ExternalPayments() {
    }

    static void register(BackendServer server, State state) {
        overtureUrl = server.overtureUrl();
        server.route("GET", BackendServer.OVERTURE, "payments/{order}/page", call -> payOnPage(state, call.path.get("order")));
    }

    static Object start(Call call, State state, State.Order order, String type) throws ApiError {
        synchronized (call.account()) {
            if ("PAID".equals(order.paymentStatus)) throw ApiError.badRequest("The order is already paid");
            order.paymentStatus = "PENDING";
        }
        Map<String, String> payment = new LinkedHashMap<>();
        if ("INCOMM".equals(type)) {
            payment.put("account_number", order.uuid.replace("-", "").substring(0, 16));
            payment.put("icon_url", "");
            payment.put("org_name", state.catalogue.organization.name);
        } else {
            payment.put("url", overtureUrl + "payments/" + order.uuid + "/page?method=" + type.toLowerCase());
            payment.put("redirect_url", "tallato://payments/" + order.uuid + "/done");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success", true);
        data.put("order_uuid", order.uuid);
        data.put("payment", payment);
        return data;
    }

    /** The rider paid on the payment page: the pending order is paid and its passes issued. */
    private static Object payOnPage(State state, String orderUuid) throws ApiError {
        for (State.Account account : state.accountsByEmail.values()) {
            State.Order order = account.orders.get(orderUuid);
            if (order == null) continue;
            synchronized (account) {
                if (!"PENDING".equals(order.paymentStatus)) throw ApiError.badRequest("The order is not waiting for a payment");
                order.paymentStatus = "PAID";
                Map<String, Object> data = new LinkedHashMap<>(AccountsHandler.success());
                data.put("passes", StoreHandler.fulfil(account, order));
                return data;
            }
        }
        throw ApiError.notFound("Order");
    }
}
