/*
 * Each AnalyticsPlatform call becomes one debug line and nothing else. The three lifecycle calls
 * write fixed text. Every event method goes through log, which writes the method name followed by
 * each argument as name=value, in parameter order, separated by commas. The class keeps no state,
 * so calls may come in any order or repeat without effect beyond the log.
 */
package co.tallato.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import timber.log.Timber

/**
 * The analytics platform the app talks to. No analytics service is configured for this build, so
 * every event is written to the log (Timber) and nowhere else.
 */
class AnalyticsPlatformAdapter : AnalyticsPlatform {

    /**
     * The event text is passed as a %s argument rather than as the format itself, so a % inside a
     * value (a URL, a promo code) is never read as a format specifier. Timber writes nothing
     * unless a Tree has been planted; with none, every call here is silent.
     */
    private fun log(event: String) {
        Timber.d("analytics: %s", event)
    }

    /**
     * The application is neither kept nor used; the call only records that it happened.
     */
    override fun initializeAnalyticsPlatform(application: Application) {
        Timber.d("analytics: initialized")
    }

    /**
     * The activity is ignored and no session is opened, so repeated starts only add log lines.
     */
    override fun startAnalyticsPlatforms(context: Activity) {
        Timber.d("analytics: startAnalyticsPlatforms")
    }

    /**
     * Likewise a stop with no earlier start just logs; there is nothing to release.
     */
    override fun stopAnalyticsPlatforms(context: Context) {
        Timber.d("analytics: stopAnalyticsPlatforms")
    }

    /**
     * Events without arguments log only their name, e.g. "analytics: signUpScreenDisplayed".
     */
    override fun signUpScreenDisplayed() = log("signUpScreenDisplayed")

    /**
     * Values print through string templates with their default toString: an Int as plain digits,
     * and the Double screenName with a decimal part, so 2 logs as "screenName=2.0".
     */
    override fun accessibilityState(accessibilityState: Int, screenName: Double, textSize: String) = log("accessibilityState accessibilityState=$accessibilityState, screenName=$screenName, textSize=$textSize")

    /**
     * The Long ids print in full decimal. An empty promoCode logs as "promoCode=" with nothing
     * after the equals sign.
     */
    override fun signUp(userId: Long, storeId: Long, signUpMethod: String, promoCode: String) = log("signUp userId=$userId, storeId=$storeId, signUpMethod=$signUpMethod, promoCode=$promoCode")

    override fun signInScreenDisplayed() = log("signInScreenDisplayed")

    /**
     * previousUserId is an Int, while signUp takes a Long userId; both print as plain decimal.
     */
    override fun signOut(previousUserId: Int) = log("signOut previousUserId=$previousUserId")

    /**
     * Both sign-in screens call this with empty store and promo values. For example, signIn("web",
     * "", "", "success") logs "analytics: signIn signInMethod=web, storeId=, promoCode=,
     * action=success".
     */
    override fun signIn(signInMethod: String, storeId: String, promoCode: String, action: String) = log("signIn signInMethod=$signInMethod, storeId=$storeId, promoCode=$promoCode, action=$action")

    override fun tutorialButtonPressed(displayLocation: String) = log("tutorialButtonPressed displayLocation=$displayLocation")

    override fun forgotPassword(storeId: String, promoCode: String) = log("forgotPassword storeId=$storeId, promoCode=$promoCode")

    override fun moreInfoScreenDisplayed() = log("moreInfoScreenDisplayed")

    override fun storeScreenDisplayed(screenName: String) = log("storeScreenDisplayed screenName=$screenName")

    override fun cartScreenDisplayed(customerId: String) = log("cartScreenDisplayed customerId=$customerId")

    /**
     * Value and quantity arrive as Strings and are logged as given. No number parsing happens
     * here, so a non-numeric value cannot fail.
     */
    override fun promoCodeApplied(value: String, quantity: String, packageName: String, storeId: String) = log("promoCodeApplied value=$value, quantity=$quantity, packageName=$packageName, storeId=$storeId")

    /**
     * packageSize is an Int count, logged next to the two String ids without any check.
     */
    override fun productsLoadingCompleted(packageSize: Int, customerId: String, interactionGroupId: String) = log("productsLoadingCompleted packageSize=$packageSize, customerId=$customerId, interactionGroupId=$interactionGroupId")

    /**
     * Status and error are logged side by side, with no branching on status; an empty error stays
     * blank.
     */
    override fun profileLoadingCompleted(status: String, error: String) = log("profileLoadingCompleted status=$status, error=$error")

    override fun profileUpdated(status: String, error: String) = log("profileUpdated status=$status, error=$error")

    /**
     * Price and revenue are logged as passed, with no arithmetic between them and quantity. For
     * example, 2.5 and 5.0 log as "productPrice=2.5, revenue=5.0".
     */
    override fun productPurchased(packageName: String, storeId: String, productPrice: Double, revenue: Double, quantity: Int) = log("productPurchased packageName=$packageName, storeId=$storeId, productPrice=$productPrice, revenue=$revenue, quantity=$quantity")

    /**
     * This and the cloud pass event share one argument layout; only the event name at the start of
     * the line tells the two lists apart in the log.
     */
    override fun devicePassesLoaded(customerId: String, packageSize: Int, ticketsToRedeem: Int, interactionGroupId: String, openScreen: String) = log("devicePassesLoaded customerId=$customerId, packageSize=$packageSize, ticketsToRedeem=$ticketsToRedeem, interactionGroupId=$interactionGroupId, openScreen=$openScreen")

    override fun cloudPassesLoaded(customerId: String, packageSize: Int, ticketsToRedeem: Int, interactionGroupId: String, openScreen: String) = log("cloudPassesLoaded customerId=$customerId, packageSize=$packageSize, ticketsToRedeem=$ticketsToRedeem, interactionGroupId=$interactionGroupId, openScreen=$openScreen")

    override fun receiptScreenDisplayed() = log("receiptScreenDisplayed")

    override fun expressCheckout(customerId: String, packageName: String, quantity: Int, productPrice: Double, screenName: String) = log("expressCheckout customerId=$customerId, packageName=$packageName, quantity=$quantity, productPrice=$productPrice, screenName=$screenName")

    override fun filterLoadingCompleted(customerId: String, interactionGroupId: String) = log("filterLoadingCompleted customerId=$customerId, interactionGroupId=$interactionGroupId")

    override fun filterApplied(filterName: String, filterValue: String, customerId: String) = log("filterApplied filterName=$filterName, filterValue=$filterValue, customerId=$customerId")

    override fun changeFilter() = log("changeFilter")

    override fun clearFilter() = log("clearFilter")

    override fun fareMediumsLoaded(customerId: String, interactionGroupId: String) = log("fareMediumsLoaded customerId=$customerId, interactionGroupId=$interactionGroupId")

    override fun addPassesToFareMediumSelected() = log("addPassesToFareMediumSelected")

    /**
     * The ids here are Ints, while addToCart and itemRemoved take String ids; all of them print
     * unchanged.
     */
    override fun activateTicket(packageId: Int, storeId: Int, quantity: Int, screenName: String, customerId: String) = log("activateTicket packageId=$packageId, storeId=$storeId, quantity=$quantity, screenName=$screenName, customerId=$customerId")

    override fun availablePassesLoaded(customerId: String, interactionGroupId: String) = log("availablePassesLoaded customerId=$customerId, interactionGroupId=$interactionGroupId")

    override fun displayTicket(packageId: Int, screenName: String, customerId: String) = log("displayTicket packageId=$packageId, screenName=$screenName, customerId=$customerId")

    override fun fareCappingLoaded(customerId: String, interactionGroupId: String) = log("fareCappingLoaded customerId=$customerId, interactionGroupId=$interactionGroupId")

    override fun cardHistoryScreenLoaded(customerId: String, interactionGroupId: String) = log("cardHistoryScreenLoaded customerId=$customerId, interactionGroupId=$interactionGroupId")

    override fun purchaseHistoryScreenDisplayed(packageSize: Int, customerId: String, interactionGroupId: String) = log("purchaseHistoryScreenDisplayed packageSize=$packageSize, customerId=$customerId, interactionGroupId=$interactionGroupId")

    override fun manageCardsScreenOpened(customerId: String, interactionGroupId: String) = log("manageCardsScreenOpened customerId=$customerId, interactionGroupId=$interactionGroupId")

    /**
     * Quantity and price are logged per call. A later itemRemoved logs its own line and subtracts
     * nothing here.
     */
    override fun addToCart(packageId: String, storeId: String, quantity: Int, productPrice: Double) = log("addToCart packageId=$packageId, storeId=$storeId, quantity=$quantity, productPrice=$productPrice")

    override fun checkoutScreenDisplayed(customerId: String) = log("checkoutScreenDisplayed customerId=$customerId")

    override fun itemRemoved(packageId: String, storeId: String, quantity: Int, productPrice: Double) = log("itemRemoved packageId=$packageId, storeId=$storeId, quantity=$quantity, productPrice=$productPrice")

    override fun addPaymentSelected(screenName: String) = log("addPaymentSelected screenName=$screenName")

    /**
     * The widest event: seven values, each written as one name=value pair in declaration order.
     */
    override fun orderPlaced(quantity: Int, revenue: Double, packageName: String, storeId: String, customerId: String, paymentType: String, interactionGroupId: String) = log("orderPlaced quantity=$quantity, revenue=$revenue, packageName=$packageName, storeId=$storeId, customerId=$customerId, paymentType=$paymentType, interactionGroupId=$interactionGroupId")

    override fun notificationDetailsScreenDisplayed(customerId: String, interactionGroupId: String) = log("notificationDetailsScreenDisplayed customerId=$customerId, interactionGroupId=$interactionGroupId")

    override fun notificationScreenDisplayed() = log("notificationScreenDisplayed")

    override fun notificationSettingsLoaded(customerId: String, interactionGroupId: String) = log("notificationSettingsLoaded customerId=$customerId, interactionGroupId=$interactionGroupId")

    override fun webViewPageDisplayed(url: String) = log("webViewPageDisplayed url=$url")

    override fun settingsScreenDisplayed() = log("settingsScreenDisplayed")

    override fun passwordChanged(customerId: String, interactionGroupId: String) = log("passwordChanged customerId=$customerId, interactionGroupId=$interactionGroupId")

    override fun useTicketsScreenDisplayed() = log("useTicketsScreenDisplayed")

    override fun haconTripPlannerMenuSelected() = log("haconTripPlannerMenuSelected")

    override fun haconAlarmsMenuSelected() = log("haconAlarmsMenuSelected")

    override fun haconDepartureMenuSelected() = log("haconDepartureMenuSelected")

    override fun updateOptionSelected() = log("updateOptionSelected")

    override fun viewStoreSelected() = log("viewStoreSelected")

    /**
     * Counts, status and error text go on one line; an empty errorMessage leaves "errorMessage="
     * blank.
     */
    override fun paymentMethodsLoaded(cardsCount: Int, walletsCount: Int, status: String, errorMessage: String) = log("paymentMethodsLoaded cardsCount=$cardsCount, walletsCount=$walletsCount, status=$status, errorMessage=$errorMessage")

    override fun defaultPaymentLoading(paymentType: String, paymentMethod: String, status: String, errorMessage: String) = log("defaultPaymentLoading paymentType=$paymentType, paymentMethod=$paymentMethod, status=$status, errorMessage=$errorMessage")

    override fun paymentMethodChanged(paymentType: String, status: String) = log("paymentMethodChanged paymentType=$paymentType, status=$status")

    override fun paymentMethodRemoved(paymentType: String, status: String, errorMessage: String) = log("paymentMethodRemoved paymentType=$paymentType, status=$status, errorMessage=$errorMessage")

    override fun paymentMethodAdded(paymentType: String, cardType: String, status: String, errorMessage: String) = log("paymentMethodAdded paymentType=$paymentType, cardType=$cardType, status=$status, errorMessage=$errorMessage")

    /**
     * minimum and amount are Doubles printed by toString, e.g. "minimum=10.0, amount=25.0".
     */
    override fun saveAutoLoad(type: String, minimum: Double, amount: Double, customerId: String, interactionGroupId: String) = log("saveAutoLoad type=$type, minimum=$minimum, amount=$amount, customerId=$customerId, interactionGroupId=$interactionGroupId")

    override fun removeAutoLoad(type: String, customerId: String, interactionGroupId: String) = log("removeAutoLoad type=$type, customerId=$customerId, interactionGroupId=$interactionGroupId")

    override fun featureScanCardSelected() = log("featureScanCardSelected")

    /**
     * The one nullable parameter here: a null prints as the text "interactionGroupId=null" rather
     * than throwing.
     */
    override fun moreInfoOptionSelected(interactionGroupId: String?) = log("moreInfoOptionSelected interactionGroupId=$interactionGroupId")

    override fun notificationMoreInfoSelected(source: String, storeName: String) = log("notificationMoreInfoSelected source=$source, storeName=$storeName")

    override fun defaultTicketStorageChanged(updatedOption: String) = log("defaultTicketStorageChanged updatedOption=$updatedOption")

    /**
     * Send-ticket and resend-receipt share the same four-value layout and differ only in the event
     * name.
     */
    override fun featureSendTicket(ticketName: String, ticketId: String, channel: String, source: String) = log("featureSendTicket ticketName=$ticketName, ticketId=$ticketId, channel=$channel, source=$source")

    override fun featureResendReceipt(ticketName: String, ticketId: String, channel: String, source: String) = log("featureResendReceipt ticketName=$ticketName, ticketId=$ticketId, channel=$channel, source=$source")

    override fun featureRepurchase(ticketName: String, ticketId: String, source: String) = log("featureRepurchase ticketName=$ticketName, ticketId=$ticketId, source=$source")

    /**
     * Six values, logged in parameter order, including paymentMethod and type as given.
     */
    override fun featureTransferPass(ticketName: String, ticketId: String, channel: String, source: String, paymentMethod: String, type: String) = log("featureTransferPass ticketName=$ticketName, ticketId=$ticketId, channel=$channel, source=$source, paymentMethod=$paymentMethod, type=$type")

    override fun featureViewTicketDetails(packageName: String, packageId: String) = log("featureViewTicketDetails packageName=$packageName, packageId=$packageId")

    override fun transferVirtualCard(source: String, configId: String) = log("transferVirtualCard source=$source, configId=$configId")

    override fun voucherCodeScreenDisplayed() = log("voucherCodeScreenDisplayed")

    /**
     * Like every event here, this returns Unit from log and has no effect beyond the single log
     * line.
     */
    override fun voucherCodeApplied(configId: String, packageId: String) = log("voucherCodeApplied configId=$configId, packageId=$packageId")
}
