package co.tallato.sdk.post_body;

import com.google.gson.annotations.SerializedName;

/** Money loaded onto a fare medium by an order. */
public class StoredValue {
    @SerializedName("fare_media_uuid")
    private final String fareMediaUuid;
    @SerializedName("amount")
    private final int amount;

    public StoredValue(String fareMediaUuid, int amount) {
        this.fareMediaUuid = fareMediaUuid;
        this.amount = amount;
    }
}
