package co.tallato.domain.model.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The backend's envelope: the errors of the call (empty when it succeeded), the server's clock and
 * the call's data.
 */
public class BMResponse {

    @SerializedName("errors")
    private List<BMError> errors;

    @SerializedName("server_time")
    private String serverTime;

    @SerializedName("data")
    private Data data;

    public BMResponse() {
    }

    public List<BMError> getErrors() {
        return errors;
    }

    public String getServerTime() {
        return serverTime;
    }

    public Data getData() {
        return data;
    }
}
