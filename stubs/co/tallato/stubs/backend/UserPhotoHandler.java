/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): the account
 * photo. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account photo in the stand-in backend: an uploaded photo waits for review ("PENDING");
 * an account without one answers a photo of status "MISSING".
 */
final class UserPhotoHandler {

    private static final String OVERTURE = BackendServer.OVERTURE;
    /** Account uuid to its photo as the app reads it. */
    private final Map<String, Map<String, Object>> photos = new ConcurrentHashMap<>();

    void register(BackendServer server) {
        server.route("GET", OVERTURE, "user/photo", call -> photo(call.account()));
        server.route("POST", OVERTURE, "user/photo", this::setPhoto);
    }

    private Object photo(State.Account account) {
        Map<String, Object> photo = photos.get(account.uuid);
        if (photo == null) {
            photo = new LinkedHashMap<>();
            photo.put("status", "MISSING");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userPhoto", photo);
        return data;
    }

    private Object setPhoto(Call call) throws ApiError {
        State.Account account = call.account();
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("uuid", State.newUuid());
        photo.put("data", call.required("data"));
        photo.put("time_created", BackendServer.serverTime());
        photo.put("status", "PENDING");
        photos.put(account.uuid, photo);
        return photo(account);
    }
}
