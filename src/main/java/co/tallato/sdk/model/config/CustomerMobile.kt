package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** Settings of the customer mobile client (this app). */
data class CustomerMobile(
        @SerializedName("client") val client: Client?,
        @SerializedName("should_show_logo_in_signin") val shouldShowLogoInSignin: Boolean?,
        @SerializedName("is_new_store_screen") val isNewStoreScreen: Boolean?,
        @SerializedName("authentication_method") val authenticationMethod: String?,
        @SerializedName("info_icon_screen_list") val infoIconScreenList: List<String>?,
        @SerializedName("fare_media_last_update_label") val fareMediaLastUpdateLabel: Map<String, String>?,
        @SerializedName("is_hacon_sdk_enabled") val isHaconSdkEnabled: Boolean?,
        @SerializedName("is_web_view_location_enabled") val isWebViewLocationEnabled: Boolean?
)
