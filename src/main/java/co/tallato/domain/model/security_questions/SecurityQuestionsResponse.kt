/*
 * Gson maps the display limit and an optional list of security question entries into this
 * response.
 */
package co.tallato.domain.model.security_questions

import co.tallato.sdk.model.securityquestions.SecurityQuestionInfo

import com.google.gson.annotations.SerializedName

data class SecurityQuestionsResponse(
    @SerializedName("display_limit") val securityQuestionDisplayLimit: Int,
    @SerializedName("security_questions") val securityQuestionInfoList: List<SecurityQuestionInfo>?
)
