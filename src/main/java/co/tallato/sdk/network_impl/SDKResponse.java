/*
 * Gson fills these fields by their JSON keys and leaves any absent one null. BMNetwork checks
 * errors first, then server_time against the device clock, and reads data only when both checks
 * pass.
 */
package co.tallato.sdk.network_impl;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import co.tallato.sdk.BMError;

/** The backends' response envelope: {"errors": [...], "server_time": "...", "data": {...}}. */
public class SDKResponse<T> {
    @SerializedName("errors")
    private List<BMError> errors;
    @SerializedName("server_time")
    private String serverTime;
    @SerializedName("data")
    private T data;

    public List<BMError> getErrors() {
        return errors;
    }

    public String getServerTime() {
        return serverTime;
    }

    public T getData() {
        return data;
    }
}
