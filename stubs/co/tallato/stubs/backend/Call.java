/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): one request
 * as its handlers see it. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the stand-in backend: path parameters, query, body and the signed-in account. */
final class Call {
    final Endpoint endpoint;
    final boolean enveloped;
    final Map<String, String> path = new LinkedHashMap<>();
    Map<String, String> query = new LinkedHashMap<>();
    JsonObject body = new JsonObject();
    State.Account account;
    /** The phone the bearer token was issued to, null when it named none. */
    String device;
    /** The request's Cookie header (a web page's), null without one. */
    String cookie;

    Call(Endpoint endpoint, boolean enveloped) {
        this.endpoint = endpoint;
        this.enveloped = enveloped;
    }

    /** The account of the bearer token; 401 without one, as the app expects of an expired session. */
    State.Account account() throws ApiError {
        if (account == null) throw new ApiError(401, 401, "Not signed in");
        return account;
    }

    /** A string field of the body (or of the query when the body lacks it), null when absent. */
    String field(String name) {
        JsonElement value = body.get(name);
        if (value != null && !value.isJsonNull()) return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        return query.get(name);
    }

    String required(String name) throws ApiError {
        String value = field(name);
        if (value == null || value.isEmpty()) throw ApiError.badRequest(name + " is required");
        return value;
    }

    static Map<String, String> parsePairs(String text) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return pairs;
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) pairs.put(BackendServer.decode(pair), "");
            else pairs.put(BackendServer.decode(pair.substring(0, equals)), BackendServer.decode(pair.substring(equals + 1)));
        }
        return pairs;
    }
}
