/*
 * Gson model of a name and code pair, both nullable when absent.
 */
package co.tallato.add_payment_card

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Items(
    @SerializedName("name") @Expose val name: String?,
    @SerializedName("code") @Expose val code: String?
)
