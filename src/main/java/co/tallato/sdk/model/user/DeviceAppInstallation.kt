package co.tallato.sdk.model.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** This installation of the app, as the accounts backend registered it at sign-in. */
@Parcelize
data class DeviceAppInstallation(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("device_nickname") val deviceNickname: String? = null
) : Parcelable
