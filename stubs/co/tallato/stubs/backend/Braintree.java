/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): the Braintree
 * client token the PayPal screen is given and the gateway configuration it names. See the README's
 * "Stand-ins".
 */
package co.tallato.stubs.backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Braintree's part of the stand-in. The client token is the form Braintree's Android SDK 2.x
 * parses: base64 JSON naming the configuration address and an authorization fingerprint. The SDK
 * fetches the configuration with that fingerprint; it is answered only for a fingerprint handed
 * out here. The stand-in plays no PayPal, so the configuration has PayPal off, and Braintree itself
 * ends an authorization with its own error.
 */
final class Braintree {

    private final Map<String, State.Account> fingerprints = new ConcurrentHashMap<>();
    private String overtureUrl;

    void register(BackendServer server) {
        overtureUrl = server.overtureUrl();
        server.route("GET", BackendServer.OVERTURE, "paypal/client_token", this::clientToken);
        server.rawRoute("GET", BackendServer.OVERTURE, "braintree/configuration", this::configuration);
    }

    private Object clientToken(Call call) throws ApiError {
        String fingerprint = State.newUuid();
        fingerprints.put(fingerprint, call.account());
        Map<String, String> token = new LinkedHashMap<>();
        token.put("configUrl", overtureUrl + "braintree/configuration");
        token.put("authorizationFingerprint", fingerprint);
        String json = BackendServer.GSON.toJson(token);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("braintree_client_token", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
        return data;
    }

    private Object configuration(Call call) throws ApiError {
        if (!fingerprints.containsKey(String.valueOf(call.query.get("authorizationFingerprint")))) throw new ApiError(401, 401, "Unknown authorization fingerprint");
        Map<String, Object> configuration = new LinkedHashMap<>();
        configuration.put("clientApiUrl", overtureUrl + "braintree");
        configuration.put("environment", "sandbox");
        configuration.put("merchantId", "metro-transit");
        configuration.put("paypalEnabled", false);
        return configuration;
    }
}
