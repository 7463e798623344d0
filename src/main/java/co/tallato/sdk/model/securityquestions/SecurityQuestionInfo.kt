package co.tallato.sdk.model.securityquestions

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A security question; answer is the user's, and takes no part in equality. */
@Parcelize
data class SecurityQuestionInfo(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("question") val question: String = ""
) : Parcelable {
    @SerializedName("answer")
    var answer: String = ""
}
