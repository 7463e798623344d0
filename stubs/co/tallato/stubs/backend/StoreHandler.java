/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): the store
 * (search, promotional codes, orders and payments, vouchers). See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The store of the stand-in backend: product and filter search over the catalogue, promotional
 * codes, orders and their payment against stored methods, passes issued by paid orders, vouchers.
 */
final class StoreHandler {

    private static final String OVERTURE = BackendServer.OVERTURE;
    private final State state;
    /** Offers served by promotional codes: offer uuid to the code's catalogue entry. */
    private final Map<String, Catalogue.PromoCode> offers = new ConcurrentHashMap<>();

    StoreHandler(State state) {
        this.state = state;
    }

    void register(BackendServer server) {
        server.route("POST", OVERTURE, "search", this::search);
        server.route("POST", OVERTURE, "orders/promo_code", this::applyPromoCode);
        server.route("POST", OVERTURE, "accounts/{account}/orders", call -> orderJson(createOrder(call, call.account())));
        server.route("POST", OVERTURE, "accounts/{account}/orders/{order}/payments", this::makePayment);
        server.route("GET", OVERTURE, "accounts/{account}/payment_methods/accepted", call -> acceptedPaymentMethods());
        server.route("POST", OVERTURE, "orders", this::purchaseOrder);
        server.route("POST", OVERTURE, "vouchers", this::redeemVoucher);
        server.route("POST", OVERTURE, "passes/{uuid}/transfer", this::transferPass);
        server.route("GET", OVERTURE, "passes", this::passes);
    }

    /**
     * "FILTER" answers the filters still open under the applied ones; anything else the products.
     * Under a timetable trip's stops (key gtfs_origin_stop_id / gtfs_destination_stop_id, value the
     * GTFS stop id) a product bound to other stops (the same attribute) is left out.
     */
    private Object search(Call call) {
        List<Catalogue.FilterValue> applied = new ArrayList<>();
        Map<String, String> stops = new LinkedHashMap<>();
        for (JsonElement element : Json.array(call.body, "applied_filters", "appliedFilters", "applied")) {
            Catalogue.FilterValue value = state.catalogue.filterValue(Json.string(element.getAsJsonObject(), "uuid", "filter_value"));
            if (value != null) applied.add(value);
            String key = Json.string(element.getAsJsonObject(), "key");
            if ("gtfs_origin_stop_id".equals(key) || "gtfs_destination_stop_id".equals(key)) stops.put(key, Json.string(element.getAsJsonObject(), "value"));
        }
        String text = null;
        JsonElement search = Json.get(call.body, "search");
        if (search != null && search.isJsonPrimitive()) text = search.getAsString();
        if (search != null && search.isJsonArray() && search.getAsJsonArray().size() > 0) {
            JsonArray conditions = Json.array(search.getAsJsonArray().get(0).getAsJsonObject(), "conditions");
            if (conditions.size() > 0) text = conditions.get(0).getAsString();
        }
        String fareMediaId = Json.string(call.body, "fare_media_id");
        List<Catalogue.Product> products = state.catalogue.search(applied, text, fareMediaId != null);
        stops.forEach((key, stop) -> products.removeIf(product -> product.attributes.containsKey(key) && !product.attributes.get(key).equals(stop)));
        List<Map<String, Object>> results = new ArrayList<>();
        if ("FILTER".equals(Json.string(call.body, "return", "_return"))) {
            for (Catalogue.Filter filter : state.catalogue.filters) results.add(filterJson(filter, products, applied));
        } else {
            for (Catalogue.Product product : products) results.add(productJson(product));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("results", results);
        // the SDK's search (PostEntityFilter) reads the products as entity_results
        if (!"FILTER".equals(Json.string(call.body, "return", "_return"))) data.put("entity_results", results);
        // a search for a card applies the card; the app orders the products with the applied filters
        if (fareMediaId != null) data.put("applied_filters", Collections.singletonList(cardFilter(fareMediaId)));
        return data;
    }

    private static Map<String, Object> cardFilter(String fareMediaId) {
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("key", "fare_media_id");
        filter.put("value", fareMediaId);
        return filter;
    }

    /** The card an order is for: named by the order, or applied to its items by a search for the card. */
    private static String orderFareMedium(Call call) {
        String card = Json.string(call.body, "fare_medium_id", "fareMediumId");
        for (JsonElement item : Json.array(call.body, "items")) {
            for (JsonElement filter : Json.array(item.getAsJsonObject(), "applied_filters")) {
                if ("fare_media_id".equals(Json.string(filter.getAsJsonObject(), "key"))) card = Json.string(filter.getAsJsonObject(), "value");
            }
        }
        return card;
    }

    private Map<String, Object> filterJson(Catalogue.Filter filter, List<Catalogue.Product> products, List<Catalogue.FilterValue> applied) {
        List<Map<String, Object>> values = new ArrayList<>();
        List<Map<String, Object>> appliedJson = new ArrayList<>();
        for (Catalogue.FilterValue value : filter.values) {
            boolean offered = false;
            for (Catalogue.Product product : products) {
                String attribute = product.attributes.get(filter.key);
                offered |= attribute == null || value.value.equals(attribute); // one without the attribute has every value
            }
            if (!offered) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("uuid", value.uuid);
            json.put("value", value.name != null ? value.name : value.value);
            json.put("short_description", value.shortDescription);
            values.add(json);
            if (applied.contains(value)) {
                Map<String, Object> appliedValue = new LinkedHashMap<>(json);
                appliedValue.put("filter_uuid", filter.uuid);
                appliedValue.put("filter_value", value.uuid);
                appliedValue.put("key", filter.key);
                appliedJson.add(appliedValue);
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uuid", filter.uuid);
        json.put("type", "filter");
        json.put("display_name", filter.displayName);
        json.put("field_keyname", filter.key);
        json.put("filter_type", "single_select");
        json.put("values", values);
        // a filter nothing is applied to comes without "applied"
        if (!appliedJson.isEmpty()) json.put("applied", appliedJson);
        return json;
    }

    private Map<String, Object> productJson(Catalogue.Product product) {
        List<Map<String, Object>> attributes = new ArrayList<>();
        product.attributes.forEach((key, value) -> {
            Map<String, Object> attribute = new LinkedHashMap<>();
            attribute.put("key", key);
            attribute.put("value", value);
            attributes.add(attribute);
        });
        Map<String, Object> organization = new LinkedHashMap<>();
        organization.put("uuid", state.catalogue.organization.uuid);
        organization.put("name", state.catalogue.organization.name);
        organization.put("legacy_uuid", state.catalogue.organization.legacyUuid);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uuid", product.uuid);
        json.put("type", "product");
        json.put("name", product.name);
        json.put("short_description", product.shortDescription);
        json.put("long_description", product.longDescription);
        json.put("list_price", product.price);
        json.put("sale_price", product.price);
        json.put("organization", organization);
        json.put("attributes", attributes);
        json.put("subscription", Collections.singletonMap("subscription_allowed", product.subscriptionAllowed));
        return json;
    }

    private Catalogue.PromoCode promoCode(String code) throws ApiError {
        for (Catalogue.PromoCode promoCode : state.catalogue.promoCodes) {
            if (promoCode.code.equalsIgnoreCase(code)) return promoCode;
        }
        throw new ApiError(400, 400, "The promotional code is not valid");
    }

    /** The discount of a code on the given products, in cents. */
    private static int discount(Catalogue.PromoCode promoCode, List<Catalogue.Product> products) {
        int discounted = 0;
        for (Catalogue.Product product : products) {
            if (promoCode.duration == null || promoCode.duration.equals(product.attributes.get("duration"))) discounted += product.price;
        }
        return discounted * promoCode.percentOff / 100;
    }

    private List<Catalogue.Product> products(JsonArray items) throws ApiError {
        return products(items, 0);
    }

    /** The items' products; a wallet load without a price loads what the order's payments carry. */
    private List<Catalogue.Product> products(JsonArray items, int paid) throws ApiError {
        List<Catalogue.Product> products = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            String wallet = Json.string(item, "reloading_wallet_uuid", "reloadingWalletUuid");
            if (wallet != null) {
                int price = Json.integer(item, 0, "price");
                products.add(state.catalogue.walletLoad(wallet, price > 0 ? price : paid));
                continue;
            }
            Catalogue.Product product = state.catalogue.product(Json.string(item, "product_uuid", "productUuid", "uuid"));
            int quantity = Json.integer(item, 1, "qty", "quantity");
            for (int i = 0; i < quantity; i++) products.add(product);
        }
        if (products.isEmpty()) throw ApiError.badRequest("The order has no items");
        return products;
    }

    private Object applyPromoCode(Call call) throws ApiError {
        Catalogue.PromoCode promoCode = promoCode(call.required("offer_code_text"));
        List<Catalogue.Product> products = products(Json.array(call.body, "items"));
        int discount = discount(promoCode, products);
        if (discount == 0) throw new ApiError(400, 400, "The promotional code does not apply to these products");
        String offerUuid = State.newUuid();
        offers.put(offerUuid, promoCode);
        List<Map<String, Object>> adjustments = new ArrayList<>();
        // adjusted_price is what the code takes off each of the product (the app subtracts it)
        for (Catalogue.Product product : new java.util.LinkedHashSet<>(products)) {
            int adjusted = discount(promoCode, Collections.singletonList(product));
            Map<String, Object> adjustment = new LinkedHashMap<>();
            adjustment.put("product_uuid", product.uuid);
            adjustment.put("product_name", product.name);
            adjustment.put("list_price", product.price);
            adjustment.put("adjusted_price", adjusted);
            adjustment.put("percentage_adjustment", true);
            adjustment.put("adjusted_percentage", adjusted == 0 ? 0 : promoCode.percentOff);
            adjustments.add(adjustment);
        }
        Map<String, Object> offerConfig = new LinkedHashMap<>();
        offerConfig.put("uuid", offerUuid);
        offerConfig.put("status", "ACTIVE");
        offerConfig.put("discount_type", "PERCENTAGE");
        offerConfig.put("usage_type", "MULTIPLE_PRODUCT_USAGE");
        offerConfig.put("price_adjustments", adjustments);
        Map<String, Object> offerCode = new LinkedHashMap<>();
        offerCode.put("text", promoCode.code);
        offerConfig.put("offer_codes", Collections.singletonList(offerCode));
        Map<String, Object> offerServe = new LinkedHashMap<>();
        offerServe.put("uuid", offerUuid);
        offerServe.put("title", promoCode.title);
        offerServe.put("offer_config", offerConfig);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("offer_serve", offerServe);
        return data;
    }

    private State.Order createOrder(Call call, State.Account account) throws ApiError {
        State.Order order = new State.Order();
        int paid = 0;
        for (JsonElement payment : Json.array(call.body, "payments")) paid += Json.integer(payment.getAsJsonObject(), 0, "amount");
        order.products.addAll(products(Json.array(call.body, "items"), paid));
        for (JsonElement item : Json.array(call.body, "items")) {
            JsonElement renew = Json.get(item.getAsJsonObject(), "create_subscription");
            if (renew != null && renew.getAsBoolean()) order.subscribed.add(Json.string(item.getAsJsonObject(), "product_uuid"));
        }
        for (Catalogue.Product product : order.products) order.originalTotal += product.price;
        String card = orderFareMedium(call);
        order.fareMediumUuid = card == null ? null : FareMediaHandler.fareMedium(account, card).uuid;
        applyOffer(order, Json.string(call.body, "offer_serve_uuid"));
        account.orders.put(order.uuid, order);
        return order;
    }

    private Object orderJson(State.Order order) {
        Map<String, Object> ideal = new LinkedHashMap<>();
        ideal.put("issuers", state.catalogue.idealIssuers);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_uuid", order.uuid);
        data.put("total", order.total());
        data.put("ideal", ideal);
        return data;
    }

    private Object makePayment(Call call) throws ApiError {
        State.Account account = call.account();
        State.Order order = account.orders.get(call.path.get("order"));
        if (order == null) throw ApiError.notFound("Order");
        applyOffer(order, Json.string(call.body, "discount_serve_uuid", "offer_serve_uuid"));
        String paymentType = Json.string(call.body, "payment_type", "paymentType");
        if (ExternalPayments.TYPES.contains(paymentType)) {
            String name = paymentType.toLowerCase(Locale.ROOT).replace("_", "");
            if (!state.catalogue.acceptedPaymentMethods.contains(name)) throw ApiError.badRequest("The payment method is not accepted");
            return ExternalPayments.start(call, state, order, paymentType);
        }
        order.paymentType = paymentType;
        return pay(account, order, Json.array(call.body, "payments"));
    }

    /** Discounts the order by the promotional code an offer uuid (from orders/promo_code) stands for. */
    private void applyOffer(State.Order order, String offerUuid) throws ApiError {
        if (offerUuid == null) return;
        Catalogue.PromoCode promoCode = offers.get(offerUuid);
        if (promoCode == null) throw ApiError.notFound("Offer");
        order.promoCode = promoCode.code;
        order.discount = discount(promoCode, order.products);
    }

    /** Charges the payments to the account's stored methods, then issues the order's passes. */
    private Object pay(State.Account account, State.Order order, JsonArray payments) throws ApiError {
        synchronized (account) {
            if ("PAID".equals(order.paymentStatus)) throw ApiError.badRequest("The order is already paid");
            int paid = 0;
            for (JsonElement element : payments) {
                JsonObject payment = element.getAsJsonObject();
                int amount = Json.integer(payment, 0, "amount");
                String cardUuid = Json.string(payment, "card_uuid", "cardUuid");
                String walletUuid = Json.string(payment, "wallet_uuid", "walletUuid");
                if (cardUuid != null && !account.paymentMethods.containsKey(cardUuid)) throw ApiError.notFound("Payment method");
                if (cardUuid != null && !accepted(account.paymentMethods.get(cardUuid))) {
                    throw ApiError.badRequest("The payment method is not accepted");
                }
                if (walletUuid != null) {
                    if (account.wallet == null || !account.wallet.uuid.equals(walletUuid)) throw ApiError.notFound("Wallet");
                    if (account.wallet.balance < amount) throw ApiError.badRequest("Insufficient wallet balance");
                }
                // a token of Google Pay or PayPal stands for the charge its service made
                boolean token = Json.string(payment, "google_3ds_payload", "paypal_nonce", "paypal_token") != null;
                if (cardUuid == null && walletUuid == null && !token) throw ApiError.badRequest("A payment needs a stored method or a token");
                paid += amount;
            }
            if (paid != order.total()) throw ApiError.badRequest(String.format(Locale.US, "The payments do not cover the order total of $%d.%02d", order.total() / 100, order.total() % 100));
            for (JsonElement element : payments) {
                JsonObject payment = element.getAsJsonObject();
                if (Json.get(payment, "wallet_uuid", "walletUuid") != null) account.wallet.balance -= Json.integer(payment, 0, "amount");
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("amount", Json.integer(payment, 0, "amount"));
                record.put("method_uuid", Json.string(payment, "card_uuid", "cardUuid", "wallet_uuid", "walletUuid"));
                State.PaymentMethod method = account.paymentMethods.get(Json.string(payment, "card_uuid", "cardUuid"));
                record.put("card_type", method != null ? method.cardType : order.paymentType != null ? order.paymentType : "STORED_VALUE");
                if (method != null) record.put("card_last_four", method.lastFour);
                order.payments.add(record);
            }
            order.paymentStatus = "PAID";
            State.addNotification(account, "order", "Order confirmed", "Order " + order.uuid + " is paid: " + order.total() + " cents.");
            List<Map<String, Object>> passes = fulfil(account, order);
            Map<String, String> receipt = new LinkedHashMap<>();
            receipt.put("order_uuid", order.uuid);
            receipt.put("total", String.valueOf(order.total()));
            receipt.put("status", order.paymentStatus);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("success", true);
            data.put("order_uuid", order.uuid);
            data.put("payment", receipt);
            data.put("passes", passes);
            return data;
        }
    }

    /** Passes for pass products; stored value products load the order's fare medium (else the first), whose history lists each. */
    static List<Map<String, Object>> fulfil(State.Account account, State.Order order) {
        List<Map<String, Object>> passes = new ArrayList<>();
        for (Catalogue.Product product : order.products) {
            if ("wallet_load".equals(product.type)) {
                if (account.wallet != null && account.wallet.uuid.equals(product.uuid)) account.wallet.balance += product.price;
                continue;
            }
            if ("stored_value".equals(product.type)) {
                State.FareMedium fareMedium = order.fareMediumUuid != null ? account.fareMedia.get(order.fareMediumUuid) : null;
                if (fareMedium == null && !account.fareMedia.isEmpty()) fareMedium = account.fareMedia.values().iterator().next();
                if (fareMedium != null) fareMedium.storedValue += product.price;
                if (fareMedium != null) fareMedium.record("LOAD", product.name, "", product.price);
                continue;
            }
            State.Pass pass = issue(account, product, order.uuid);
            pass.orderCard = orderCard(account, order);
            // a pass bought for a card is put on the card
            if (order.fareMediumUuid != null) account.fareMedia.get(order.fareMediumUuid).fareUuids.add(pass.uuid);
            if (order.fareMediumUuid != null) account.fareMedia.get(order.fareMediumUuid).record("PURCHASE", product.name, "", product.price);
            passes.add(passJson(pass));
        }
        return passes;
    }

    /** How the order was paid, as a pass's order item names it: the first stored method's brand and last digits. */
    private static String orderCard(State.Account account, State.Order order) {
        if (order.payments.isEmpty()) return null;
        State.PaymentMethod method = account.paymentMethods.get((String) order.payments.get(0).get("method_uuid"));
        if (method == null) return account.wallet != null ? "Wallet" : null;
        return "card".equals(method.kind) ? method.cardType + " " + method.lastFour : "PayPal";
    }

    private static State.Pass issue(State.Account account, Catalogue.Product product, String orderUuid) {
        State.Pass pass = new State.Pass();
        pass.product = product;
        pass.orderUuid = orderUuid;
        pass.remainingUses = product.allowedUses;
        account.passes.put(pass.uuid, pass);
        return pass;
    }

    static Map<String, Object> passJson(State.Pass pass) {
        Map<String, Object> orderItem = new LinkedHashMap<>();
        orderItem.put("order_uuid", pass.orderUuid);
        orderItem.put("price", pass.product.price);
        orderItem.put("order_time_purchased", pass.purchased);
        orderItem.put("order_card", pass.orderCard);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uuid", pass.uuid);
        json.put("serial", pass.uuid.substring(0, 8).toUpperCase(Locale.ROOT));
        json.put("product_uuid", pass.product.uuid);
        json.put("label_name", pass.product.name);
        json.put("product_label_name", pass.product.name);
        json.put("status", pass.status);
        json.put("allowed_uses", pass.product.allowedUses);
        json.put("remaining_uses", pass.remainingUses);
        json.put("first_use_date", pass.firstUseDate);
        json.put("expiration_date", pass.expirationDate);
        json.put("expiration", pass.expirationDate);
        json.put("filter_attributes", itinerary(pass.product));
        json.put("order_item", pass.orderUuid == null ? null : orderItem);
        json.put("is_product_repurchase_enabled", pass.orderUuid != null);
        return json;
    }

    /** The product's origin and destination (names in English), as a pass's filter attributes; null without them. */
    private static Map<String, Object> itinerary(Catalogue.Product product) {
        if (!product.attributes.containsKey("origin")) return null;
        Map<String, Object> itinerary = new LinkedHashMap<>();
        for (String end : new String[]{"origin", "destination"}) {
            Map<String, Object> stop = new LinkedHashMap<>();
            Map<String, String> name = Collections.singletonMap("en", product.attributes.get(end));
            stop.put("uuid", product.uuid + "-" + end);
            stop.put("long_name", name);
            stop.put("short_name", name);
            itinerary.put(end, stop);
        }
        return Collections.singletonMap("itinerary", itinerary);
    }

    /** A stored card by its brand (lowercase, no spaces), a PayPal account as "paypal". */
    private boolean accepted(State.PaymentMethod method) {
        String name = "card".equals(method.kind) ? method.cardType.toLowerCase(Locale.ROOT).replace(" ", "") : method.kind;
        return state.catalogue.acceptedPaymentMethods.contains(name);
    }

    private Object acceptedPaymentMethods() {
        Map<String, Object> accepted = new LinkedHashMap<>();
        accepted.put("all_payment_methods", state.catalogue.acceptedPaymentMethods);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accepted_payment_methods", accepted);
        return data;
    }

    /** The older one-step purchase: the order is created and paid in the same call. */
    private Object purchaseOrder(Call call) throws ApiError {
        State.Account account = call.account();
        State.Order order = createOrder(call, account);
        return pay(account, order, Json.array(call.body, "payments"));
    }

    private Object redeemVoucher(Call call) throws ApiError {
        String code = call.field("voucher_code") != null ? call.field("voucher_code") : call.required("code");
        State.Account account = call.account();
        synchronized (state) {
            for (Catalogue.Voucher voucher : state.catalogue.vouchers) {
                if (!voucher.code.equalsIgnoreCase(code)) continue;
                if (state.redeemedVouchers.contains(voucher.code)) throw ApiError.badRequest("The voucher has already been redeemed");
                state.redeemedVouchers.add(voucher.code);
                List<Map<String, Object>> passes = new ArrayList<>();
                Catalogue.Product product = state.catalogue.product(voucher.productUuid);
                passes.add(passJson(issue(account, product, null)));
                State.addNotification(account, "voucher", "Voucher redeemed", "You received " + product.name + ".");
                Map<String, Object> data = new LinkedHashMap<>(AccountsHandler.success());
                data.put("passes", passes);
                return data;
            }
        }
        throw new ApiError(404, 66704, "Voucher not found");
    }

    /**
     * The account's passes of a status ("usable" takes those not yet expired) but those on its
     * cards, newest first, one page (query per_page and page, from 1) at a time.
     */
    private Object passes(Call call) throws ApiError {
        State.Account account = call.account();
        String status = call.query.getOrDefault("status", "usable").toUpperCase();
        List<State.Pass> chosen = new ArrayList<>();
        List<String> onCards = new ArrayList<>();
        for (State.FareMedium card : account.fareMedia.values()) onCards.addAll(card.fareUuids);
        for (State.Pass pass : account.passes.values()) {
            if (onCards.contains(pass.uuid)) continue; // a card carries it, not this device
            boolean usable = "USABLE".equals(pass.status) || "USING".equals(pass.status);
            if ("USABLE".equals(status) ? usable : status.equals(pass.status)) chosen.add(0, pass);
        }
        int perPage = Integer.parseInt(call.query.getOrDefault("per_page", "10"));
        int page = Integer.parseInt(call.query.getOrDefault("page", "1"));
        List<Map<String, Object>> passes = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(chosen.size(), page * perPage); i++) passes.add(passJson(chosen.get(i)));
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("page", page);
        pagination.put("next", page * perPage < chosen.size() ? String.valueOf(page + 1) : null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("passes", passes);
        data.put("total_count", chosen.size());
        data.put("pagination", pagination);
        return data;
    }

    /** Moves a pass between the cloud and this device ("cloud" or "device"). */
    private Object transferPass(Call call) throws ApiError {
        State.Account account = call.account();
        State.Pass pass = account.passes.get(call.path.get("uuid"));
        if (pass == null) throw ApiError.notFound("Pass");
        String destination = call.required("destination");
        pass.status = "cloud".equalsIgnoreCase(destination) ? "STORED" : "USABLE";
        List<Map<String, Object>> passes = new ArrayList<>();
        for (State.Pass held : account.passes.values()) if (!"STORED".equals(held.status)) passes.add(passJson(held));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("passes", passes);
        return data;
    }
}
