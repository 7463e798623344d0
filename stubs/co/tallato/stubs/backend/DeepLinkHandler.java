/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): offers that
 * reach the app by deep link (credited passes, cart discounts). See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Offers that reach the app through deep links: a pass credited by a one-time token, and a
 * percentage discount worked out on the products of a cart.
 */
final class DeepLinkHandler {

    private static final String OVERTURE = BackendServer.OVERTURE;
    private final State state;
    /** Credit tokens already spent, whoever spent them. */
    private final Set<String> spentTokens = new HashSet<>();

    DeepLinkHandler(State state) {
        this.state = state;
    }

    void register(BackendServer server) {
        server.route("POST", OVERTURE, "passes/credit", this::creditPass);
        server.route("POST", OVERTURE, "discounts/calculation", this::discount);
    }

    /** Issues the items' passes to the account, once per token. */
    private Object creditPass(Call call) throws ApiError {
        State.Account account = call.account();
        String token = call.required("deeplink_token");
        List<Map<String, Object>> passes = new ArrayList<>();
        synchronized (spentTokens) {
            if (spentTokens.contains(token)) throw ApiError.badRequest("The credit has already been used");
            List<State.Pass> issued = new ArrayList<>();
            for (JsonElement element : Json.array(call.body, "items")) {
                JsonObject item = element.getAsJsonObject();
                Catalogue.Product product = state.catalogue.product(Json.string(item, "product_uuid"));
                for (int i = Json.integer(item, 1, "qty"); i > 0; i--) {
                    State.Pass pass = new State.Pass();
                    pass.product = product;
                    pass.remainingUses = product.allowedUses;
                    issued.add(pass);
                }
            }
            if (issued.isEmpty()) throw ApiError.badRequest("The credit has no items");
            spentTokens.add(token);
            for (State.Pass pass : issued) {
                account.passes.put(pass.uuid, pass);
                passes.add(StoreHandler.passJson(pass));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>(AccountsHandler.success());
        data.put("passes", passes);
        return data;
    }

    /** The cart's prices with the discount's percentage off each product. */
    private Object discount(Call call) throws ApiError {
        call.required("deeplink_token");
        JsonElement discount = Json.get(call.body, "discount");
        if (discount == null || !discount.isJsonObject()) throw ApiError.badRequest("discount is required");
        String type = Json.string(discount.getAsJsonObject(), "discount_type");
        if (!"PERCENTAGE".equalsIgnoreCase(type)) throw ApiError.badRequest("Unknown discount type " + type);
        double percentage = Double.parseDouble(Json.string(discount.getAsJsonObject(), "discount_percentage"));
        if (percentage < 0 || percentage > 100) throw ApiError.badRequest("The discount percentage is not valid");
        int originalTotal = 0;
        int discountedTotal = 0;
        List<Map<String, Object>> products = new ArrayList<>();
        for (JsonElement element : Json.array(call.body, "products")) {
            JsonObject item = element.getAsJsonObject();
            Catalogue.Product product = state.catalogue.product(Json.string(item, "product_uuid"));
            int quantity = Json.integer(item, 1, "qty");
            int discounted = (int) Math.round(product.price * (100 - percentage) / 100);
            originalTotal += product.price * quantity;
            discountedTotal += discounted * quantity;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("product_uuid", product.uuid);
            json.put("qty", quantity);
            json.put("original_price", product.price);
            json.put("sale_price", product.price);
            json.put("discounted_price", discounted);
            json.put("discount_percentage", percentage);
            products.add(json);
        }
        if (products.isEmpty()) throw ApiError.badRequest("products is required");
        Map<String, Object> discountData = new LinkedHashMap<>();
        discountData.put("discount_serve_uuid", State.newUuid());
        discountData.put("discount_type", type.toUpperCase());
        discountData.put("original_price", originalTotal);
        discountData.put("discount_price", discountedTotal);
        discountData.put("products", products);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("discount_data", discountData);
        return data;
    }
}
