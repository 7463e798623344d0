/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): card
 * services (fare categories, virtual and linked cards, card autoload, transactions, fare capping,
 * U-Pass). See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Card services of the stand-in backend: fare categories and virtual cards, linking a physical
 * card, a card's autoload, transactions and fare capping, U-Pass eligibility.
 */
final class CardsHandler {

    private static final String OVERTURE = BackendServer.OVERTURE;
    /** The weekly fare cap: rides of the account, and cents spent on one card. */
    private static final int CAP_RIDES = 10;
    private static final int CAP_AMOUNT = 2500;
    private static final int TRANSACTIONS_PER_PAGE = 10;

    private final State state;
    /** Fare medium uuid to its autoload rule. */
    private final Map<String, State.Autoload> autoloads = new ConcurrentHashMap<>();
    /** Fare medium uuid to the institution whose U-Pass it holds. */
    private final Map<String, String> uPassInstitutions = new ConcurrentHashMap<>();

    CardsHandler(State state) {
        this.state = state;
    }

    void register(BackendServer server) {
        server.route("GET", OVERTURE, "institutions", call -> data("institutions", state.catalogue.institutions));
        server.route("GET", OVERTURE, "fare_media/categories", call -> categories());
        server.route("POST", OVERTURE, "fare_media/virtual", this::createVirtualCard);
        server.route("POST", OVERTURE, "fare_media/link", this::linkCard);
        server.route("GET", OVERTURE, "fare_media/{uuid}/autoload", this::autoload);
        server.route("POST", OVERTURE, "fare_media/autoload", call -> saveAutoload(call, false));
        server.route("PUT", OVERTURE, "fare_media/autoload", call -> saveAutoload(call, true));
        server.route("DELETE", OVERTURE, "fare_media/{uuid}/autoload", this::deleteAutoload);
        server.route("GET", OVERTURE, "fare_media/{uuid}/fare_cappings", this::cardFareCapping);
        server.route("GET", OVERTURE, "fare_media/{uuid}/transactions", this::transactions);
        server.route("POST", OVERTURE, "institutions/{id}/upass_eligibility", this::uPassEligibility);
        server.route("GET", OVERTURE, "fare_cappings", call -> accountFareCapping(call.account()));
    }

    private static Map<String, Object> data(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }

    private Object categories() {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> category : state.catalogue.fareMediaCategories) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("farecategory_id", String.valueOf(((Number) category.get("id")).intValue()));
            json.put("farecategory_name", category.get("name"));
            categories.add(json);
        }
        return data("farecategories", categories);
    }

    private String categoryName(String id) throws ApiError {
        for (Map<String, Object> category : state.catalogue.fareMediaCategories) {
            if (String.valueOf(((Number) category.get("id")).intValue()).equals(id)) return (String) category.get("name");
        }
        throw ApiError.notFound("Fare category " + id);
    }

    /** A new virtual card of the given fare category, on this device. */
    private Object createVirtualCard(Call call) throws ApiError {
        State.Account account = call.account();
        String category = categoryName(call.required("faremedia_id"));
        State.FareMedium card = new State.FareMedium(String.valueOf(900000000L + System.nanoTime() % 100000000L));
        card.virtual = true;
        card.category = category;
        card.name = category + " virtual card";
        card.nickname = call.field("faremedia_nickname");
        card.device = call.device;
        account.fareMedia.put(card.uuid, card);
        List<Map<String, Object>> cards = new ArrayList<>();
        cards.add(FareMediaHandler.json(card, call.device));
        return data("fare_mediums", cards);
    }

    /** Adds a physical card to the account; a card belongs to one account only. */
    private Object linkCard(Call call) throws ApiError {
        State.Account account = call.account();
        String number = call.required("card_number").replaceAll("[^0-9]", "");
        if (number.length() < 8) throw ApiError.badRequest("The card number is not valid");
        if (!call.required("security_code").matches("[0-9]{3,4}")) throw ApiError.badRequest("The security code is not valid");
        synchronized (state) {
            for (State.Account holder : state.accountsByEmail.values()) {
                for (State.FareMedium card : holder.fareMedia.values()) {
                    if (card.fareMediaId.equals(number)) throw ApiError.badRequest("The card is already linked to an account");
                }
            }
            State.FareMedium card = new State.FareMedium(number);
            card.name = "Fare card";
            card.category = "Adult";
            card.nickname = call.field("card_nickname");
            account.fareMedia.put(card.uuid, card);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Id", card.uuid);
            data.put("PrintedNumber", number);
            data.put("CustomerAccountId", account.uuid);
            return data;
        }
    }

    private Object autoload(Call call) throws ApiError {
        State.FareMedium card = FareMediaHandler.fareMedium(call.account(), call.path.get("uuid"));
        State.Autoload autoload = autoloads.get(card.uuid);
        return data("autoload", autoload == null ? null : autoloadJson(autoload));
    }

    /** Sets (or, on update, replaces) the card's autoload, charged to the stored card of a payment. */
    private Object saveAutoload(Call call, boolean update) throws ApiError {
        State.Account account = call.account();
        State.FareMedium card = FareMediaHandler.fareMedium(account, call.required("faremedia_id"));
        State.Autoload old = autoloads.get(card.uuid);
        if (update && old == null) throw ApiError.notFound("Autoload");
        if (!update && old != null) throw ApiError.badRequest("The card already has an autoload");
        String cardUuid = null;
        for (JsonElement payment : Json.array(call.body, "payments")) {
            cardUuid = Json.string(payment.getAsJsonObject(), "card_uuid", "cardUuid");
            if (cardUuid != null) break;
        }
        if (cardUuid == null || !account.paymentMethods.containsKey(cardUuid)) throw ApiError.notFound("Payment method");
        State.Autoload autoload = new State.Autoload();
        autoload.id = old == null ? 1 : old.id + 1;
        autoload.amount = Integer.parseInt(call.required("autoload_value"));
        autoload.thresholdAmount = Integer.parseInt(call.required("autoload_threshold_value"));
        state.catalogue.checkAutoload(autoload.amount, autoload.thresholdAmount);
        autoload.cardUuid = cardUuid;
        autoload.valueId = call.field("auto_load_value_id") == null ? null : Integer.valueOf(call.field("auto_load_value_id"));
        autoloads.put(card.uuid, autoload);
        return autoloadJson(autoload);
    }

    private static Map<String, Object> autoloadJson(State.Autoload autoload) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(autoload.id));
        json.put("autoload_thresholdvalue", autoload.thresholdAmount);
        json.put("autoload_value", autoload.amount);
        json.put("autoload_config_value_id", autoload.valueId);
        return json;
    }

    private Object deleteAutoload(Call call) throws ApiError {
        State.FareMedium card = FareMediaHandler.fareMedium(call.account(), call.path.get("uuid"));
        if (autoloads.remove(card.uuid) == null) throw ApiError.notFound("Autoload");
        return AccountsHandler.success();
    }

    /** The products bought for the card by the account's paid orders, oldest first. */
    private static List<Catalogue.Product> purchases(State.Account account, State.FareMedium card) {
        List<Catalogue.Product> products = new ArrayList<>();
        for (State.Order order : account.orders.values()) {
            if (card.uuid.equals(order.fareMediumUuid) && "PAID".equals(order.paymentStatus)) products.addAll(order.products);
        }
        return products;
    }

    /** What happened to the card (rides, balance transfers, loads, purchases), newest first, one page of ten at a time. */
    private Object transactions(Call call) throws ApiError {
        State.FareMedium card = FareMediaHandler.fareMedium(call.account(), call.path.get("uuid"));
        List<Map<String, Object>> all;
        synchronized (card) {
            all = new ArrayList<>(card.history);
        }
        Collections.reverse(all);
        int page = call.field("page") == null ? 0 : Integer.parseInt(call.field("page"));
        int from = Math.min(all.size(), page * TRANSACTIONS_PER_PAGE);
        return data("transactions", all.subList(from, Math.min(all.size(), from + TRANSACTIONS_PER_PAGE)));
    }

    /** The card's weekly spending cap: what its purchases this week spent against it. */
    private Object cardFareCapping(Call call) throws ApiError {
        State.Account account = call.account();
        State.FareMedium card = FareMediaHandler.fareMedium(account, call.path.get("uuid"));
        int spent = 0;
        for (Catalogue.Product product : purchases(account, card)) spent += product.price;
        String[] week = week();
        Map<String, Object> pot = new LinkedHashMap<>();
        pot.put("pot_id", 1);
        pot.put("name", "Weekly cap");
        pot.put("valid_from", week[0]);
        pot.put("valid_to", week[1]);
        pot.put("amount", CAP_AMOUNT);
        pot.put("current_value", Math.min(spent, CAP_AMOUNT));
        pot.put("missing_value", Math.max(0, CAP_AMOUNT - spent));
        pot.put("description", "Rides are free once the week's fares reach the cap");
        // the share of the cap still to spend before rides are free
        pot.put("percentage_value", Math.max(0f, (CAP_AMOUNT - spent) * 100f / CAP_AMOUNT));
        List<Map<String, Object>> pots = new ArrayList<>();
        pots.add(pot);
        return data("result", pots);
    }

    /** The account's weekly ride cap: the rides taken with its passes. */
    private Object accountFareCapping(State.Account account) {
        int rides = 0;
        for (State.Pass pass : account.passes.values()) rides += pass.product.allowedUses - pass.remainingUses;
        String[] week = week();
        Map<String, Object> capping = new LinkedHashMap<>();
        capping.put("uuid", account.uuid + "-week");
        capping.put("type", "RIDES");
        capping.put("cycle_start_time", week[0]);
        capping.put("cycle_end_time", week[1]);
        capping.put("current_quantity", Math.min(rides, CAP_RIDES));
        capping.put("target_quantity", CAP_RIDES);
        capping.put("description", "Ride free for the rest of the week after " + CAP_RIDES + " rides");
        capping.put("more_info", new ArrayList<>());
        capping.put("org_name", state.catalogue.organization.name);
        List<Map<String, Object>> cappings = new ArrayList<>();
        cappings.add(capping);
        return data("fare_cappings", cappings);
    }

    /** This week, Monday 00:00 to Sunday 23:59:59 UTC, in the server time format. */
    private static String[] week() {
        SimpleDateFormat format = new SimpleDateFormat(BackendServer.SERVER_TIME_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        start.setFirstDayOfWeek(Calendar.MONDAY);
        start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.SECOND, 7 * 24 * 3600 - 1);
        return new String[]{format.format(start.getTime()), format.format(end.getTime())};
    }

    /** A card holds the U-Pass of one institution at a time. */
    private Object uPassEligibility(Call call) throws ApiError {
        State.Account account = call.account();
        String institutionId = call.path.get("id");
        String name = null;
        for (Map<String, Object> institution : state.catalogue.institutions) {
            if (institutionId.equals(institution.get("institution_id"))) name = (String) institution.get("name");
        }
        if (name == null) throw ApiError.notFound("Institution " + institutionId);
        State.FareMedium card = FareMediaHandler.fareMedium(account, call.required("faremedia_uuid"));
        String held = uPassInstitutions.putIfAbsent(card.uuid, institutionId);
        if (held != null && !held.equals(institutionId)) throw ApiError.badRequest("The card already holds a U-Pass of another institution");
        return data("message", "The card is eligible for the U-Pass of " + name);
    }
}
