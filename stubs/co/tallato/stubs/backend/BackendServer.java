/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): the HTTP
 * server that plays the app's two backends on localhost. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the app's two backends, the ticketing API ("overture", under /overture/) and the
 * accounts API (OAuth and users, under /accounts/): a plain HTTP server on localhost with all its
 * state in memory ({@link State}), started by the tests and by the README's start command. Every
 * answer is the envelope the app checks: {"errors": [...], "server_time": ..., "data": {...}}.
 * Each area registers its routes from its own handler class; a later feature adds one more.
 */
public final class BackendServer {

    public static final String OVERTURE = "/overture/";
    public static final String ACCOUNTS = "/accounts/";
    /** The server time format the app parses (co.tallato.sdk.Api.ApiUtility.SERVER_DATE_FORMAT). */
    public static final String SERVER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    public final State state;
    /** The support requests the app sent, oldest first. */
    final AppSupportHandler appSupport = new AppSupportHandler();
    /** How far the server's clock is ahead of this machine's (a test sets it to see the 122 check). */
    private volatile long clockOffsetMillis;

    private BackendServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
        SecurityQuestionsHandler securityQuestions = new SecurityQuestionsHandler(state);
        new AccountsHandler(state, securityQuestions).register(this);
        new FareMediaHandler(state).register(this);
        new StoreHandler(state).register(this);
        new PaymentsHandler(state).register(this);
        new NotificationsHandler(state).register(this);
        new CardsHandler(state).register(this);
        new DeepLinkHandler(state).register(this);
        ExternalPayments.register(this, state);
        new Braintree().register(this);
        securityQuestions.register(this);
        new PassesHandler(state).register(this);
        new UserPhotoHandler().register(this);
        appSupport.register(this);
        server.createContext("/", this::serve);
        // One request at a time, so each handler sees and leaves the in-memory state whole.
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        return new BackendServer(http, new State(Catalogue.load()));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String overtureUrl() {
        return "http://127.0.0.1:" + port() + OVERTURE;
    }

    public String accountsUrl() {
        return "http://127.0.0.1:" + port() + ACCOUNTS;
    }

    public void stop() {
        server.stop(0);
    }

    public void setClockOffsetMillis(long clockOffsetMillis) {
        this.clockOffsetMillis = clockOffsetMillis;
    }

    /** Adds a route; the pattern is a path under a base (OVERTURE or ACCOUNTS), {name} marks a parameter. */
    void route(String method, String base, String pattern, Endpoint endpoint) {
        routes.add(new Route(method, base + pattern, endpoint, true));
    }

    /** A route whose answer is the data alone, without the envelope. */
    void rawRoute(String method, String base, String pattern, Endpoint endpoint) {
        routes.add(new Route(method, base + pattern, endpoint, false));
    }

    /** The endpoint that answers a method and path (a web page's form makes the same call). */
    Endpoint endpoint(String method, String path) {
        for (Route route : routes) {
            Call call = route.method.equals(method) ? route.match(path) : null;
            if (call != null) return call.endpoint;
        }
        throw new IllegalArgumentException("No route for " + method + " " + path);
    }

    static String serverTime() {
        return serverTime(0);
    }

    static String serverTime(long offsetMillis) {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            Call call = match(exchange);
            Object result = call.endpoint.handle(call);
            if (result instanceof Page) {
                ((Page) result).send(exchange);
                return;
            }
            JsonElement data = GSON.toJsonTree(result);
            answer = call.enveloped ? envelope(data, new JsonArray()) : data;
        } catch (ApiError | RuntimeException failure) {
            // A malformed request (a number that is not one, a body of the wrong shape) is a 400.
            ApiError error = failure instanceof ApiError ? (ApiError) failure : ApiError.badRequest(String.valueOf(failure.getMessage()));
            status = error.httpStatus;
            JsonArray errors = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("code", error.code);
            item.addProperty("message", error.getMessage());
            errors.add(item);
            answer = envelope(null, errors);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject envelope(JsonElement data, JsonArray errors) {
        JsonObject envelope = new JsonObject();
        envelope.add("errors", errors);
        envelope.addProperty("server_time", serverTime(clockOffsetMillis));
        envelope.add("data", data);
        return envelope;
    }

    private Call match(HttpExchange exchange) throws IOException, ApiError {
        String path = exchange.getRequestURI().getRawPath();
        for (Route route : routes) {
            if (!route.method.equals(exchange.getRequestMethod())) continue;
            Call call = route.match(path);
            if (call == null) continue;
            call.query = Call.parsePairs(exchange.getRequestURI().getRawQuery());
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization != null && authorization.startsWith("Bearer ")) {
                call.account = state.accountForToken(authorization.substring(7).trim());
                call.device = state.deviceForToken(authorization.substring(7).trim());
            }
            call.cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            call.body = readBody(exchange.getRequestBody(), contentType);
            return call;
        }
        throw new ApiError(404, 404, "No such endpoint: " + exchange.getRequestMethod() + " " + path);
    }

    private static JsonObject readBody(InputStream in, String contentType) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        String text = bytes.toString("UTF-8").trim();
        if (text.isEmpty()) return new JsonObject();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            JsonObject form = new JsonObject();
            Call.parsePairs(text).forEach(form::addProperty);
            return form;
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in until the process ends: java ... BackendServer [port] (default 8089). */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in: " + backend.overtureUrl() + " and " + backend.accountsUrl());
    }
}
