/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): payment
 * methods, the wallet and its autoload, cash-payment retailers. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Payment methods of the stand-in backend: stored cards, PayPal accounts, the wallet and its
 * autoload, the cash-payment retailers (InComm) with their barcodes, and the NMI card form.
 */
final class PaymentsHandler {

    private static final String OVERTURE = BackendServer.OVERTURE;
    private final State state;
    /** Sessions of the NMI card form, each for the account that opened it. */
    private final Map<String, State.Account> formSessions = new ConcurrentHashMap<>();

    PaymentsHandler(State state) {
        this.state = state;
    }

    void register(BackendServer server) {
        server.route("GET", OVERTURE, "payment_methods", call -> paymentMethods(call.account()));
        server.route("GET", OVERTURE, "payment_methods/v2", call -> paymentMethods(call.account()));
        server.rawRoute("POST", OVERTURE, "payment_methods", this::addCard);
        server.route("POST", OVERTURE, "payment_methods/v2", this::addCard);
        server.route("DELETE", OVERTURE, "payment_methods/{uuid}", this::deleteMethod);
        server.route("POST", OVERTURE, "paypal_accounts", this::addPayPal);
        server.rawRoute("DELETE", OVERTURE, "paypal_accounts/{uuid}", this::deleteMethod);
        server.route("POST", OVERTURE, "wallets", this::createWallet);
        server.route("GET", OVERTURE, "wallets/load_config", call -> state.catalogue.loadConfig);
        server.route("GET", OVERTURE, "wallets/{uuid}/autoload", this::autoload);
        server.route("POST", OVERTURE, "wallets/autoload", this::saveAutoload);
        server.route("PUT", OVERTURE, "wallets/autoload", this::saveAutoload);
        server.route("DELETE", OVERTURE, "wallets/{uuid}/autoload", this::deleteAutoload);
        server.route("GET", OVERTURE, "payments/nmi_form", this::cardForm);
        server.route("POST", OVERTURE, "payments/nmi_form", this::sendCardForm);
        server.route("GET", OVERTURE, "incomm/barcodes/{barcode}", this::barcode);
        server.route("GET", OVERTURE, "incomm/retailers/address", this::retailersNearAddress);
        server.route("GET", OVERTURE, "incomm/retailers/location", this::retailersNearLocation);
    }

    private Object paymentMethods(State.Account account) {
        List<Map<String, Object>> cards = new ArrayList<>();
        List<Map<String, Object>> payPal = new ArrayList<>();
        for (State.PaymentMethod method : account.paymentMethods.values()) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("uuid", method.uuid);
            json.put("default", method.isDefault);
            if ("card".equals(method.kind)) {
                json.put("nickname", method.nickname);
                json.put("type_name", method.cardType);
                json.put("last_four", method.lastFour);
                json.put("expiration_date", method.expiration);
                cards.add(json);
            } else {
                json.put("email", method.email);
                json.put("token", method.uuid);
                payPal.add(json);
            }
        }
        List<Map<String, Object>> wallets = new ArrayList<>();
        if (account.wallet != null) {
            Map<String, Object> wallet = new LinkedHashMap<>();
            wallet.put("uuid", account.wallet.uuid);
            wallet.put("nickname", account.wallet.nickname);
            wallet.put("wallet_nickname", account.wallet.nickname);
            wallet.put("wallet_type", "STORED_VALUE");
            wallet.put("available_amount", account.wallet.balance);
            wallets.add(wallet);
        }
        Map<String, Object> storedWallets = new LinkedHashMap<>();
        storedWallets.put("wallets", wallets);
        Map<String, Object> methods = new LinkedHashMap<>();
        methods.put("cards", cards);
        methods.put("braintree_paypal_payment_methods", payPal);
        methods.put("stored_wallets", storedWallets);
        Map<String, Object> data = new LinkedHashMap<>();
        // the accepted ways that need nothing stored, under the keys the app reads
        for (String way : new String[] {"ideal", "dotpay", "pay_near_me", "incomm", "google_wallet"}) {
            if (!state.catalogue.acceptedPaymentMethods.contains(way.equals("google_wallet") ? "googlepay" : way.replace("_", ""))) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            if (way.equals("ideal")) json.put("issuers", state.catalogue.idealIssuers);
            else if (!way.equals("google_wallet")) json.put("enabled", true);
            methods.put(way, json);
            data.put(way, json);
        }
        data.put("payment_methods", methods);
        data.put("braintree_paypal_payment_methods", payPal);
        // The older list (GET payment_methods) is read from the top of data.
        data.put("cards", cards);
        data.put("stored_wallets", storedWallets);
        return data;
    }

    /**
     * Stores the card of {"card_payment_method": {...}}; only its brand, last four digits and
     * expiry are kept.
     */
    private Object addCard(Call call) throws ApiError {
        State.Account account = call.account();
        JsonElement nested = Json.get(call.body, "card_payment_method");
        JsonElement payPalMethod = Json.get(call.body, "paypal_payment_method");
        if ((nested == null || !nested.isJsonObject()) && payPalMethod != null && payPalMethod.isJsonObject()) {
            // {"paypal_payment_method": {"authorization_token": nonce}}: the PayPal account the nonce authorises
            if (Json.string(payPalMethod.getAsJsonObject(), "authorization_token") == null) throw ApiError.badRequest("authorization_token is required");
            State.PaymentMethod payPal = new State.PaymentMethod();
            payPal.kind = "paypal";
            account.paymentMethods.put(payPal.uuid, payPal);
            return paymentMethods(account);
        }
        if (nested == null || !nested.isJsonObject()) throw ApiError.badRequest("card_payment_method is required");
        storeCard(account, nested.getAsJsonObject(), "true".equals(call.field("is_default")));
        return paymentMethods(account);
    }

    private static void storeCard(State.Account account, JsonObject form, boolean isDefault) throws ApiError {
        String number = Json.string(form, "card_number");
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (digits.length() < 12) throw ApiError.badRequest("The card number is not valid");
        State.PaymentMethod card = new State.PaymentMethod();
        card.kind = "card";
        card.lastFour = digits.substring(digits.length() - 4);
        int prefix = Integer.parseInt(digits.substring(0, 4));
        card.cardType = digits.startsWith("4") ? "Visa" : digits.startsWith("5") || prefix >= 2221 && prefix <= 2720 ? "MasterCard" : digits.startsWith("3") ? "American Express" : "Card";
        card.expiration = Json.string(form, "expiration_month") + "/" + Json.string(form, "expiration_year");
        card.nickname = Json.string(form, "nickname");
        synchronized (account) {
            card.isDefault = account.paymentMethods.isEmpty() || isDefault;
            if (card.isDefault) account.paymentMethods.values().forEach(method -> method.isDefault = false);
            account.paymentMethods.put(card.uuid, card);
        }
    }

    /**
     * The NMI card form (the app's NMIAddCardWebViewFragment): opened with the rider's token, which
     * the app sends as a header, it keeps a session in a hidden field; once the card is stored it
     * goes on to ?result=success, the address the fragment waits for.
     */
    private Page cardForm(Call call) throws ApiError {
        if ("success".equals(call.field("result"))) return Page.html("<html><body><h1>Card added</h1></body></html>");
        String session = UUID.randomUUID().toString().replace("-", "");
        formSessions.put(session, call.account());
        return cardFormPage(session, null, new JsonObject());
    }

    /** The form; after a mistake it says what is wrong and keeps what was typed, but the card's number and code. */
    private static Page cardFormPage(String session, String error, JsonObject typed) {
        StringBuilder fields = new StringBuilder();
        String[][] labels = {{"card_number", "Card number"}, {"expiration_month", "Expiry month"}, {"expiration_year", "Expiry year"},
                {"cvv", "Security code"}, {"nickname", "Nickname"}};
        for (String[] field : labels) {
            String value = field[0].equals("card_number") || field[0].equals("cvv") ? null : Json.string(typed, field[0]);
            fields.append("<label>").append(field[1]).append(" <input name=\"").append(field[0]).append("\" value=\"")
                    .append(value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;")).append("\"></label> ");
        }
        return Page.html("<html><body><h1>Add Card</h1>" + (error == null ? "" : "<p id=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"nmi_form\"><input type=\"hidden\" name=\"session\" value=\"" + session + "\">"
                + fields + "<button type=\"submit\">Save card</button></form></body></html>");
    }

    private Page sendCardForm(Call call) throws ApiError {
        String session = call.required("session");
        State.Account account = formSessions.get(session);
        if (account == null) throw ApiError.badRequest("The form's session is not valid");
        try {
            call.required("expiration_month");
            call.required("expiration_year");
            storeCard(account, call.body, false);
        } catch (ApiError error) {
            return cardFormPage(session, error.getMessage(), call.body);
        }
        formSessions.remove(session);
        return Page.redirect("nmi_form?result=success");
    }

    private Object addPayPal(Call call) throws ApiError {
        State.Account account = call.account();
        State.PaymentMethod payPal = new State.PaymentMethod();
        payPal.kind = "paypal";
        payPal.email = call.field("email");
        // The nonce only has to be present. It is never sent to Braintree, so any value adds a
        // PayPal account carrying the email the request gives. Braintree itself accepts a payment
        // method nonce only once, when it turns it into a stored method.
        call.required("braintree_payment_method_nonce");
        account.paymentMethods.put(payPal.uuid, payPal);
        return paymentMethods(account);
    }

    private Object deleteMethod(Call call) throws ApiError {
        State.Account account = call.account();
        if (account.paymentMethods.remove(call.path.get("uuid")) == null) throw ApiError.notFound("Payment method");
        return AccountsHandler.success();
    }

    private Object createWallet(Call call) throws ApiError {
        State.Account account = call.account();
        synchronized (account) {
            if (account.wallet != null) throw ApiError.badRequest("The account already has a wallet");
            account.wallet = new State.Wallet();
            account.wallet.nickname = call.field("wallet_nickname") != null ? call.field("wallet_nickname") : call.field("nickname");
        }
        return paymentMethods(account);
    }

    private State.Wallet wallet(State.Account account, String uuid) throws ApiError {
        if (account.wallet == null || !account.wallet.uuid.equals(uuid)) throw ApiError.notFound("Wallet");
        return account.wallet;
    }

    private Object autoload(Call call) throws ApiError {
        State.Autoload autoload = wallet(call.account(), call.path.get("uuid")).autoload;
        if (autoload == null) throw ApiError.notFound("Autoload");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("threshold_amount", autoload.thresholdAmount);
        data.put("amount", autoload.amount);
        data.put("card_uuid", autoload.cardUuid);
        data.put("autoload_config_value_id", autoload.valueId);
        return data;
    }

    /** Sets the wallet's autoload, charged to the stored card of the first payment. */
    private Object saveAutoload(Call call) throws ApiError {
        State.Account account = call.account();
        State.Wallet wallet = wallet(account, call.required("wallet_uuid"));
        String cardUuid = null;
        for (JsonElement payment : Json.array(call.body, "payments")) {
            cardUuid = Json.string(payment.getAsJsonObject(), "card_uuid", "cardUuid");
            if (cardUuid != null) break;
        }
        if (cardUuid == null || !account.paymentMethods.containsKey(cardUuid)) throw ApiError.notFound("Payment method");
        State.Autoload autoload = new State.Autoload();
        autoload.id = wallet.autoload == null ? 1 : wallet.autoload.id + 1;
        autoload.amount = Integer.parseInt(call.required("autoload_value"));
        autoload.thresholdAmount = Integer.parseInt(call.required("autoload_threshold_value"));
        state.catalogue.checkAutoload(autoload.amount, autoload.thresholdAmount);
        autoload.cardUuid = cardUuid;
        autoload.valueId = call.field("auto_load_value_id") == null ? null : Integer.valueOf(call.field("auto_load_value_id"));
        wallet.autoload = autoload;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", autoload.id);
        data.put("autoload_thresholdvalue", autoload.thresholdAmount);
        data.put("autoload_value", autoload.amount);
        data.put("autoload_config_value_id", autoload.valueId);
        return data;
    }

    private Object deleteAutoload(Call call) throws ApiError {
        State.Wallet wallet = wallet(call.account(), call.path.get("uuid"));
        if (wallet.autoload == null) throw ApiError.notFound("Autoload");
        wallet.autoload = null;
        return AccountsHandler.success();
    }

    /** An InComm barcode is the uuid of one of the account's orders, to be paid in cash. */
    private Object barcode(Call call) throws ApiError {
        State.Order order = call.account().orders.get(call.path.get("barcode"));
        if (order == null) throw ApiError.notFound("Barcode");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account_number", order.uuid.replace("-", "").substring(0, 16));
        data.put("icon_url", null);
        data.put("org_name", state.catalogue.organization.name);
        return data;
    }

    /** Retailers whose postal code, city or street the given address names. */
    private Object retailersNearAddress(Call call) throws ApiError {
        String address = call.required("address").toLowerCase();
        List<Map<String, Object>> stores = new ArrayList<>();
        for (Catalogue.Retailer retailer : state.catalogue.retailers) {
            boolean near = false;
            for (String part : retailer.address.values()) near |= address.contains(part.toLowerCase());
            if (near) stores.add(retailerJson(retailer, 0));
        }
        return stores(stores);
    }

    /** Retailers within the radius (miles) of the point, nearest first. */
    private Object retailersNearLocation(Call call) throws ApiError {
        double latitude = Double.parseDouble(call.required("lat"));
        double longitude = Double.parseDouble(call.required("lon"));
        double radius = Double.parseDouble(call.required("radius"));
        List<Map<String, Object>> stores = new ArrayList<>();
        for (Catalogue.Retailer retailer : state.catalogue.retailers) {
            double distance = miles(latitude, longitude, retailer.coordinates.get("lat"), retailer.coordinates.get("lon"));
            if (distance <= radius) stores.add(retailerJson(retailer, distance));
        }
        stores.sort((first, second) -> Double.compare((Double) first.get("distance"), (Double) second.get("distance")));
        return stores(stores);
    }

    private static Map<String, Object> stores(List<Map<String, Object>> stores) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stores", stores);
        return data;
    }

    /** A retailer in the app's InComm shape: merchant, address and coordinates as objects. */
    private static Map<String, Object> retailerJson(Catalogue.Retailer retailer, double distance) {
        Map<String, Object> merchant = new LinkedHashMap<>();
        merchant.put("id", retailer.id);
        merchant.put("name", retailer.merchant);
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("address1", retailer.address.get("street"));
        address.put("city", retailer.address.get("city"));
        address.put("zip_code", retailer.address.get("postal_code"));
        address.put("formatted_address", retailer.address.get("street") + ", " + retailer.address.get("city"));
        Map<String, Object> coordinates = new LinkedHashMap<>();
        coordinates.put("latitude", retailer.coordinates.get("lat"));
        coordinates.put("longitude", retailer.coordinates.get("lon"));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", retailer.id);
        json.put("merchant", merchant);
        json.put("hours", java.util.Collections.singletonList(retailer.hours));
        json.put("phones", retailer.phones);
        json.put("address", address);
        json.put("coordinates", coordinates);
        json.put("distance", distance);
        return json;
    }

    private static double miles(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.pow(Math.sin(dLatitude / 2), 2)
                + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLongitude / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
