/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): the app
 * support form. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The app support form of the stand-in backend: each request is kept (email, subject, message). */
final class AppSupportHandler {

    private static final String OVERTURE = BackendServer.OVERTURE;
    final List<Map<String, String>> requests = new ArrayList<>();

    void register(BackendServer server) {
        server.route("POST", OVERTURE, "support", this::send);
    }

    private Object send(Call call) throws ApiError {
        Map<String, String> request = new LinkedHashMap<>();
        for (String field : new String[]{"email_address", "subject", "message"}) request.put(field, call.required(field));
        synchronized (requests) {
            requests.add(request);
        }
        return AccountsHandler.success();
    }
}
