/*
 * Reads typed feature settings from a local remote-config table. Each public getter looks up one
 * string value by key through query and converts it to a Boolean or Int, or keeps it as text. When
 * the key is absent, the conversion fails or the lookup throws, the getter falls back to a
 * built-in default. Every getter wraps its lookup in runBlocking on the IO dispatcher, so it
 * returns a plain value while blocking the calling thread until the database read finishes.
 * Nothing is cached between calls, so each call reads the database afresh.
 */
package co.tallato.sdk.remote_config

import co.tallato.sdk.remote_config.db.RemoteConfigDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class RemoteConfigHelper(private val remoteConfigDatabase: RemoteConfigDatabase){

    /**
     * The KEY_ and similar string constants name rows in the config table, and the DEFAULT_ values
     * are returned when a row is missing or cannot be parsed.
     */
    companion object{
        const val KEY_PIN_LENGTH = "phone_pin_length"
        const val DEFAULT_PIN_LENGTH = 4
        const val KEY_APP_RATING_DISABLED = "is_app_rating_disabled"
        const val GOOGLE_PAY_ENABLED_ON_STORE_SCREEN =
            "google_pay_enabled_on_store_screen"
        const val KEY_CREDIT_CARD_ALERT_MESSAGE_ENABLED =
            "credit_card_alert_message_enabled"
        const val KEY_TRANSFER_VIRTUAL_CARD_ENABLED = "is_card_transfer_enabled"
        const val INCOMM_MIN_VALUE = "min_value_for_incomm"
        const val INCOMM_MAX_VALUE = "max_value_for_incomm"
        const val INCOMM_COUNTRY_CODE = "country_code_for_incomm"
        const val INCOMM_ZIP_CODE = "zip_code_for_incomm"
        const val NMI_ENABLED = "is_nmi_enabled"
        const val PAYMENT_CHECK = "is_payment_check_required"

        const val DEFAULT_INCOMM_MIN_VALUE = 100
        const val DEFAULT_INCOMM_MAX_VALUE = 50000
        const val DEFAULT_COUNTRY_CODE = "USA"
        const val DEFAULT_ZIP_CODE = "10043"
    }

    /**
     * Defaults to true, so a missing row means payment is required. String.toBoolean yields true
     * only for "true" in any letter case, so a stored "yes" gives false rather than the default.
     */
    fun isPaymentMandatoryForZeroTotal() = runBlocking(Dispatchers.IO){
        var isPaymentChecKRequired = true
        try {
            query(PAYMENT_CHECK)?.toBoolean()?.let { isPaymentChecKRequired = it }
        } catch (e: Exception) {
        }
        return@runBlocking isPaymentChecKRequired
    }

    /**
     * Runs on the caller's thread with no dispatcher or exception handling, since the getters
     * supply both. Returns null when the DAO finds no row for the key.
     */
    fun query(string: String): String? {
        return remoteConfigDatabase.configDao().getConfig(string)
    }

    fun isNMIEnabled() = runBlocking(Dispatchers.IO){
        var isTransferEnabled = false
        try {
            query(NMI_ENABLED)?.toBoolean()?.let { isTransferEnabled = it }
        } catch (e: Exception) {
        }
        return@runBlocking isTransferEnabled
    }

    fun getPinLength() = runBlocking(Dispatchers.IO){
        var pinLength = DEFAULT_PIN_LENGTH
        try {
            // A stored "6" gives 6, while "six" makes toInt throw, the catch discards the
            // exception and the default of 4 is kept.
            query(KEY_PIN_LENGTH)?.let { pinLength = it.toInt() }
        } catch (e: Exception) {
        }
        return@runBlocking pinLength
    }

    fun isAppRatingDisabled() = runBlocking(Dispatchers.IO){
        var isRatingDisabled = false
        try {
            query(KEY_APP_RATING_DISABLED)?.toBoolean()?.let { isRatingDisabled = it }
        } catch (e: Exception) {
        }
        return@runBlocking isRatingDisabled
    }

    fun isGooglePayEnabledOnStoreScreen() = runBlocking(Dispatchers.IO){
        var isEnabled = true
        try {
            query(GOOGLE_PAY_ENABLED_ON_STORE_SCREEN)?.toBoolean()?.let { isEnabled = it }
        } catch (e: Exception) {
        }
        return@runBlocking isEnabled
    }

    fun isCreditCardAlertMessageEnabled() = runBlocking(Dispatchers.IO){
        var isEnabled = true
        try{
            query(KEY_CREDIT_CARD_ALERT_MESSAGE_ENABLED)?.toBoolean()?.let { isEnabled = it }
        }catch (e: Exception){
        }
        return@runBlocking isEnabled
    }

    /**
     * Defaults to false, so the feature stays off unless the row holds "true".
     */
    fun isTransferVirtualCardEnabled() = runBlocking(Dispatchers.IO){
        var isTransferEnabled = false
        try {
            query(KEY_TRANSFER_VIRTUAL_CARD_ENABLED)?.toBoolean()?.let { isTransferEnabled = it }
        } catch (e: Exception) {
        }
        return@runBlocking isTransferEnabled
    }

    /**
     * The literal key has the same text as INCOMM_MIN_VALUE. The result is not compared with the
     * max, so a stored min above the max is returned as is.
     */
    fun getIncommMinValue() = runBlocking(Dispatchers.IO){
        var minValue = DEFAULT_INCOMM_MIN_VALUE
        try {
            query("min_value_for_incomm")?.let { minValue = it.toInt() }
        } catch (e: Exception) {
        }
        return@runBlocking minValue
    }

    fun getIncommMaxValue() = runBlocking(Dispatchers.IO){
        var maxValue = DEFAULT_INCOMM_MAX_VALUE
        try {
            query("max_value_for_incomm")?.let { maxValue = it.toInt() }
        } catch (e: Exception) {
        }
        return@runBlocking maxValue
    }

    fun getCountryCode() = runBlocking(Dispatchers.IO){
        var countryCode = DEFAULT_COUNTRY_CODE
        try {
            query("country_code_for_incomm")?.let { countryCode = it }
        } catch (e: Exception) {
        }
        return@runBlocking countryCode
    }

    fun getZipCode() = runBlocking(Dispatchers.IO){
        var zipCode = DEFAULT_ZIP_CODE
        try {
            query("zip_code_for_incomm")?.let { zipCode = it }
        } catch (e: Exception) {
        }
        return@runBlocking zipCode
    }

    /**
     * The caller supplies the key instead of a constant, and any stored text is returned
     * unchanged.
     */
    fun getServiceLevelUUID(serviceLevelKey: String) = runBlocking(Dispatchers.IO){
        var uuid = ""
        try {
            query(serviceLevelKey)?.let { uuid = it }
        } catch (e: Exception) {
        }
        return@runBlocking uuid
    }
}
