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
        server.route("GET", OVERTURE, "fare_media", call -> fareMedia(call.account(), false));
        server.route("GET", OVERTURE, "fare_media/virtual", call -> fareMedia(call.account(), true));
        server.route("GET", OVERTURE, "fare_media/{uuid}/contents", this::contents);
        server.route("PUT", OVERTURE, "fare_media/state", this::updateState);
        server.route("DELETE", OVERTURE, "fare_media/{uuid}", this::remove);
        server.route("POST", OVERTURE, "fare_media/{uuid}/transfer", this::transferToDevice);
        server.route("POST", OVERTURE, "fare_media/balance_transfer", this::transferBalance);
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

    /** The account's fare media on this device, or its virtual ones wherever they are. */
    private Object fareMedia(State.Account account, boolean virtualOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.FareMedium fareMedium : account.fareMedia.values()) {
            if (virtualOnly ? fareMedium.virtual : fareMedium.onThisDevice) list.add(json(fareMedium));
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
        data.put("transfer_time", null);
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

    /** Moves a virtual card of the account onto this device. */
    private Object transferToDevice(Call call) throws ApiError {
        State.FareMedium fareMedium = fareMedium(call.account(), call.path.get("uuid"));
        if (!fareMedium.virtual) throw ApiError.badRequest("Only a virtual card can be transferred");
        fareMedium.onThisDevice = true;
        return AccountsHandler.success();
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
        }
        return AccountsHandler.success();
    }

    static Map<String, Object> json(State.FareMedium fareMedium) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uuid", fareMedium.uuid);
        json.put("name", fareMedium.name);
        json.put("nickname", fareMedium.nickname);
        json.put("category", fareMedium.category);
        json.put("type", fareMedium.type);
        json.put("faremedia_id", fareMedium.fareMediaId);
        json.put("barcode_payload", fareMedium.virtual ? fareMedium.fareMediaId : null);
        json.put("is_active_faremedium", fareMedium.onThisDevice);
        json.put("stored_value", fareMedium.storedValue);
        json.put("printed_card_number", fareMedium.fareMediaId);
        json.put("state", fareMedium.state);
        return json;
    }
}
