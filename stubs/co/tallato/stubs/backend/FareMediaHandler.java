/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): fare media
 * (cards), their contents, transfers and the wallet load limits. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Fare media (cards) of the stand-in backend: list, contents, state, removal, transfers. */
final class FareMediaHandler {

    private static final String OVERTURE = BackendServer.OVERTURE;
    private final State state;

    FareMediaHandler(State state) {
        this.state = state;
    }

    void register(BackendServer server) {
        server.route("GET", OVERTURE, "fare_media", call -> fareMedia(call, false));
        server.route("GET", OVERTURE, "fare_media/virtual", call -> fareMedia(call, true));
        server.route("GET", OVERTURE, "fare_media/{uuid}/contents", this::contents);
        server.route("PUT", OVERTURE, "fare_media/state", this::updateState);
        server.route("DELETE", OVERTURE, "fare_media/{uuid}", this::remove);
        server.route("POST", OVERTURE, "fare_media/{uuid}/transfer", this::transferToDevice);
        server.route("POST", OVERTURE, "fare_media/balance_transfer", this::transferBalance);
        // a validator's call, not the app's: a ride paid with the card
        server.route("POST", OVERTURE, "fare_media/{uuid}/rides", this::ride);
        server.route("GET", OVERTURE, "autoload/config", call -> state.catalogue.loadConfig);
    }

    static State.FareMedium fareMedium(State.Account account, String uuid) throws ApiError {
        State.FareMedium fareMedium = account.fareMedia.get(uuid);
        // some screens name the card by its fare media id (e.g. its fare caps)
        if (fareMedium == null) {
            for (State.FareMedium other : account.fareMedia.values()) if (uuid.equals(other.fareMediaId)) fareMedium = other;
        }
        if (fareMedium == null) throw ApiError.notFound("Fare medium " + uuid);
        return fareMedium;
    }

    /**
     * The account's fare media (or its virtual ones), each active or not on the calling phone; a
     * virtual card on no phone yet goes to the first phone that lists it.
     */
    private Object fareMedia(Call call, boolean virtualOnly) throws ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (state) {
            for (State.FareMedium fareMedium : call.account().fareMedia.values()) {
                if (fareMedium.virtual && fareMedium.device == null) fareMedium.device = call.device;
                if (!virtualOnly || fareMedium.virtual) list.add(json(fareMedium, call.device));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fare_mediums", list);
        return data;
    }

    private Object contents(Call call) throws ApiError {
        State.Account account = call.account();
        State.FareMedium fareMedium = fareMedium(account, call.path.get("uuid"));
        List<Map<String, Object>> fares = new ArrayList<>();
        for (String passUuid : fareMedium.fareUuids) {
            State.Pass pass = account.passes.get(passUuid);
            Map<String, Object> fare = new LinkedHashMap<>();
            fare.put("uuid", pass.uuid);
            fare.put("name", pass.product.name);
            fare.put("short_description", pass.product.shortDescription);
            fare.put("org_id", state.catalogue.organization.uuid);
            fare.put("is_active", "USING".equals(pass.status));
            fare.put("expiration", null);
            fare.put("uses_count", pass.product.allowedUses - pass.remainingUses);
            fare.put("allowed_uses", pass.product.allowedUses);
            fares.add(fare);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stored_value", String.valueOf(fareMedium.storedValue));
        data.put("fares", fares);
        long now = System.currentTimeMillis();
        data.put("transfer_time", fareMedium.transferUntil > now ? BackendServer.serverTime(fareMedium.transferUntil - now) : null);
        return data;
    }

    private Object updateState(Call call) throws ApiError {
        State.FareMedium fareMedium = fareMedium(call.account(), call.required("uuid"));
        fareMedium.state = Integer.parseInt(call.required("state"));
        return AccountsHandler.success();
    }

    private Object remove(Call call) throws ApiError {
        State.Account account = call.account();
        fareMedium(account, call.path.get("uuid"));
        account.fareMedia.remove(call.path.get("uuid"));
        return AccountsHandler.success();
    }

    /** Moves a virtual card of the account onto the calling phone (off the one it was on). */
    private Object transferToDevice(Call call) throws ApiError {
        State.FareMedium fareMedium = fareMedium(call.account(), call.path.get("uuid"));
        if (!fareMedium.virtual) throw ApiError.badRequest("Only a virtual card can be transferred");
        fareMedium.device = call.device;
        return AccountsHandler.success();
    }

    /**
     * A ride paid with the card at a validator (body location: its stop, Central Station when none):
     * within its transfer window the ride is free, else the single adult fare comes off its stored
     * value and a 90-minute transfer window opens. The card's history lists the ride.
     */
    private Object ride(Call call) throws ApiError {
        State.FareMedium fareMedium = fareMedium(call.account(), call.path.get("uuid"));
        String location = call.field("location") == null ? "Central Station" : call.field("location");
        synchronized (state) {
            long now = System.currentTimeMillis();
            if (fareMedium.state == 2) throw ApiError.badRequest("The card is blocked");
            if (fareMedium.transferUntil <= now) {
                int fare = state.catalogue.product("product-adult-single").price;
                if (fareMedium.storedValue < fare) throw ApiError.badRequest("Insufficient stored value");
                fareMedium.storedValue -= fare;
                fareMedium.transferUntil = now + 90 * 60_000L;
                fareMedium.record("RIDE", "Ride", location, -fare);
            } else {
                fareMedium.record("RIDE", "Free transfer", location, 0);
            }
        }
        return contents(call);
    }

    private Object transferBalance(Call call) throws ApiError {
        State.Account account = call.account();
        State.FareMedium from = fareMedium(account, call.required("from_uuid"));
        State.FareMedium to = fareMedium(account, call.required("to_uuid"));
        int amount = Integer.parseInt(call.required("amount"));
        synchronized (account) {
            if (amount <= 0 || amount > from.storedValue) throw ApiError.badRequest("Insufficient balance");
            from.storedValue -= amount;
            to.storedValue += amount;
            from.record("TRANSFER_OUT", "Balance transferred to " + name(to), "", -amount);
            to.record("TRANSFER_IN", "Balance transferred from " + name(from), "", amount);
        }
        return AccountsHandler.success();
    }

    private static String name(State.FareMedium fareMedium) {
        return fareMedium.nickname != null ? fareMedium.nickname : fareMedium.name;
    }

    /** The card as the app reads it; is_active_faremedium: whether it is on the given phone (physical cards always). */
    static Map<String, Object> json(State.FareMedium fareMedium, String device) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uuid", fareMedium.uuid);
        json.put("name", fareMedium.name);
        json.put("nickname", fareMedium.nickname);
        json.put("category", fareMedium.category);
        json.put("type", fareMedium.type);
        json.put("faremedia_id", fareMedium.fareMediaId);
        json.put("barcode_payload", fareMedium.virtual ? fareMedium.fareMediaId : null);
        json.put("is_active_faremedium", !fareMedium.virtual || java.util.Objects.equals(fareMedium.device, device));
        json.put("stored_value", fareMedium.storedValue);
        json.put("printed_card_number", fareMedium.fareMediaId);
        json.put("state", fareMedium.state);
        return json;
    }
}
