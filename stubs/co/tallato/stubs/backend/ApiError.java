/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): an error
 * answer (HTTP status and the envelope's error). See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

/** An error answer of the stand-in backend: HTTP status plus the envelope's {code, message}. */
final class ApiError extends Exception {
    final int httpStatus;
    final int code;

    ApiError(int httpStatus, int code, String message) {
        super(message);
        this.httpStatus = httpStatus;
        this.code = code;
    }

    static ApiError badRequest(String message) {
        return new ApiError(400, 400, message);
    }

    static ApiError notFound(String what) {
        return new ApiError(404, 404, what + " not found");
    }
}
