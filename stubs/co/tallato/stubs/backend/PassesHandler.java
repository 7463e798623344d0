/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): passes and
 * orders already bought (sending, history, receipts, subscriptions). See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the user does with passes and orders already bought, in the stand-in backend: sending a
 * pass to another account, the ticket history, the order history, receipts sent again, and the
 * subscriptions (a pass the catalogue allows a subscription for, bought with auto-renew on, renews until cancelled).
 */
final class PassesHandler {

    private static final String OVERTURE = BackendServer.OVERTURE;
    private final State state;
    /** Cancelled subscriptions: the uuid of the pass that started each. */
    private final Map<String, Boolean> cancelledSubscriptions = new ConcurrentHashMap<>();
    /** Receipts sent again, by order uuid. */
    final Map<String, Integer> receiptsSent = new ConcurrentHashMap<>();

    PassesHandler(State state) {
        this.state = state;
    }

    void register(BackendServer server) {
        server.route("POST", OVERTURE, "passes/{uuid}/send", this::sendPass);
        server.route("POST", OVERTURE, "passes/{uuid}/activate", this::activatePass);
        server.route("GET", OVERTURE, "passes/history", this::ticketHistory);
        server.route("GET", OVERTURE, "orders", this::orderHistory);
        server.route("POST", OVERTURE, "orders/{uuid}/receipt", this::resendReceipt);
        server.route("GET", OVERTURE, "subscriptions", this::subscriptions);
        server.route("POST", OVERTURE, "subscriptions/{uuid}/cancel", this::cancelSubscription);
    }

    /** Moves the pass to the account of the receiver's email, which is told of it. */
    private Object sendPass(Call call) throws ApiError {
        State.Account account = call.account();
        State.Account receiver = state.accountsByEmail.get(call.required("email").toLowerCase());
        // a refusal comes in the envelope's errors of a 200 answer, where the app's send reads it
        if (receiver == null) throw new ApiError(200, 404, "No account uses this email address");
        if (receiver == account) throw new ApiError(200, 400, "A pass cannot be sent to its owner");
        synchronized (state) {
            State.Pass pass = account.passes.remove(call.path.get("uuid"));
            if (pass == null) throw ApiError.notFound("Pass");
            receiver.passes.put(pass.uuid, pass);
            State.addNotification(receiver, "pass", "Pass received", account.email + " sent you " + pass.product.name + ".");
        }
        return AccountsHandler.success();
    }

    /**
     * Activates a usable pass: it is in use (USING) from now, a ride is taken off a pass of counted
     * rides, and it runs out after its duration (a day, 30 days, else a 90-minute ride).
     */
    private Object activatePass(Call call) throws ApiError {
        State.Account account = call.account();
        synchronized (state) {
            State.Pass pass = account.passes.get(call.path.get("uuid"));
            if (pass == null) throw ApiError.notFound("Pass");
            if (!"USABLE".equals(pass.status)) throw ApiError.badRequest("This pass is already in use or expired");
            String duration = pass.product.attributes.getOrDefault("duration", "");
            long minutes = "day".equals(duration) ? 24 * 60 : "month".equals(duration) ? 30 * 24 * 60 : 90;
            pass.status = "USING";
            pass.firstUseDate = BackendServer.serverTime();
            pass.expirationDate = BackendServer.serverTime(minutes * 60_000);
            if (pass.product.allowedUses > 0) pass.remainingUses--;
            return StoreHandler.passJson(pass);
        }
    }

    /** Passes of one status ("EXPIRED" also takes passes whose rides are used up), a page at a time. */
    private Object ticketHistory(Call call) throws ApiError {
        State.Account account = call.account();
        String status = call.required("status");
        int perPage = Integer.parseInt(call.required("per_page"));
        int from = call.field("cursor") == null || call.field("cursor").isEmpty() ? 0 : Integer.parseInt(call.field("cursor"));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (State.Pass pass : account.passes.values()) {
            boolean usedUp = pass.product.allowedUses > 0 && pass.remainingUses == 0;
            String shown = usedUp ? "EXPIRED" : pass.status;
            if (status.equalsIgnoreCase(shown)) matching.add(StoreHandler.passJson(pass));
        }
        int to = Math.min(matching.size(), from + perPage);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("passes", new ArrayList<>(matching.subList(from, Math.max(from, to))));
        data.put("total_count", matching.size());
        data.put("pagination", pagination(from / Math.max(perPage, 1) + 1, to < matching.size() ? String.valueOf(to) : null));
        return data;
    }

    /** Paid orders and those waiting for a payment made outside the app, oldest first ("dir" desc turns it round), page numbers from 1. */
    private Object orderHistory(Call call) throws ApiError {
        State.Account account = call.account();
        int per = Integer.parseInt(call.required("per"));
        int page = Integer.parseInt(call.required("page"));
        if (per < 1 || page < 1) throw ApiError.badRequest("per and page start at 1");
        List<State.Order> paid = new ArrayList<>();
        for (State.Order order : account.orders.values()) if (!"UNPAID".equals(order.paymentStatus)) paid.add(order);
        if ("desc".equalsIgnoreCase(call.field("dir"))) Collections.reverse(paid);
        List<Map<String, Object>> orders = new ArrayList<>();
        for (int i = (page - 1) * per; i < Math.min(paid.size(), page * per); i++) orders.add(orderJson(paid.get(i)));
        int pageCount = (paid.size() + per - 1) / per;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orders", orders);
        data.put("total_count", paid.size());
        data.put("page_count", pageCount);
        data.put("pagination", pagination(page, page < pageCount ? String.valueOf(page + 1) : null));
        return data;
    }

    private Object resendReceipt(Call call) throws ApiError {
        State.Account account = call.account();
        State.Order order = account.orders.get(call.path.get("uuid"));
        if (order == null) throw ApiError.notFound("Order");
        if (!"PAID".equals(order.paymentStatus)) throw ApiError.badRequest("The order is not paid");
        receiptsSent.merge(order.uuid, 1, Integer::sum);
        return AccountsHandler.success();
    }

    /** The account's passes bought with auto-renew on (subscriptions) and not cancelled, of one fare medium when the query names one. */
    private Object subscriptions(Call call) throws ApiError {
        State.Account account = call.account();
        String fareMediumId = call.field("fare_medium_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Pass pass : account.passes.values()) {
            State.Order order = pass.orderUuid == null ? null : account.orders.get(pass.orderUuid);
            if (order == null || !renews(order, pass) || cancelledSubscriptions.containsKey(pass.uuid)) continue;
            if (fareMediumId != null && !fareMediumId.equals(order.fareMediumUuid)) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("subscription_uuid", pass.uuid);
            json.put("pass_name", pass.product.name);
            json.put("price", pass.product.price);
            json.put("status", "ACTIVE");
            list.add(json);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("subscribed_pass_list", list);
        return data;
    }

    private Object cancelSubscription(Call call) throws ApiError {
        State.Account account = call.account();
        String uuid = call.path.get("uuid");
        State.Pass pass = account.passes.get(uuid);
        State.Order order = pass == null || pass.orderUuid == null ? null : account.orders.get(pass.orderUuid);
        if (order == null || !renews(order, pass)) throw ApiError.notFound("Subscription");
        if (cancelledSubscriptions.putIfAbsent(uuid, true) != null) throw ApiError.badRequest("The subscription is already cancelled");
        return subscriptions(call);
    }

    /** A pass the catalogue allows a subscription for, bought with auto-renew on. */
    private static boolean renews(State.Order order, State.Pass pass) {
        return order.subscribed.contains(pass.product.uuid) && pass.product.subscriptionAllowed;
    }

    private static Map<String, Object> orderJson(State.Order order) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Catalogue.Product product : order.products) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", product.name);
            item.put("translated_label_name", product.name);
            item.put("time_purchased", order.timeCreated);
            item.put("quantity", 1);
            item.put("price", product.price);
            item.put("total", product.price);
            items.add(item);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uuid", order.uuid);
        json.put("reference_number", order.uuid.substring(0, 8).toUpperCase());
        json.put("time_purchased", order.timeCreated);
        json.put("order_items", items);
        json.put("total", order.total());
        json.put("original_total", order.originalTotal);
        json.put("total_order_discount", order.discount);
        json.put("payment_status", order.paymentStatus);
        json.put("payment_type", order.paymentType);
        json.put("payments", order.payments);
        return json;
    }

    private static Map<String, Object> pagination(int page, String next) {
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("page", page);
        pagination.put("next", next);
        return pagination;
    }
}
