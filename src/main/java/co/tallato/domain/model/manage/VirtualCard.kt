/*
 * Groups an OAuth token, a fare media id and a nickname under their JSON names. All three fields
 * are mutable and nullable, and each defaults to null.
 */
package co.tallato.domain.model.manage

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VirtualCard(
    @SerializedName("oauth_token") @Expose
    var oauthToken: String? = null,
    @SerializedName("faremedia_id") @Expose
    var faremediaId: String? = null,
    @SerializedName("faremedia_nickname") @Expose
    var faremediaNickname: String? = null
)
