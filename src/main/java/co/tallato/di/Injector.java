/*
 * Each overload names one concrete type whose injected members the graph fills. The interface
 * holds no state, and its only implemented method is getInjector. getInjector returns the
 * AppComponent it receives unchanged, which compiles because AppComponent extends this interface.
 * Java overload resolution picks which overload runs from the argument's compile-time type, not
 * from the object's runtime class. Types used together, such as BuyTicketsActivity and
 * BuyTicketsActivityFragment, each have their own overload and are filled by separate calls.
 */
package co.tallato.di;

import co.tallato.CustomerMobileApp;
import co.tallato.MainActivity;
import co.tallato.addPaymentMethods.AddPaymentMethodsFragment;
import co.tallato.add_payment_card.AddPaymentCardFragment;
import co.tallato.add_wallet.AddWalletFragment;
import co.tallato.appnotification.NotificationDetailFragmentNew;
import co.tallato.appnotification.NotificationFragment;
import co.tallato.appnotification.NotificationsAdapter;
import co.tallato.authentication.account_management.AccountManagementFragment;
import co.tallato.authentication.change_password.ChangePasswordFragment;
import co.tallato.authentication.delete_account.DeleteAccountFragment;
import co.tallato.authentication.forgot_password.ForgotPasswordFragment;
import co.tallato.authentication.manage_pin.ManagePinFragment;
import co.tallato.authentication.sign_up.SignUpFragment;
import co.tallato.authentication.signin.SignInFragment;
import co.tallato.authentication.voucher_code.VoucherCodeFragment;
import co.tallato.autoload.AutoloadFragment;
import co.tallato.base.BaseViewModel;
import co.tallato.base.MasterActivity;
import co.tallato.base.ToolbarActivity;
import co.tallato.buy_tickets.BuyProductsAdapter;
import co.tallato.buy_tickets.BuyTicketsActivity;
import co.tallato.buy_tickets.BuyTicketsActivityFragment;
import co.tallato.buy_tickets.BuyTicketsPresenter;
import co.tallato.buy_tickets.filters.NewStoreFiltersFragment;
import co.tallato.buy_tickets.filters.StoreFiltersFragment;
import co.tallato.card_history.CardHistoryFragment;
import co.tallato.di.components.AppComponent;
import co.tallato.fare_capping.FareCappingFragment;
import co.tallato.formly.adapter.FormlyAdapter;
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate;
import co.tallato.formly.adapterdelegates.DatePickerFragment;
import co.tallato.helpers.EmailIntentBuilder;
import co.tallato.helpers.RatingAndFeedBackHelper;
import co.tallato.incomm.SelectRetailerFragment;
import co.tallato.incomm.retailer_details.RetailerDetailsFragment;
import co.tallato.init_fare_capping.InitFareCappingFragment;
import co.tallato.manage.ManageCardActionFragment;
import co.tallato.manage.ManageCardsFragment;
import co.tallato.manage.available_passes.AvailablePassesFragment;
import co.tallato.manage.block_unblock_card.BlockUnblockCardFragment;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardFragment;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardFragment;
import co.tallato.menu.MenuAdapter;
import co.tallato.menu.MenuFragment;
import co.tallato.nativeappsupport.NativeAppSupportFragment;
import co.tallato.notification_settings.NotificationSettingsFragment;
import co.tallato.notification_settings.NotificationSettingsItemAdapter;
import co.tallato.payment_methods.PaymentMethodOrderComparator;
import co.tallato.payment_methods.PaymentMethodsActivity;
import co.tallato.payment_methods.PaymentMethodsFragment;
import co.tallato.payment_methods.PaymentMethodsPresenter;
import co.tallato.payment_methods.PaymentsFragment;
import co.tallato.product_details.ProductDetailsActivity;
import co.tallato.product_details.ProductDetailsActivityFragment;
import co.tallato.purchase_history.OrderHistoryFragment;
import co.tallato.receipt.ReceiptFragment;
import co.tallato.rewards.velocia.VelociaRewardsFragment;
import co.tallato.schedules.OriginDestinationSpinnerAdapter;
import co.tallato.schedules.SchedulesActivityFragment;
import co.tallato.securityquestion.base.SecurityQuestionBaseFragment;
import co.tallato.settings.SettingsFragment;
import co.tallato.settings.menu.SettingsMenuAdapter;
import co.tallato.shopping_cart.AcceptPaymentActivity;
import co.tallato.shopping_cart.AcceptPaymentFragment;
import co.tallato.shopping_cart_new.NewShoppingCartActivityFragment;
import co.tallato.splash.SplashScreenActivity;
import co.tallato.static_resource.ImageRendererFragment;
import co.tallato.subscriptions.ListSubscriptionsFragment;
import co.tallato.ticket_storage.TicketStorageFragment;
import co.tallato.transfer_balance.TransferBalanceFragment;
import co.tallato.transfer_virtual_card.TransferVirtualCardFragment;
import co.tallato.use_tickets.FareMediumFragment;
import co.tallato.use_tickets.MultiSelectFragment;
import co.tallato.use_tickets.MultiSelectPassAdapter;
import co.tallato.use_tickets.TicketDetailsFragment;
import co.tallato.use_tickets.TicketHistoryFragment;
import co.tallato.use_tickets.UseTickets;
import co.tallato.use_tickets.UseTicketsActiveFragment;
import co.tallato.use_tickets.UseTicketsActivity;
import co.tallato.use_tickets.UseTicketsAvailableFragment;
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew;
import co.tallato.use_tickets.passview.BaseItemRowHolder;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.passview.RowViewHolder;
import co.tallato.use_tickets.passview.SingleItemRowHolder;
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog;
import co.tallato.use_tickets.viewholder.FareMediumViewHolder;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder;
import co.tallato.userphoto.AccountPhotoFragment;
import co.tallato.userphoto.AccountPhotoStandardsFragment;
import co.tallato.userphoto.AccountPhotoUploadFragment;
import co.tallato.voucher_redeem.VoucherRedeemFragment;
import co.tallato.webview.WebViewActivity;
import co.tallato.webview.WebViewFragment;
import co.tallato.widgets.stackview.ViewHolder;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;

/**
 * Fills the injected members of an object the app creates itself (the application, activities,
 * fragments, view models, adapters, view holders, helpers). The component is the injector.
 */
public interface Injector {
  /**
   * Returns the argument itself, typed as Injector, with no wrapper and no copy. Injecting through
   * the result therefore acts on the same component, and a null argument comes back as null.
   */
  static Injector getInjector(AppComponent component) {
    return component;
  }

  /**
   * Java picks the most specific overload for the declared type. So a subclass of RowViewHolder
   * with no overload of its own that calls inject(this) resolves here at compile time.
   */
  void inject(RowViewHolder rowViewHolder);

  void inject(UseTicketsAvailableFragment useTicketsAvailableFragment);

  void inject(UseTicketsActiveFragment useTicketsActiveFragment);

  /**
   * UseTicketsAdapterNew and UseTicketsAdapterFareMedium are distinct parameter types, so each
   * adapter reaches its overload only when passed under its own declared type or a subtype of it.
   */
  void inject(UseTicketsAdapterNew useTicketsAdapterNew);

  void inject(UseTicketsAdapterFareMedium useTicketsAdapterFareMedium);

  /**
   * PaymentMethodsPresenter and BuyTicketsPresenter are filled as objects in their own right. They
   * are separate from the activities and fragments that also have overloads here.
   */
  void inject(PaymentMethodsPresenter paymentMethodsPresenter);

  /**
   * MasterActivity, ToolbarActivity and MainActivity each have their own overload. If one of these
   * types extends another, an instance whose declared type is the subclass picks the subclass
   * overload, not the base one.
   */
  void inject(MasterActivity masterActivity);

  void inject(ToolbarActivity toolbarActivity);

  void inject(WebViewActivity webViewActivity);

  void inject(SplashScreenActivity splashScreenActivity);

  void inject(PaymentMethodsActivity paymentMethodsActivity);

  void inject(UseTicketsActivity useTicketsActivity);

  void inject(BuyTicketsActivity buyTicketsActivity);

  void inject(BuyTicketsActivityFragment buyTicketsActivityFragment);

  void inject(BuyTicketsPresenter buyTicketsPresenter);

  /**
   * The parameter is the Presenter type nested in UseTickets. An object passed under that declared
   * type, or under a subtype without its own overload, lands here.
   */
  void inject(UseTickets.Presenter presenter);

  void inject(FareMediumFragment fareMediumFragment);

  void inject(AcceptPaymentActivity acceptPaymentActivity);

  void inject(AcceptPaymentFragment acceptPaymentFragment);

  void inject(TicketStorageFragment ticketStorageFragment);

  void inject(WebViewFragment webViewFragment);

  void inject(ReceiptFragment receiptFragment);

  void inject(ProductDetailsActivity productDetailsActivity);

  void inject(ProductDetailsActivityFragment productDetailsActivityFragment);

  void inject(PassViewFactory passViewFactory);

  void inject(BaseItemRowHolder baseItemRowHolder);

  void inject(SingleItemRowHolder singleItemRowHolder);

  /**
   * This ViewHolder is the type imported from co.tallato.widgets.stackview. Another class named
   * ViewHolder matches this overload only if it is a subtype of that one.
   */
  void inject(ViewHolder viewHolder);

  void inject(PaymentMethodsFragment paymentMethodsFragment);

  void inject(SettingsFragment settingsFragment);

  void inject(SettingsMenuAdapter settingsMenuAdapter);

  void inject(MenuAdapter menuAdapter);

  void inject(MenuFragment menuFragment);

  /**
   * The application object has an overload like any screen. The interface itself sets no order
   * between this call and the calls for activities or fragments.
   */
  void inject(CustomerMobileApp customerMobileApp);

  void inject(NotificationFragment notificationFragment);

  void inject(NotificationsAdapter notificationsAdapter);

  void inject(NotificationDetailFragmentNew notificationDetailFragmentNew);

  void inject(MultiSelectPassAdapter multiSelectPassAdapter);

  /**
   * StoreFiltersFragment and NewStoreFiltersFragment (further down) are separate types with
   * separate overloads. Changing what one of them needs injected has no effect on the other's
   * overload.
   */
  void inject(StoreFiltersFragment storeFiltersFragment);

  void inject(AccountPhotoUploadFragment accountPhotoUploadFragment);

  void inject(MultiSelectFragment multiSelectFragment);

  void inject(MainActivity mainActivity);

  void inject(AccountPhotoStandardsFragment accountPhotoStandardsFragment);

  void inject(AccountPhotoFragment accountPhotoFragment);

  void inject(ForgotPasswordFragment forgotPasswordFragment);

  void inject(FormlyAdapter formlyAdapter);

  void inject(SignUpFragment signUpFragment);

  /**
   * Takes the holder type nested in ButtonAdapterDelegate. Filling FormlyAdapter does not fill a
   * ButtonViewHolder, so each needs its own call.
   */
  void inject(ButtonAdapterDelegate.ButtonViewHolder buttonViewHolder);

  void inject(ChangePasswordFragment changePasswordFragment);

  void inject(AccountManagementFragment accountManagementFragment);

  void inject(VoucherCodeFragment voucherCodeFragment);

  void inject(ImageRendererFragment imageRendererFragment);

  /**
   * Non-screen types, such as this view, PaymentMethodOrderComparator, EmailIntentBuilder and
   * RatingAndFeedBackHelper, take the same members-injection path as the screens do.
   */
  void inject(BmSwipeRefreshLayout bmSwipeRefreshLayout);

  void inject(PaymentsFragment paymentsFragment);

  void inject(NewShoppingCartActivityFragment newShoppingCartActivityFragment);

  void inject(LinkExistingCardFragment linkExistingCardFragment);

  void inject(CreateVirtualCardFragment createVirtualCardFragment);

  void inject(ManageCardsFragment manageCardsFragment);

  void inject(BuyProductsAdapter buyProductsAdapter);

  void inject(NotificationSettingsFragment notificationSettingsFragment);

  void inject(NotificationSettingsItemAdapter notificationSettingsItemAdapter);

  void inject(AvailablePassesFragment availablePassesFragment);

  void inject(SchedulesActivityFragment schedulesActivityFragment);

  void inject(OriginDestinationSpinnerAdapter originDestinationSpinnerAdapter);

  void inject(DatePickerFragment datePickerFragment);

  void inject(SingleItemViewHolder singleItemViewHolder);

  void inject(FareMediumViewHolder fareMediumViewHolder);

  void inject(CardHistoryFragment cardHistoryFragment);

  void inject(AutoloadFragment autoloadFragment);

  /**
   * InitFareCappingFragment and FareCappingFragment each have an overload here. AppComponent
   * offers a view model for each of them through its own getter.
   */
  void inject(InitFareCappingFragment initFareCappingFragment);

  void inject(PaymentMethodOrderComparator paymentMethodOrderComparator);

  void inject(AddPaymentMethodsFragment addPaymentMethodsFragment);

  void inject(EmailIntentBuilder emailIntentBuilder);

  void inject(OrderHistoryFragment orderHistoryFragment);

  void inject(ListSubscriptionsFragment listSubscriptionsFragment);

  void inject(RatingAndFeedBackHelper ratingAndFeedBackHelper);

  void inject(DeleteAccountFragment deleteAccountFragment);

  void inject(SecurityQuestionBaseFragment securityQuestionBaseFragment);

  void inject(AddWalletFragment addWalletFragment);

  void inject(VoucherRedeemFragment voucherRedeemFragment);

  void inject(NewStoreFiltersFragment newStoreFiltersFragment);

  void inject(SendTicketToUserDialog sendTicketToUserDialog);

  void inject(AddPaymentCardFragment addPaymentCardFragment);

  /**
   * This overload fills an existing BlockUnblockCardViewModel instance, while AppComponent's
   * getBlockUnblockCardViewModel returns one. The same type can therefore enter the graph either
   * way.
   */
  void inject(BlockUnblockCardViewModel blockUnblockCardViewModel);

  void inject(TicketHistoryFragment ticketHistoryFragment);

  void inject(TicketDetailsFragment ticketDetailsFragment);

  void inject(TransferVirtualCardFragment transferVirtualCardFragment);

  void inject(NativeAppSupportFragment nativeAppSupportFragment);

  void inject(BlockUnblockCardFragment blockUnblockCardFragment);

  /**
   * A view model whose declared type at the call site is BaseViewModel resolves here. A
   * BlockUnblockCardViewModel passed under its own type takes its more specific overload above
   * instead.
   */
  void inject(BaseViewModel baseViewModel);

  void inject(SelectRetailerFragment selectRetailerFragment);

  void inject(ManagePinFragment managePinFragment);

  void inject(ManageCardActionFragment manageCardActionFragment);

  void inject(RetailerDetailsFragment retailerDetailsFragment);

  void inject(FareCappingFragment fareCappingFragment);

  void inject(SignInFragment signInFragment);

  void inject(TransferBalanceFragment transferBalanceFragment);

  /**
   * This is the last overload. A new type to be filled needs its own line here, and every class
   * that implements AppComponent must then implement that method too.
   */
  void inject(VelociaRewardsFragment velociaRewardsFragment);
}
