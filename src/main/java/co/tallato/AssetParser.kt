/*
 * Loads JSON configuration bundled in the app's assets and turns it into model objects with the
 * shared Gson instance. Some loaders read a fixed file name directly (conf.json, countries.json,
 * states_us.json). The others hand getClazz a name pattern containing %s, and getClazz fills in
 * locale codes in fallback order until a file can be read. readAssetFile is the only code that
 * touches the asset manager; it turns a missing file into null, and that null is what moves
 * getClazz on to the next candidate. Loaders return null when nothing usable is found, except the
 * country and state loaders, which return an empty list.
 */
package co.tallato

import android.content.Context
import co.tallato.add_payment_card.Items
import co.tallato.helpers.GsonFactory
import co.tallato.sdk.model.config.Conf
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.sdk.model.more_info.MoreInfoList
import co.tallato.sdk.model.navigationitems.NavigationItems
import co.tallato.sdk.model.settings.SettingsList
import co.tallato.sdk.schedules.ScheduleItem
import co.tallato.sdk.schedules.Schedules
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import javax.inject.Inject
import kotlin.text.Charsets
import timber.log.Timber

/**
 * Can be built with any Context or with null; with a null context no asset can be opened, so every
 * loader returns null or an empty list.
 */
class AssetParser @Inject constructor(context: Context?) {
    /**
     * Keeps the application context rather than the one passed in, so a long-lived parser does not
     * hold on to an Activity.
     */
    private val appContext: Context? = context?.applicationContext

    /**
     * Parses the asset for the device locale, falling back to the language only,
     * then to "en" and finally to "en-US".
     */
    private inline fun <reified T : Any> getClazz(jsonFileName: String,
                                                  packageCode: String?): T? {

        val locale = Locale.getDefault()
        val localeCode = locale.language + "-" + locale.country
        Timber.e("localeCode: " + localeCode)

        // Example: with a French Canadian locale and the pattern schedules_%s.json, the candidates
        // are schedules_fr-CA.json, schedules_fr.json, schedules_en.json and schedules_en-US.json,
        // in that order. Only the first file that readAssetFile returns non-null for is parsed. A
        // file that exists but parses to null gives null without trying the later candidates.
        val localeSpecificFileName = String.format(jsonFileName, localeCode)
        val localeSpecificFileContents: String? = readAssetFile(localeSpecificFileName)
        if (localeSpecificFileContents != null) {
            return getGson()?.fromJson(localeSpecificFileContents, T::class.java)
        } else {
            // localeCode always contains the hyphen added above, so hyphenIndex is never -1. When
            // the country is empty, localeCode looks like fr- and the substring still yields fr.
            val hyphenIndex = localeCode.indexOf("-")
            val languageCode = localeCode.substring(0, hyphenIndex)
            val language = String.format(jsonFileName, languageCode)
            val localeLanguageFileContents: String? = readAssetFile(language)
            if (localeLanguageFileContents != null) {
                return getGson()?.fromJson(localeLanguageFileContents, T::class.java)
            } else {
                val languageCodeFileName = String.format(jsonFileName, "en")
                val languageFileContents: String? = readAssetFile(languageCodeFileName)
                if (languageFileContents != null) {
                    return getGson()?.fromJson(languageFileContents, T::class.java)
                } else {
                    Timber.d("Did not find any preferred language file, falling back to English")
                    val defaultLanguageCodeFileName = String.format(jsonFileName, "en-US")
                    // This last candidate is parsed even when it is missing. In that case
                    // readAssetFile gives null, Gson returns null for null input, and the caller
                    // receives null.
                    return getGson()?.fromJson(readAssetFile(defaultLanguageCodeFileName), T::class.java)
                }
            }
        }
    }

    /**
     * Every parse goes through the instance from GsonFactory; if that is null, the loaders yield
     * null, or an empty list for countries and states.
     */
    private fun getGson(): Gson? {
        return GsonFactory.getGson()
    }

    /**
     * Returns the asset's bytes decoded as UTF-8. Returns null when the context is null or when
     * opening or reading throws IOException; that null is how a missing asset is reported to
     * getClazz.
     */
    private fun readAssetFile(jsonFileName: String?): String? {
        var buffer: ByteArray? = null
        try {
            val ims: InputStream? = appContext?.resources?.assets?.open(jsonFileName)
            val size: Int? = ims?.available()
            if (size != null) {
                buffer = ByteArray(size)
            }
            if (ims != null && buffer != null) {
                ims.read(buffer)
            }
            ims?.close()
        } catch (ex: IOException) {
            Timber.e(ex.toString())
            return null
        }
        return buffer?.toString(Charsets.UTF_8)
    }

    /**
     * Reads conf.json with no locale fallback; CustomerMobileApp.getConf calls this while no Conf
     * is cached.
     */
    fun loadConf(): Conf? {
        val assetFileContents: String? = readAssetFile("conf.json")
        return getGson()?.fromJson(assetFileContents, Conf::class.java)
    }

    fun loadScheduleItems(packageCode: String?): List<ScheduleItem>? {
        val schedules: Schedules? = getClazz<Schedules>("schedules_%s.json", packageCode)
        return schedules?.schedule_items
    }

    /**
     * Parses the same schedules file as loadScheduleItems, so calling both reads and parses it
     * twice.
     */
    fun getGTFSURL(packageCode: String?): String? {
        val schedules: Schedules? = getClazz<Schedules>("schedules_%s.json", packageCode)
        return schedules?.gtfs_url
    }

    fun loadNavigationMenuItems(packageCode: String?): List<MenuItem>? {
        val navigationItems: NavigationItems? = getClazz<NavigationItems>("navigation_%s.json", packageCode)
        return navigationItems?.navigationItems
    }

    fun loadDefaultMoreInfoList(packageCode: String?): MoreInfoList? {
        return getClazz<MoreInfoList>("more_menu_%s.json", packageCode)
    }

    fun loadDefaultSettingsList(packageCode: String?): SettingsList? {
        return getClazz<SettingsList>("settings_%s.json", packageCode)
    }

    fun loadDefaultFareMediumCardDetails(packageCode: String?): MoreInfoList? {
        return getClazz<MoreInfoList>("fare_medium_card_details_%s.json", packageCode)
    }

    /**
     * Each formly loader from here on parses a BMResponse and returns its data.formly list; they
     * differ only in the file name pattern, and a null at any step gives null.
     */
    fun loadDefaultSignUpFormList(packageCode: String?): List<co.tallato.domain.model.authentication.Formly>? {
        val response = getClazz<co.tallato.domain.model.common.BMResponse>("formly_sign_up_%s.json",
                packageCode)
        return response?.data?.formly
    }

    fun loadDefaultAccountManagementFormList(packageCode: String?): List<co.tallato.domain.model.authentication.Formly>? {
        val response = getClazz<co.tallato.domain.model.common.BMResponse>("formly_account_management_%s.json",
                packageCode)
        return response?.data?.formly
    }

    fun loadDefaultForgotPasswordFormList(packageCode: String?): List<co.tallato.domain.model.authentication.Formly>? {
        val response = getClazz<co.tallato.domain.model.common.BMResponse>("formly_forgot_password_%s.json",
                packageCode)
        return response?.data?.formly
    }

    fun loadDefaultChangePasswordFormList(packageCode: String?): List<co.tallato.domain.model.authentication.Formly>? {
        val response = getClazz<co.tallato.domain.model.common.BMResponse>("formly_change_password_%s.json",
                packageCode)
        return response?.data?.formly
    }

    fun loadNativeAppSupportFormList(packageCode: String?): List<co.tallato.domain.model.authentication.Formly>? {
        val response = getClazz<co.tallato.domain.model.common.BMResponse>("app_support_%s.json",
                packageCode)
        return response?.data?.formly
    }

    fun loadDefaultVoucherCodeFormList(packageCode: String?): List<co.tallato.domain.model.authentication.Formly>? {
        val response = getClazz<co.tallato.domain.model.common.BMResponse>("formly_voucher_code_%s.json",
                packageCode)
        return response?.data?.formly
    }

    /**
     * Never returns null: if Gson is unavailable, or the file is missing or parses to null, an
     * empty mutable list is returned.
     */
    fun loadCountries(): MutableList<Items> {
        val countriesJsonFile = readAssetFile("countries.json")
        var countries: MutableList<Items>? = mutableListOf()
        getGson()?.apply {
            // A TypeToken is needed because a plain Class object cannot carry the Items element
            // type of the generic list.
            countries = this?.fromJson<MutableList<Items>>(countriesJsonFile,
                    object : TypeToken<MutableList<Items>>() {}.type)
            if (countries != null) {
                return countries as MutableList<Items>
            }
        }
        return countries ?: mutableListOf()
    }

    /**
     * Same flow as loadCountries, but reads states_us.json.
     */
    fun loadStates(): MutableList<Items> {
        val statesJsonFile = readAssetFile("states_us.json")
        var states: MutableList<Items>? = mutableListOf()
        getGson()?.apply {
            states = this?.fromJson<MutableList<Items>>(statesJsonFile,
                    object : TypeToken<MutableList<Items>>() {}.type)
            if (states != null) {
                return states as MutableList<Items>
            }
        }
        return states ?: mutableListOf()
    }

    companion object
}
