package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** How a fare medium's barcode is drawn: its type, payload and refresh rate (seconds). */
@Parcelize
data class BarcodeValidationV2(
        @SerializedName("media_scheme") val mediaScheme: String?,
        @SerializedName("media_type") val mediaType: String?,
        @SerializedName("barcode_type") var barcodeType: String? = null,
        @SerializedName("payload_type") var payloadType: String? = null,
        @SerializedName("payload_data") var payloadData: String? = null,
        @SerializedName("refresh_rate") var refreshRate: String? = null
) : Parcelable
