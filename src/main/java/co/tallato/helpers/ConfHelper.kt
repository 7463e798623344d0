/*
 * Provides read-only access to an organization's configuration for the app, turning raw config
 * values into Android colors, drawables, locales, currency strings, date formats and feature
 * flags. Nearly every getter calls conf() on each access, so it reflects whatever configuration
 * the application currently holds rather than a snapshot. Localized lists and forms come from
 * AssetParser, keyed by a tag derived from the chosen transaction locale. Remote-config values are
 * passed straight through from RemoteConfigHelper. Because nothing is cached, each access re-reads
 * the config and re-runs parsing or lookup.
 */
package co.tallato.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import co.tallato.AssetParser
import co.tallato.CustomerMobileApp
import co.tallato.domain.model.authentication.Formly
import co.tallato.sdk.model.config.AppRatingConfig
import co.tallato.sdk.model.config.BarcodeValidation
import co.tallato.sdk.model.config.Branding
import co.tallato.sdk.model.config.ChildOrganization
import co.tallato.sdk.model.config.Conf
import co.tallato.sdk.model.config.Domain
import co.tallato.sdk.model.config.GooglePayConfiguration
import co.tallato.sdk.model.config.Organization
import co.tallato.sdk.model.config.PassViewRowConfiguration
import co.tallato.sdk.model.config.SupportedPaymentType
import co.tallato.sdk.model.config.Themes
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.sdk.model.more_info.MoreInfoList
import co.tallato.sdk.model.payment_methods.PaymentsOrderName
import co.tallato.sdk.model.settings.SettingsList
import co.tallato.sdk.remote_config.RemoteConfigHelper
import co.tallato.sdk.schedules.ScheduleItem
import co.tallato.tgt.R
import timber.log.Timber
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

/**
 * Keeps two configuration sources: the conf property, loaded once from assets at construction, and
 * conf(), which reads the application's current value on every call.
 */
class ConfHelper (context: Context, private val assetParser: AssetParser, private val remoteConfigHelper: RemoteConfigHelper) {

    // Configuration loaded from the bundled assets when this helper is created.
    val conf: Conf? = assetParser.loadConf()
    /**
     * Holding the application context rather than the passed one keeps this long-lived helper from
     * retaining an Activity.
     */
    private val appContext = context.applicationContext

    // Configuration currently held by the application.
    private fun conf(): Conf? = CustomerMobileApp.conf

    private val organizationDisplayName: String?
        get() {
            return conf()?.organization?.displayName
        }

    /**
     * Loads a new drawable on each access and tints it with the header theme's primary text color,
     * so it follows the current header branding.
     */
    val upArrowDrawable: Drawable?
        get() {
            val icon = ContextCompat.getDrawable(appContext, R.drawable.ic_arrow_back_icon)
            icon?.setTintList(ColorStateList.valueOf(headerThemePrimaryTextColor))
            return icon
        }

    /**
     * Each theme color getter walks organization, branding, themes and the named theme, then
     * passes the string to parseColor; an unrecognized color string makes the getter throw instead
     * of returning a default.
     */
    val backgroundThemePrimaryTextColor: Int
        get() {
            return parseColor(themes?.backgroundTheme?.primaryColor)
        }

    val backgroundThemeSecondaryTextColor: Int
        get() {
            return parseColor(themes?.backgroundTheme?.secondaryColor)
        }

    val backgroundThemeAccentColor: Int
        get() = parseColor(themes?.backgroundTheme?.accentColor)

    val backgroundThemeBackgroundColor: Int
        get() = parseColor(themes?.backgroundTheme?.backgroundColor)

    val dataThemePrimaryTextColor: Int
        get() = parseColor(themes?.dataTheme?.primaryColor)

    val dataThemeAccentColor: Int
        get() = parseColor(themes?.dataTheme?.accentColor)

    val dataThemeBackgroundColor: Int
        get() = parseColor(themes?.dataTheme?.backgroundColor)

    val collectionThemeSecondaryTextColor: Int
        get() = parseColor(themes?.collectionTheme?.secondaryColor)

    val collectionThemePrimaryTextColor: Int
        get() = parseColor(themes?.collectionTheme?.primaryColor)

    val collectionThemeAccentColor: Int
        get() = parseColor(themes?.collectionTheme?.accentColor)

    val collectionThemeBackgroundColor: Int
        get() = parseColor(themes?.collectionTheme?.backgroundColor)

    val accentThemeSecondaryTextColor: Int
        get() = parseColor(themes?.accentTheme?.secondaryColor)

    val accentThemePrimaryTextColor: Int
        get() = parseColor(themes?.accentTheme?.primaryColor)

    val accentThemeAccentColor: Int
        get() = parseColor(themes?.accentTheme?.accentColor)

    val accentThemeBacgroundColor: Int
        get() = parseColor(themes?.accentTheme?.backgroundColor)

    /**
     * Indicator colors come from branding directly, not from themes, but go through the same
     * parseColor path.
     */
    val indicatorsSuccess: Int
        get() = parseColor(branding?.indicators?.success)

    val indicatorsError: Int
        get() = parseColor(branding?.indicators?.error)

    /**
     * Returns the first supported locale flagged isDefault, built from language and country joined
     * by a hyphen; for example "es" and "MX" give the tag es-MX. It returns null when there is no
     * list or no entry is flagged.
     */
    private val defaultSupportedLocale: Locale?
        get() {
            val supportedLocales = organization?.supportedLocales ?: return null
            for (locale in supportedLocales) {
                if (locale.isDefault) {
                    return Locale.forLanguageTag(locale.languageCode + "-" + locale.countryCode)
                }
            }
            return null
        }

    private val themes: Themes?
        get() = branding?.themes

    private val branding: Branding?
        get() {
            return organization?.branding
        }

    /**
     * Chooses the locale used for prices and localized assets in three steps. A device locale that
     * matches a supported entry on both language and country, ignoring case, wins first; otherwise
     * the default supported locale is used; otherwise the device locale is used. For example, a
     * device in en_US with supported es-MX (default) and en-US yields en_US, while a device in
     * fr_FR yields es-MX.
     */
    private fun supportedTransactionLocale(): Locale {
        val supportedLocales = organization?.supportedLocales
        val deviceLocale = Locale.getDefault()
        val deviceLocaleTag = deviceLocale.toLanguageTag()
        var supportedTransactionLocales: Locale? = null
        if (supportedLocales != null) {
            for (locale in supportedLocales) {
                if (locale.languageCode.equals(deviceLocale.language, ignoreCase = true) //device locale de supported locale list de var mi diye bak.
                        && locale.countryCode.equals(deviceLocale.country, ignoreCase = true)) {
                    supportedTransactionLocales = deviceLocale
                    break
                }
                //kontrol saglamiyoruz.
            }
        }

        if (supportedTransactionLocales == null) { //device locale supported locales listesinde yok. demekki default locale donmeamiz gerekiyor
            supportedTransactionLocales = defaultSupportedLocale
        }
        if (supportedTransactionLocales == null) { //ama hic bir supported locale bulamamiÅŸ olabiliriz.
            supportedTransactionLocales = Locale.forLanguageTag(deviceLocaleTag) //device locale e don.
        }

        // This value cannot be null here, because the last fallback always assigns a locale.
        return supportedTransactionLocales!!
    }

    /**
     * Joins language and country with no separator, so en_US becomes "enUS". Every AssetParser
     * loader in this class is keyed by this tag.
     */
    val supportedLocaleLanguageTag: String
        get() {
            val locale = supportedTransactionLocale()
            return locale.language + locale.country
        }

    val organization: Organization?
        get() {
            return conf()?.organization
        }

    /**
     * Returns true only when security questions are enabled and blockAppAccess is also true; a
     * missing value at any level gives false.
     */
    fun blockAccessWithoutSecurityQuestions(): Boolean {
        //first check if security questions enabled
        if (!isSecurityQuestionsEnabled) {
            return false
        }
        //then check for block access value
        return conf()?.configuration?.securityQuestion?.blockAppAccess ?: false
    }

    /**
     * Any exception raised while reading the client chain is swallowed and reported as null.
     */
    fun clientId(): String? {
        return try {
            conf()?.clients?.customerMobile?.client?.clientId
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The status bar color is the header background darkened by colorPrimaryToColorPrimaryDark.
     */
    fun getStatusBarColor(): Int {
        return colorPrimaryToColorPrimaryDark(headerThemeBackgroundColor)
    }

    /**
     * Converts to HSV and scales only the brightness, keeping hue and saturation. For example,
     * #FF0000 has value 1.0, which becomes 0.7, giving a darker red of the same hue.
     */
    private fun colorPrimaryToColorPrimaryDark(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] *= 0.7f // value component
        return Color.HSVToColor(hsv)
    }

    fun getDomain(): Domain? {
        return conf()?.domain
    }

    /**
     * Country and zip code come from remote config rather than from the configuration object.
     */
    val countryCode: String?
        get() = remoteConfigHelper.getCountryCode()

    val zipCode: String?
        get() = remoteConfigHelper.getZipCode()

    val headerThemePrimaryTextColor: Int
        get() = parseColor(themes?.headerTheme?.primaryColor)

    val headerThemeSecondaryTextColor: Int
        get() = parseColor(themes?.headerTheme?.secondaryColor)

    val headerThemeAccentColor: Int
        get() = parseColor(themes?.headerTheme?.accentColor)

    val headerThemeBackgroundColor: Int
        get() = parseColor(themes?.headerTheme?.backgroundColor)

    /**
     * Navigation colors reach the themes through organization directly instead of the themes
     * property, which resolves to the same chain.
     */
    val navigationThemePrimaryTextColor: Int
        get() = parseColor(organization?.branding?.themes?.navigationTheme?.primaryColor)

    val navigationThemeAccentColor: Int
        get() = parseColor(organization?.branding?.themes?.navigationTheme?.accentColor)

    val navigationThemeBackgroundColor: Int
        get() = parseColor(organization?.branding?.themes?.navigationTheme?.backgroundColor)

    /**
     * Each localized list is reloaded from assets for the current locale tag on every access. When
     * the loader returns null, an empty instance is returned instead.
     */
    val supportedSettingsList: SettingsList
        get() = assetParser.loadDefaultSettingsList(supportedLocaleLanguageTag) ?: SettingsList()

    val fareMediumCardDetails: MoreInfoList
        get() = assetParser.loadDefaultFareMediumCardDetails(supportedLocaleLanguageTag) ?: MoreInfoList()

    val supportedMoreInfoList: MoreInfoList
        get() = assetParser.loadDefaultMoreInfoList(supportedLocaleLanguageTag) ?: MoreInfoList()

    val gTFSURL: String?
        get() = assetParser.getGTFSURL(supportedLocaleLanguageTag)

    val supportedNavigationMenuItems: List<MenuItem>
        get() = assetParser.loadNavigationMenuItems(supportedLocaleLanguageTag) ?: ArrayList()

    /**
     * Returns the title of the first menu item whose action screen equals the argument, ignoring
     * case. When nothing matches, or there are no items, it returns an empty string rather than
     * null.
     */
    fun getNavigationMenuScreenTitleFromTheConfig(screen: String?): String? {
        val menuItems = supportedNavigationMenuItems
        if (menuItems.isNotEmpty()) {
            for (item in menuItems) {
                if (item.action != null && item.action?.screen != null) {
                    if (item.action?.screen.equals(screen, ignoreCase = true)) {
                        return item.title
                    }
                }
            }
        }
        return ""
    }

    /**
     * Chooses the signed-in or signed-out menu groups and scans items in group order. For each
     * item, the action screen is compared only when matchScreen is true, and the action type is
     * always compared, both ignoring case. The first hit wins, and an empty string means no match.
     */
    fun getSettingsMenuScreenTitleFromTheConfig(isSignedIn: Boolean, matchScreen: Boolean, action: String?): String? {
        val menuGroups = if (isSignedIn) {
            supportedSettingsList.signedInMenuGroups
        } else {
            supportedSettingsList.signedOutMenuGroups
        }
        if (menuGroups != null && menuGroups.isNotEmpty()) {
            for (group in menuGroups) {
                val menuItems = group.menuItems
                if (menuItems != null && menuItems.size > 0) {
                    for (item in menuItems) {
                        if (item.action != null) {
                            // Match against the action's screen first when requested, then its type
                            if (matchScreen && item.action?.screen != null
                                    && item.action?.screen.equals(action, ignoreCase = true)) {
                                return item.title
                            }
                            if (item.action?.type != null && item.action?.type.equals(action, ignoreCase = true)) {
                                return item.title
                            }
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * When no limit is configured, it falls back to a single payment.
     */
    val maxSplitPayments: Int
        get() = conf()?.configuration?.purchaseOptions?.maxSplitPayment ?: 1

    /**
     * The form lists are loaded fresh for the current locale tag and cast to MutableList, so
     * callers receive a new list on each access.
     */
    val forgotPasswordForms: MutableList<Formly>
        get() = assetParser.loadDefaultForgotPasswordFormList(supportedLocaleLanguageTag) as MutableList<Formly>

    val supportedFormlySignUpList: MutableList<Formly>
        get() {
            return assetParser.loadDefaultSignUpFormList(supportedLocaleLanguageTag) as MutableList<Formly>
        }

    val supportedPaymentTypes: List<SupportedPaymentType>?
        get() = conf()?.configuration?.purchaseOptions?.supportedPaymentTypes

    val changePasswordForms: MutableList<Formly>
        get() = assetParser.loadDefaultChangePasswordFormList(supportedLocaleLanguageTag) as MutableList<Formly>

    val accountManagementForms: MutableList<Formly>
        get() {
            return assetParser.loadDefaultAccountManagementFormList(supportedLocaleLanguageTag) as MutableList<Formly>
        }

    val googlePayConfiguration: GooglePayConfiguration?
        get() = conf()?.configuration?.purchaseOptions?.googlePayConfiguration

    /**
     * A missing, zero or negative refresh rate falls back to 150; for example, a configured 0
     * yields 150L.
     */
    val qrCodeRefreshRate: Long
        get() {
            val refreshRate = organization?.passConfiguration?.barcodeValidation?.refreshRate
            return if (refreshRate != null && refreshRate > 0) {
                refreshRate.toLong()
            } else 150L
        }

    val voucherCodeForms: MutableList<Formly>
        get() = assetParser.loadDefaultVoucherCodeFormList(supportedLocaleLanguageTag) as MutableList<Formly>

    /**
     * When no voucher code length is configured, it returns 0.
     */
    val voucherCodeLength: Int
        get() = conf()?.configuration?.purchaseOptions?.voucherCodeLength ?: 0

    val barcodeValidation: BarcodeValidation?
        get() = conf()?.organization?.passConfiguration?.barcodeValidation

    val childOrganizations: List<ChildOrganization>?
        get() = organization?.childOrganizations

    /**
     * A null service level returns null without consulting remote config.
     */
    fun getServiceLevelUUID(serviceLevel: String?): String? {
        return if (serviceLevel != null) remoteConfigHelper.getServiceLevelUUID(serviceLevel) else null
    }

    val nativeAppSupportForms: MutableList<Formly>
        get() = assetParser.loadNativeAppSupportFormList(supportedLocaleLanguageTag) as MutableList<Formly>

    val organizationPassRowConfigs: List<PassViewRowConfiguration>?
        get() = organization?.passConfiguration?.passViewRowConfiguration

    val organizationFareMediumConfigs: List<PassViewRowConfiguration>?
        get() = organization?.passConfiguration?.fareMediumRowConfiguration

    /**
     * Looks up the payment method's enum name in the configured order map. Methods not listed in
     * the map get 1000.
     */
    fun getOrderOf(paymentMethod: PaymentsOrderName): Int {
        val configuration = conf()?.configuration
        val paymentMethodsOrder = configuration?.purchaseOptions?.paymentMethodsOrder

        return if (paymentMethodsOrder != null && paymentMethodsOrder.containsKey(paymentMethod.name)) {
            paymentMethodsOrder[paymentMethod.name]!!
        } else 1000 // If didn't specified order values etc.
    }

    val configurationPurchaseOptionsCurrencyCode: String?
        get() {
            return conf()?.configuration?.purchaseOptions?.currencyCode
        }

    val pinLength: Int
        get() = remoteConfigHelper.getPinLength()

    val incommMinValue: Int
        get() = remoteConfigHelper.getIncommMinValue()

    val incommMaxValue: Int
        get() = remoteConfigHelper.getIncommMaxValue()

    /**
     * Replaces every hyphen with an underscore, so "a1-b2-c3" becomes "a1_b2_c3"; a null uuid
     * gives null.
     */
    val organizationUuid: String?
        get() = organization?.uuid?.replace("-".toRegex(), "_")

    /**
     * Builds a SimpleDateFormat from the organization's supported locales. An entry whose
     * "language_country" string equals the system locale's toString supplies the format and the
     * system locale; otherwise the isDefault entry supplies its format and a locale built from its
     * language code alone.
     */
    val dateDisplayFormat: SimpleDateFormat
        get() {
            val supportedLocales = organization?.supportedLocales
            var dateDisplayFormat: String? = null
            val systemLocale = Locale.getDefault()
            var systemDateFormat: String? = null
            var defaultLocale: Locale? = null
            var defaultDateFormat: String? = null
            var defaultLanguageCode: String? = null
            if (supportedLocales != null) {
                for (locale in supportedLocales) {
                    val langCode = locale.languageCode + "_" + locale.countryCode
                    // The comparison is exact and case-sensitive, so "en_US" matches the system
                    // locale en_US, while "EN_us" does not match it. Because the loop never
                    // breaks, a later matching entry overwrites an earlier one.
                    if (langCode == systemLocale.toString()) {
                        systemDateFormat = locale.dateDisplayFormat
                        defaultLocale = systemLocale
                    } else if (locale.isDefault) {
                        defaultDateFormat = locale.dateDisplayFormat
                        defaultLanguageCode = locale.languageCode
                    }
                }
            }

            // A matched system entry with a null format falls back to the default entry's format
            // but keeps the system locale.
            dateDisplayFormat = systemDateFormat ?: defaultDateFormat
            if (defaultLocale == null && defaultLanguageCode != null) {
                defaultLocale = Locale.forLanguageTag(defaultLanguageCode)
            }
            // When neither format nor locale can be resolved, this getter throws
            // IllegalStateException rather than returning null.
            if (dateDisplayFormat == null || defaultLocale == null) {
                throw IllegalStateException("Date format not found.")
            }
            return SimpleDateFormat(dateDisplayFormat, defaultLocale)
        }

    /**
     * Mirrors dateDisplayFormat step for step but reads timeDisplayFormat from each entry. It
     * throws the same exception and message when nothing resolves.
     */
    val timeDisplayFormat: SimpleDateFormat
        get() {
            val supportedLocales = organization?.supportedLocales
            var timeDisplayFormat: String? = null
            val systemLocale = Locale.getDefault()
            var systemTimeFormat: String? = null
            var defaultLocale: Locale? = null
            var defaultTimeFormat: String? = null
            var defaultLanguageCode: String? = null
            if (supportedLocales != null) {
                for (locale in supportedLocales) {
                    val langCode = locale.languageCode + "_" + locale.countryCode
                    if (langCode == systemLocale.toString()) {
                        systemTimeFormat = locale.timeDisplayFormat
                        defaultLocale = systemLocale
                    } else if (locale.isDefault) {
                        defaultTimeFormat = locale.timeDisplayFormat
                        defaultLanguageCode = locale.languageCode
                    }
                }
            }

            timeDisplayFormat = systemTimeFormat ?: defaultTimeFormat
            if (defaultLocale == null && defaultLanguageCode != null) {
                defaultLocale = Locale.forLanguageTag(defaultLanguageCode)
            }
            if (timeDisplayFormat == null || defaultLocale == null) {
                throw IllegalStateException("Date format not found.")
            }
            return SimpleDateFormat(timeDisplayFormat, defaultLocale)
        }

    val scheduleItems: List<ScheduleItem>
        get() = assetParser.loadScheduleItems(supportedLocaleLanguageTag) ?: ArrayList()

    /**
     * Finds the child organization whose uuid equals the argument and uses its header background
     * when that color is non-empty. Otherwise the scan continues, ending at the parent
     * organization's header background.
     */
    fun getOrganizationHeaderThemeColor(uuid: String): Int {
        val childOrgs = conf()?.organization?.childOrganizations
        for (childOrg in childOrgs ?: emptyList()) {
            if (childOrg.uuid.contentEquals(uuid)) {
                val color = childOrg.branding.themes.headerTheme.backgroundColor
                if (!color.isNullOrEmpty()) {
                    return parseColor(color)
                }
            }
        }

        return headerThemeBackgroundColor
    }

    val isNMIEnabled: Boolean
        get() = remoteConfigHelper.isNMIEnabled()

    val isCreditCardAlertMessageEnabled: Boolean
        get() = remoteConfigHelper.isCreditCardAlertMessageEnabled()

    val isPromotionalCodesAllowed: Boolean
        get() = conf()?.configuration?.purchaseOptions?.allowsPromotionalCodes ?: false

    val isAdditionalCCFieldsRequired: Boolean
        get() = conf()?.configuration?.purchaseOptions?.isAdditionalCCFieldsRequired ?: false

    val isSecurityQuestionsEnabled: Boolean
        get() = conf()?.configuration?.securityQuestion?.isEnabled ?: false

    val isPhotoValidationEnabled: Boolean
        get() = organization?.passConfiguration?.photoValidation?.photoValidationEnabled ?: false

    /**
     * Returns the display name of the child organization with this uuid, or the parent's display
     * name when no child matches or the matching child has no name.
     */
    fun getChildOrganizationName(Uuid: String): String? {
        val childOrgs = conf()?.organization?.childOrganizations
        var targetChildOrgName: String? = null

        if (childOrgs != null && childOrgs.isNotEmpty()) {
            for (childOrg in childOrgs) {
                // The loop does not stop at a match, so when two children share a uuid the last
                // one's name is used.
                if (childOrg.uuid == Uuid) {
                    targetChildOrgName = childOrg.displayName
                }
            }
        }

        return targetChildOrgName ?: organizationDisplayName
    }

    /**
     * Enabled when any supported payment type is exactly "GooglePay"; this comparison is
     * case-sensitive.
     */
    val isGooglePayEnabled: Boolean
        get() {
            val supportedPaymentTypes = supportedPaymentTypes
            if (supportedPaymentTypes != null && !supportedPaymentTypes.isEmpty()) {
                for (paymentType in supportedPaymentTypes) {
                    if (paymentType.type == "GooglePay") {
                        return true
                    }
                }
            }
            return false
        }

    val isGooglePayEnabledOnStoreScreen: Boolean
        get() = remoteConfigHelper.isGooglePayEnabledOnStoreScreen()

    val isPaymentMandatory: Boolean
        get() = remoteConfigHelper.isPaymentMandatoryForZeroTotal()

    val isV2PaymentMethodsEnabled: Boolean
        get() = conf()?.configuration?.purchaseOptions?.v2PaymentMethodEnabled ?: false

    val isUsingOldOrdersEndPoint: Boolean
        get() = conf()?.configuration?.purchaseOptions?.usingOldOrderEndpoint ?: false

    val isSignInLogoVisible: Boolean
        get() = conf()?.clients?.customerMobile?.shouldShowLogoInSignin ?: false

    val isNewStoreScreen: Boolean
        get() = conf()?.clients?.customerMobile?.isNewStoreScreen ?: false

    /**
     * Requires a non-empty authentication method equal to "native", ignoring case.
     */
    val isAuthenticationNative: Boolean
        get() {
            val authentication = conf()?.clients?.customerMobile?.authenticationMethod
            return !TextUtils.isEmpty(authentication) && authentication.equals("native", ignoreCase = true)
        }

    /**
     * True when there is no pass view row configuration or it is empty, including when no
     * configuration is loaded at all.
     */
    val isFaremediaApp: Boolean
        get() = conf()?.organization?.passConfiguration?.passViewRowConfiguration.isNullOrEmpty()

    /**
     * Unlike most flags here, this one and isNotificationEnabled default to true when the value is
     * absent.
     */
    val isEnableTransferPassInUseTicket: Boolean
        get() = conf()?.organization?.enableTransferPassInUseTicket ?: true

    val isNotificationEnabled: Boolean
        get() = conf()?.configuration?.notificationEnabled ?: true

    val isAppRatingDisabled: Boolean
        get() = remoteConfigHelper.isAppRatingDisabled()

    /**
     * Returns the same result as isAuthenticationNative for a non-empty method, because equals on
     * a null String gives false. Any exception during the read also yields false.
     */
    val isNativeLogin: Boolean
        get() {
            var nativeLogin: Boolean
            try {
                val method = conf()?.clients?.customerMobile?.authenticationMethod

                nativeLogin = method.equals("native", ignoreCase = true)
            } catch (e: Exception) {
                nativeLogin = false
                // May conf is corrupted so return false.
            }

            return nativeLogin
        }

    val isElertSdkEnabled: Boolean
        get() = conf()?.organization?.isElertSdkEnabled ?: false

    val isElertSdkEnabledOnTicketsScreen: Boolean
        get() = conf()?.organization?.isElertSdkEnabledOnTicketsScreen ?: false

    val isTransferVirtualCardEnabled: Boolean
        get() = remoteConfigHelper.isTransferVirtualCardEnabled()

    /**
     * Reads the asset-loaded conf property instead of conf(), so it reflects the configuration
     * loaded at construction.
     */
    fun isInfoIconEnabledFor(screen: String): Boolean {
        return conf?.clients?.customerMobile?.infoIconScreenList?.contains(screen)
                ?: false
    }

    /**
     * A child organization with this uuid and a non-null multiPassesActivation value decides the
     * result. Otherwise the parent organization's value is used, defaulting to false.
     */
    fun isMultiPassesActivationEnabled(childOrgUuid: String?): Boolean {
        val childOrgs = conf()?.organization?.childOrganizations
        if (!childOrgs.isNullOrEmpty()) {
            for (org in childOrgs) {
                val isMultiPassesActivationEnabled = org.multiPassesActivation
                if (org.uuid == childOrgUuid && isMultiPassesActivationEnabled != null) {
                    return isMultiPassesActivationEnabled
                }
            }
        }

        return conf()?.organization?.multiPassesActivation ?: false
    }

    /**
     * Uses the same child-then-parent lookup as isMultiPassesActivationEnabled, except that a null
     * uuid skips the child scan entirely.
     */
    fun isDisplayLongNameForOd(childOrgUuid: String?): Boolean {
        val childOrgs = conf()?.organization?.childOrganizations
        if (childOrgUuid != null && !childOrgs.isNullOrEmpty()) {
            for (org in childOrgs) {
                val isDisplayLongNameForOd = org.isDisplayLongNameForOd
                if (org.uuid == childOrgUuid && isDisplayLongNameForOd != null) {
                    return isDisplayLongNameForOd
                }
            }
        }

        return conf()?.organization?.isDisplayLongNameForOd ?: false
    }

    /**
     * True when any fare medium row has a single-item type whose item is "transfer_time".
     */
    fun isTransferTimeEnabled(): Boolean {
        val fareMediumConfigs = conf()?.organization?.passConfiguration?.fareMediumRowConfiguration

        if (!fareMediumConfigs.isNullOrEmpty()) {
            for (config in fareMediumConfigs) {
                if (config.singleItemRowType?.item == "transfer_time")
                    return true
            }
        }

        return false
    }

    /**
     * Fills in an app rating configuration only when the organization has none, so a configured
     * one is never replaced. It mutates the organization object that conf() returns, and later
     * reads see the change. The store link is built from this app's package name.
     */
    fun setAppRatingConfig() {
        val org = organization
        if (org != null && org.appRatingConfiguration == null) {
            org.appRatingConfiguration = AppRatingConfig(3, 2, 43200, 525600,
                    "support@vendor.example",
                    "https://play.google.com/store/apps/details?id=" + appContext.packageName)
        }
    }

    /**
     * Formats with decimals; it is the same as calling the two-argument overload with noDecimals
     * false.
     */
    fun getConfigurationPurchaseOptionsCurrencySymbol(price: Int): String {
        return getConfigurationPurchaseOptionsCurrencySymbol(price, false)
    }

    /**
     * Formats a price given in the currency's minor units, using the transaction locale's currency
     * format and the configured currency code. An unknown currency code makes Currency.getInstance
     * throw IllegalArgumentException.
     */
    fun getConfigurationPurchaseOptionsCurrencySymbol(price: Int, noDecimals: Boolean): String {
        val configurationCurrencyCode = conf()?.configuration?.purchaseOptions?.currencyCode
        val currency = Currency.getInstance(configurationCurrencyCode)
        val format = NumberFormat.getCurrencyInstance(supportedTransactionLocale())

        // A locale whose currency format shows no fraction digits is forced to show exactly two.
        if (format.maximumFractionDigits == 0) {
            format.minimumFractionDigits = 2
            format.maximumFractionDigits = 2
        }

        format.currency = currency

        // Dropping the fraction makes NumberFormat round the amount; for example, 1299 cents,
        // which is 12.99, prints as 13 in the currency.
        if (noDecimals) {
            format.maximumFractionDigits = 0
        }

        val total = format.format(convertToFractionPriceForCurrency(price, currency))
        return total
    }

    /**
     * Shifts the decimal point by the currency's default fraction digits. For example, 1234 in
     * USD, which has two digits, becomes 12.34, while 1234 in JPY, which has none, stays 1234.0.
     */
    private fun convertToFractionPriceForCurrency(price: Int, currency: Currency): Double {
        return BigDecimal(price).movePointLeft(currency.defaultFractionDigits).toDouble()
    }

    /**
     * Returns the numeric amount with no formatting, using the same conversion as the currency
     * string.
     */
    fun getConfigurationPurchaseOptionsCurrency(price: Int): Double {

        val configurationCurrencyCode = conf()?.configuration?.purchaseOptions?.currencyCode
        val currency = Currency.getInstance(configurationCurrencyCode)

        return convertToFractionPriceForCurrency(price, currency)
    }

    /**
     * Returns null when the name does not resolve to a positive resource id, including the -1 that
     * getResId returns on failure.
     */
    fun getDrawableByName(drawableName: String): Drawable? {
        val drawableId = getDrawableRes(drawableName)
        return if (drawableId <= 0) {
            null
        } else getDrawableById(drawableId)
    }

    fun getDrawableById(drawableId: Int): Drawable? {
        return ContextCompat.getDrawable(appContext, drawableId)
    }

    /**
     * Resolves the name against the generated drawable R class by reflection, so it must exactly
     * match a drawable resource name.
     */
    fun getDrawableRes(drawableName: String): Int {
        return getResId(drawableName, co.tallato.R.drawable::class.java)
    }

    /**
     * Reads the static int field with this name from the given class. A missing field or access
     * error is logged and returns -1.
     */
    private fun getResId(resName: String, c: Class<*>): Int {
        return try {
            val idField = c.getDeclaredField(resName)
            // The receiver argument is ignored for a static field, so any object works here.
            idField.getInt(idField)
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            -1
        }
    }

    /**
     * Both formats are resolved before the date is checked, so a missing format throws even when
     * the date is zero. A zero date returns null; otherwise the date and time parts are joined
     * with a comma and a space.
     */
    fun getFormattedDateAndTime(date: Long): String? {

        val dateDisplayFormat = dateDisplayFormat
        val timeDisplayFormat = timeDisplayFormat
        if (date != 0L) {
            val dateObject = Date(date)

            return dateDisplayFormat.format(dateObject) + ", " + timeDisplayFormat.format(dateObject)
        }

        return null
    }

    /**
     * Delegates to Color.parseColor, which accepts "#RRGGBB", "#AARRGGBB" and named colors, and
     * throws IllegalArgumentException for an unknown string.
     */
    @Throws(IllegalArgumentException::class)
    fun parseColor(color: String?): Int {
        return Color.parseColor(color)
    }

    /**
     * When the saveToDevice option is absent, it returns false.
     */
    fun savePassToDevice(): Boolean {
        return conf()?.configuration?.purchaseOptions?.saveToDevice ?: false
    }
}
