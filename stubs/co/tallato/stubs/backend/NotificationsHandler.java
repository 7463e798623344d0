/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build):
 * notifications and notification settings. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Notifications of the stand-in backend (made by what happens to the account: registration,
 * paid orders, redeemed vouchers) and the account's notification settings.
 */
final class NotificationsHandler {

    private static final String OVERTURE = BackendServer.OVERTURE;
    private static final String[] METHODS = {"push", "email"};
    private final State state;

    NotificationsHandler(State state) {
        this.state = state;
    }

    void register(BackendServer server) {
        server.route("GET", OVERTURE, "notifications", this::notifications);
        server.route("GET", OVERTURE, "notification_settings", this::settings);
        server.route("PUT", OVERTURE, "notification_settings", this::updateSettings);
    }

    private Object notifications(Call call) throws ApiError {
        State.Account account = call.account();
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (account.notifications) {
            for (State.Notification notification : account.notifications) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", notification.id);
                json.put("type", notification.type);
                json.put("title", notification.title);
                json.put("teaser", notification.body);
                json.put("link", "");
                json.put("body", notification.body);
                json.put("show_in_tiles", false);
                json.put("sender_uuid", state.catalogue.organization.uuid);
                json.put("recipient_uuid", notification.recipientUuid);
                json.put("time_created", notification.timeCreated);
                json.put("time_modified", notification.timeCreated);
                json.put("start_date", notification.timeCreated);
                json.put("end_date", "");
                list.add(json);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("notifications", list);
        return data;
    }

    private Object settings(Call call) throws ApiError {
        State.Account account = call.account();
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Catalogue.NotificationGroup group : state.catalogue.notificationSettings) {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Catalogue.NotificationType type : group.children) {
                List<Map<String, Object>> permissions = new ArrayList<>();
                for (String method : METHODS) {
                    Map<String, Object> permission = new LinkedHashMap<>();
                    permission.put("method", method);
                    permission.put("allow", account.notificationPermissions.getOrDefault(type.uuid + "/" + method, true));
                    permissions.add(permission);
                }
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("name", type.name);
                json.put("uuid", type.uuid);
                json.put("notification_permissions", permissions);
                types.add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("name", group.name);
            json.put("children", types);
            groups.add(json);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("notificationSettings", groups);
        return data;
    }

    /** The body is one notification type with its permissions: {"uuid", "notification_permissions": [...]}. */
    private Object updateSettings(Call call) throws ApiError {
        State.Account account = call.account();
        String uuid = call.required("uuid");
        boolean known = false;
        for (Catalogue.NotificationGroup group : state.catalogue.notificationSettings) {
            for (Catalogue.NotificationType type : group.children) known |= type.uuid.equals(uuid);
        }
        if (!known) throw ApiError.notFound("Notification type " + uuid);
        for (JsonElement element : Json.array(call.body, "notification_permissions")) {
            JsonObject permission = element.getAsJsonObject();
            JsonElement allow = Json.get(permission, "allow");
            account.notificationPermissions.put(uuid + "/" + Json.string(permission, "method"), allow == null || allow.getAsBoolean());
        }
        return AccountsHandler.success();
    }
}
