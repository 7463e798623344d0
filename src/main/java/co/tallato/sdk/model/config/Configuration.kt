/*
 * App-wide settings from the conf's configuration section: the notification switch, the security
 * question setting and the purchase options.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class Configuration(
        @SerializedName("notification_enabled") val notificationEnabled: Boolean?,
        @SerializedName("security_question") val securityQuestion: SecurityQuestion?,
        @SerializedName("purchase_options") val purchaseOptions: PurchaseOptions?
)
