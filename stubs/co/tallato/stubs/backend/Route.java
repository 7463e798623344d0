/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): a method and
 * path pattern. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

/** A method and a path pattern of the stand-in backend, {name} segments captured. */
final class Route {
    final String method;
    private final String[] segments;
    private final Endpoint endpoint;
    private final boolean enveloped;

    Route(String method, String pattern, Endpoint endpoint, boolean enveloped) {
        this.method = method;
        this.segments = pattern.split("/");
        this.endpoint = endpoint;
        this.enveloped = enveloped;
    }

    Call match(String path) {
        String[] parts = path.split("/");
        if (parts.length != segments.length) return null;
        Call call = new Call(endpoint, enveloped);
        for (int i = 0; i < parts.length; i++) {
            if (segments[i].startsWith("{")) {
                call.path.put(segments[i].substring(1, segments[i].length() - 1), BackendServer.decode(parts[i]));
            } else if (!segments[i].equals(parts[i])) {
                return null;
            }
        }
        return call;
    }
}
