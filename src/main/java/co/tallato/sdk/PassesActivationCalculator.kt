package co.tallato.sdk

import co.tallato.sdk.Api.ApiUtility
import java.util.Calendar

object PassesActivationCalculator {

    /** When the pass stops being valid: its parsed expiration, else its expiration date from the backend. */
    @JvmStatic
    fun getExpiration(pass: Pass): Calendar? = pass.expiration ?: ApiUtility.getCalendarFromS(pass.expirationDate)
}
