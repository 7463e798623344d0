/*
 * Carries the card number, nickname and security code used to link an existing card, under the
 * snake_case JSON names.
 */
package co.tallato.domain.model.manage

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LinkExistingCard(
    @SerializedName("card_number") @Expose
    var cardNumber: String? = null,
    @SerializedName("card_nickname") @Expose
    var cardNickname: String? = null,
    @SerializedName("security_code") @Expose
    var securityCode: String? = null
)
