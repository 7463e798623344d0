/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): reading
 * request bodies in snake_case or camelCase. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads request bodies whose fields may come in snake_case or camelCase. */
final class Json {

    private Json() {
    }

    static JsonElement get(JsonObject object, String... names) {
        for (String name : names) {
            JsonElement value = object.get(name);
            if (value != null && !value.isJsonNull()) return value;
        }
        return null;
    }

    static String string(JsonObject object, String... names) {
        JsonElement value = get(object, names);
        return value == null ? null : value.getAsString();
    }

    static int integer(JsonObject object, int fallback, String... names) {
        JsonElement value = get(object, names);
        return value == null ? fallback : value.getAsInt();
    }

    static JsonArray array(JsonObject object, String... names) {
        JsonElement value = get(object, names);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }
}
