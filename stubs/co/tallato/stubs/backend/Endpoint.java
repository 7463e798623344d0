package co.tallato.stubs.backend;

/** One method of the stand-in backend: returns the answer's data (Gson turns it into JSON). */
interface Endpoint {
    Object handle(Call call) throws ApiError;
}
