package co.tallato.sdk.model.securityquestions

import com.google.gson.annotations.SerializedName

/** The body that sets the user's security questions; linked says whether the user had some. */
data class UpdateSecurityQuestion(
        @SerializedName("security_questions") val securityQuestions: ArrayList<SecurityQuestionInfo>,
        @SerializedName("linked") val linked: Boolean
)
