/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): an answer
 * that is a web page or a redirect. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** An answer that is a web page or a redirect rather than JSON (the accounts server's sign-in page). */
final class Page {
    private final String html;
    private final String location;
    private String cookie;

    private Page(String html, String location) {
        this.html = html;
        this.location = location;
    }

    static Page html(String html) {
        return new Page(html, null);
    }

    static Page redirect(String location) {
        return new Page("", location);
    }

    /** The answer sets this cookie (a Set-Cookie header's value). */
    Page cookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    void send(HttpExchange exchange) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        if (location != null) exchange.getResponseHeaders().set("Location", location);
        if (cookie != null) exchange.getResponseHeaders().set("Set-Cookie", cookie);
        exchange.sendResponseHeaders(location != null ? 302 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
