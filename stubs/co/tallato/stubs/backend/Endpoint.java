/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): one method
 * of the backend. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

/** One method of the stand-in backend: returns the answer's data (Gson turns it into JSON). */
interface Endpoint {
    Object handle(Call call) throws ApiError;
}
