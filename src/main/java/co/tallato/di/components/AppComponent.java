/*
 * Extends Injector, so one object serves both ways a screen gets its dependencies: asking for a
 * ready view model through a getter, or passing itself to an inject overload. The getters take no
 * arguments, so anything a view model needs from its screen has to reach it after it is returned.
 * The interface keeps no state and adds no call order. Whether a getter returns a fresh or a
 * shared instance is up to the implementing class.
 */
package co.tallato.di.components;

import co.tallato.addPaymentMethods.AddPaymentMethodsViewModel;
import co.tallato.add_payment_card.AddPaymentCardViewModel;
import co.tallato.add_wallet.AddWalletViewModel;
import co.tallato.appnotification.NotificationViewModel;
import co.tallato.authentication.forgot_password.ForgotPasswordViewModel;
import co.tallato.authentication.manage_pin.ManagePinViewModel;
import co.tallato.authentication.sign_up.SignUpViewModel;
import co.tallato.authentication.signin.SignInViewModel;
import co.tallato.autoload.AutoloadViewModel;
import co.tallato.buy_tickets.filters.StoreFiltersViewModel;
import co.tallato.card_history.CardHistoryViewModel;
import co.tallato.di.Injector;
import co.tallato.fare_capping.FareCappingViewModel;
import co.tallato.incomm.SelectRetailerViewModel;
import co.tallato.init_fare_capping.InitFareCappingViewModel;
import co.tallato.manage.available_passes.AvailablePassesViewModel;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardViewModel;
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumViewModel;
import co.tallato.manage.upass.UPassValidationViewModel;
import co.tallato.menu.MenuViewModel;
import co.tallato.nativeappsupport.NativeAppSupportViewModel;
import co.tallato.notification_settings.NotificationSettingsViewModel;
import co.tallato.purchase_history.OrderHistoryViewModel;
import co.tallato.receipt.ReceiptViewModel;
import co.tallato.rewards.velocia.VelociaRewardsViewModel;
import co.tallato.schedules.SchedulesViewModel;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel;
import co.tallato.settings.SettingsViewModel;
import co.tallato.subscriptions.SubscriptionsViewModel;
import co.tallato.ticket_storage.TicketStorageViewModel;
import co.tallato.transfer_balance.TransferBalanceViewModel;
import co.tallato.transfer_virtual_card.TransferVirtualCardViewModel;
import co.tallato.use_tickets.TicketHistoryViewModel;
import co.tallato.userphoto.AccountPhotoViewModel;
import co.tallato.voucher_redeem.VoucherRedeemViewModel;

/**
 * The app's object graph: a getter for each view model the screens ask it for and, as an
 * {@link Injector}, one inject overload per class whose members it fills. DaggerAppComponent
 * implements it by hand; it carries no @Component, so Dagger generates only the factories and
 * members injectors that implementation calls.
 */
public interface AppComponent extends Injector {
  AccountPhotoViewModel getAccountPhotoViewModel();

  AddPaymentCardViewModel getAddPaymentCardViewModel();

  SignInViewModel getSignInViewModel();

  SignUpViewModel getSignUpViewModel();

  AutoloadViewModel getAutoloadViewModel();

  ForgotPasswordViewModel getForgotPasswordViewModel();

  ReceiptViewModel getReceiptViewModel();

  MenuViewModel getMenuViewModel();

  AddPaymentMethodsViewModel getAddPaymentMethodsViewModel();

  NativeAppSupportViewModel getNativeAppSupportViewModel();

  /**
   * Sign-up and settings each get their own security question view model, while Injector fills
   * only SecurityQuestionBaseFragment.
   */
  SecurityQuestionSignUpViewModel getSecurityQuestionSignUpViewModel();

  SettingsViewModel getSettingsViewModel();

  AddWalletViewModel getAddWalletViewModel();

  SchedulesViewModel getSchedulesViewModel();

  NotificationViewModel getNotificationViewModel();

  /**
   * FareCappingViewModel and InitFareCappingViewModel (below) are returned by separate getters as
   * separate types.
   */
  FareCappingViewModel getFareCappingViewModel();

  /**
   * The getter's name says AvailablePass while the returned type is AvailablePassesViewModel.
   * Callers must use the name as written.
   */
  AvailablePassesViewModel getAvailablePassViewModel();

  SecurityQuestionSettingViewModel getSecurityQuestionSettingViewModel();

  CreateVirtualCardViewModel getCreateVirtualCardViewModel();

  OrderHistoryViewModel getOrderHistoryViewModel();

  TicketStorageViewModel getTicketStorageViewModel();

  SelectRetailerViewModel getSelectRetailerViewModel();

  CardHistoryViewModel getCardHistoryViewModel();

  /**
   * Injector also has an inject overload for this same type. A BlockUnblockCardViewModel can
   * therefore come from this getter or be filled after it is made elsewhere.
   */
  BlockUnblockCardViewModel getBlockUnblockCardViewModel();

  TicketHistoryViewModel getTicketHistoryViewModel();

  LinkExistingCardViewModel getLinkExistingCardViewModel();

  ManagePinViewModel getManagePinViewModel();

  StoreFiltersViewModel getStoreFiltersViewModel();

  SubscriptionsViewModel getSubscriptionsViewModel();

  InitFareCappingViewModel getInitFareCappingViewModel();

  /**
   * No type from the remove_physical_card package has an inject overload in Injector, so this
   * getter is that package's only entry in the component. UPassValidationViewModel below is in the
   * same position for the upass package.
   */
  RemovePhysicalFareMediumViewModel getRemovePhysicalFareMediumViewModel();

  NotificationSettingsViewModel getNotificationSettingsViewModel();

  TransferBalanceViewModel getTransferBalanceViewModel();

  TransferVirtualCardViewModel getTransferVirtualCardViewModel();

  UPassValidationViewModel getUPassValidationViewModel();

  VelociaRewardsViewModel getVelociaRewardsViewModel();

  /**
   * This is the last getter. Adding a view model here obliges every implementing class to supply
   * it, since the interface has no default.
   */
  VoucherRedeemViewModel getVoucherRedeemViewModel();
}
