package co.tallato.sdk.model.purchase_history

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** Where a paged list is: this page's number and the cursor of the next page (null at the end). */
@Parcelize
data class Pagination(
        @SerializedName("page") val page: Int = 0,
        @SerializedName("next") val next: String? = null
) : Parcelable
