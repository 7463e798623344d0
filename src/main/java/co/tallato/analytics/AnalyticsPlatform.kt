/*
 * Declares the analytics events the app can report, as a contract for an analytics backend to
 * implement. Three lifecycle methods set up the platform with the Application, start it with an
 * Activity and stop it with a Context. Each remaining method records one screen view, user action
 * or load outcome, with its details passed as strings and numbers.
 */
package co.tallato.analytics

import android.app.Activity
import android.app.Application
import android.content.Context

interface AnalyticsPlatform {
  /**
   * Setup takes the whole Application, starting needs an Activity and stopping accepts any
   * Context, so implementations cannot assume the same object reaches all three.
   */
  fun initializeAnalyticsPlatform(application: Application)
  fun startAnalyticsPlatforms(context: Activity)
  fun stopAnalyticsPlatforms(context: Context)

  fun signUpScreenDisplayed()
  fun accessibilityState(accessibilityState: Int, screenName: Double, textSize: String)
  /**
   * signUp identifies the user and store with Long ids, while signIn takes the store id as a
   * String.
   */
  fun signUp(userId: Long, storeId: Long, signUpMethod: String, promoCode: String)
  fun signInScreenDisplayed()
  fun signOut(previousUserId: Int)
  fun signIn(signInMethod: String, storeId: String, promoCode: String, action: String)
  fun tutorialButtonPressed(displayLocation: String)
  fun forgotPassword(storeId: String, promoCode: String)
  fun moreInfoScreenDisplayed()
  fun storeScreenDisplayed(screenName: String)
  fun cartScreenDisplayed(customerId: String)
  fun promoCodeApplied(value: String, quantity: String, packageName: String, storeId: String)
  fun productsLoadingCompleted(packageSize: Int, customerId: String, interactionGroupId: String)
  fun profileLoadingCompleted(customerId: String, interactionGroupId: String)
  fun profileUpdated(customerId: String, interactionGroupId: String)
  /**
   * Money-related events carry prices and revenue as Double and quantities as Int.
   */
  fun productPurchased(
    packageName: String,
    storeId: String,
    productPrice: Double,
    revenue: Double,
    quantity: Int
  )

  /**
   * devicePassesLoaded and cloudPassesLoaded share one parameter list and differ only in which
   * event they report.
   */
  fun devicePassesLoaded(
    customerId: String,
    packageSize: Int,
    ticketsToRedeem: Int,
    interactionGroupId: String,
    openScreen: String
  )

  fun cloudPassesLoaded(
    customerId: String,
    packageSize: Int,
    ticketsToRedeem: Int,
    interactionGroupId: String,
    openScreen: String
  )

  fun receiptScreenDisplayed()
  fun expressCheckout(
    customerId: String,
    packageName: String,
    quantity: Int,
    productPrice: Double,
    screenName: String
  )
  fun filterLoadingCompleted(customerId: String, interactionGroupId: String)
  fun filterApplied(filterName: String, filterValue: String, customerId: String)
  fun changeFilter()
  fun clearFilter()
  fun fareMediumsLoaded(customerId: String, interactionGroupId: String)
  fun addPassesToFareMediumSelected()
  /**
   * activateTicket and displayTicket take numeric package and store ids, unlike addToCart and
   * itemRemoved, which take them as Strings.
   */
  fun activateTicket(packageId: Int, storeId: Int, quantity: Int, screenName: String, customerId: String)
  fun availablePassesLoaded(customerId: String, interactionGroupId: String)
  fun displayTicket(packageId: Int, screenName: String, customerId: String)
  fun fareCappingLoaded(customerId: String, interactionGroupId: String)
  fun cardHistoryScreenLoaded(customerId: String, interactionGroupId: String)
  fun purchaseHistoryScreenDisplayed(
    packageSize: Int,
    customerId: String,
    interactionGroupId: String
  )

  fun manageCardsScreenOpened(customerId: String, interactionGroupId: String)
  fun addToCart(
    packageId: String,
    storeId: String,
    quantity: Int,
    productPrice: Double
  )

  fun checkoutScreenDisplayed(customerId: String)
  fun itemRemoved(packageId: String, storeId: String, quantity: Int, productPrice: Double)
  fun addPaymentSelected(screenName: String)
  fun orderPlaced(
    quantity: Int,
    revenue: Double,
    packageName: String,
    storeId: String,
    customerId: String,
    paymentType: String,
    interactionGroupId: String
  )

  fun notificationDetailsScreenDisplayed(customerId: String, interactionGroupId: String)
  fun notificationScreenDisplayed()
  fun notificationSettingsLoaded(customerId: String, interactionGroupId: String)
  fun webViewPageDisplayed(url: String)
  fun settingsScreenDisplayed()
  fun passwordChanged(customerId: String, interactionGroupId: String)
  fun useTicketsScreenDisplayed()
  fun haconTripPlannerMenuSelected()
  fun haconAlarmsMenuSelected()
  fun haconDepartureMenuSelected()

  fun updateOptionSelected()
  fun viewStoreSelected()
  /**
   * Payment-method events pass a status string plus an errorMessage. AddWalletFragment sends
   * paymentMethodAdded with type "wallet", an empty card type, and either "success" with an empty
   * message or "failure" with the first error's message.
   */
  fun paymentMethodsLoaded(cardsCount: Int, walletsCount: Int, status: String, errorMessage: String)
  fun defaultPaymentLoading(paymentType: String, paymentMethod: String, status: String, errorMessage: String)
  fun paymentMethodChanged(paymentType: String, status: String)
  fun paymentMethodRemoved(paymentType: String, status: String, errorMessage: String)
  fun paymentMethodAdded(paymentType: String, cardType: String, status: String, errorMessage: String)
  /**
   * saveAutoLoad carries minimum and amount as Doubles, while removeAutoLoad needs only the type
   * and ids.
   */
  fun saveAutoLoad(type: String, minimum: Double, amount: Double, customerId: String, interactionGroupId: String)
  fun removeAutoLoad(type: String, customerId: String, interactionGroupId: String)
  fun featureScanCardSelected()
  /**
   * This is the only nullable parameter in the contract, so implementations must handle a null
   * interactionGroupId.
   */
  fun moreInfoOptionSelected(interactionGroupId: String?)

  fun notificationMoreInfoSelected(source: String, storeName: String)

  fun defaultTicketStorageChanged(updatedOption: String)

  /**
   * Ticket feature events identify the ticket by name and id and carry a source; send, resend and
   * transfer also carry a channel.
   */
  fun featureSendTicket(ticketName: String, ticketId: String, channel: String, source: String)

  fun featureResendReceipt(ticketName: String, ticketId: String, channel: String, source: String)

  fun featureRepurchase(ticketName: String, ticketId: String, source: String)

  fun featureTransferPass(
    ticketName: String,
    ticketId: String,
    channel: String,
    source: String,
    paymentMethod: String,
    type: String
  )

  fun featureViewTicketDetails(packageName: String, packageId: String)

  fun transferVirtualCard(source: String, configId: String)

  fun voucherCodeScreenDisplayed()

  fun voucherCodeApplied(configId: String, packageId: String)

}
