package co.tallato.di.components;

import android.app.Application;
import android.content.Context;

import co.tallato.AssetParser;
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
import co.tallato.data.net.manager.NetworkManager;
import co.tallato.di.modules.ApiModule;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.ConfigModule;
import co.tallato.di.modules.LocalEntityStoreModule;
import co.tallato.di.modules.NetworkModule;
import co.tallato.di.modules.RemoteEntityStoreModule;
import co.tallato.di.modules.RepositoryModule;
import co.tallato.di.modules.UiModule;
import co.tallato.fare_capping.FareCappingFragment;
import co.tallato.formly.adapter.FormlyAdapter;
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate;
import co.tallato.formly.adapterdelegates.DatePickerFragment;
import co.tallato.helpers.EmailIntentBuilder;
import co.tallato.helpers.RatingAndFeedBackHelper;
import co.tallato.helpers.RxUtils;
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
import co.tallato.manage.upass.UPassValidationViewModel;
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
import co.tallato.rewards.velocia.VelociaRewardsViewModel;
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
import co.tallato.transfer_balance.TransferBalanceViewModel;
import co.tallato.transfer_virtual_card.TransferVirtualCardFragment;
import co.tallato.transfer_virtual_card.TransferVirtualCardViewModel;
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
import co.tallato.voucher_redeem.VoucherRedeemViewModel;
import co.tallato.voucher_redeem.VoucherRedeemViewModel_Factory;
import co.tallato.webview.WebViewActivity;
import co.tallato.webview.WebViewFragment;
import co.tallato.widgets.stackview.ViewHolder;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The application's single dependency graph. It exposes view-model getters and one inject overload
 * per injectable class. Each inject call delegates to a matching private method that fills that
 * object's members.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Modules the component keeps after construction, alongside the providers below. They come from
   * the builder, which has already replaced a missing optional module with a default.
   */
  private ConfigModule configModule;
  private AppModule appModule;
  private UiModule uiModule;
  /**
   * Providers built during setup and shared by the injection methods. Whether each get() returns
   * the same or a new object depends on how the binding is scoped.
   */
  private Provider<Context> context;
  private Provider<AssetParser> assetParser;
  private Provider<RxUtils> rxUtils;
  private Provider<Application> application;
  private Provider<NetworkManager> networkManager;

  /**
   * Private, so Builder.build() is the only way to get an instance. build() fails fast on a
   * missing AppModule, ConfigModule or NetworkModule before this runs, so the setup passes never
   * see those modules as null.
   */
  private DaggerAppComponent(Builder builder) {
    // Setup is split into two passes that always run in this order during construction. Any getter
    // or inject call on the finished component happens after both have completed.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Each view-model getter builds a new instance with new on every call. Callers that need one
   * instance per screen must keep the returned reference themselves.
   */
  @Override
  public TransferBalanceViewModel getTransferBalanceViewModel() {
    return new TransferBalanceViewModel(
        getGetFareMedia(), getGetAutoLoadConfigUseCase(), getTransferBalanceUseCase());
  }

  @Override
  public TransferVirtualCardViewModel getTransferVirtualCardViewModel() {
    return new TransferVirtualCardViewModel(
        getGetAllVirtualCardsUseCase(), getTransferVirtualCardUseCase());
  }

  @Override
  public UPassValidationViewModel getUPassValidationViewModel() {
    return new UPassValidationViewModel(
        getGetInstitutionListUseCase(), getVerifyUPassEligibilityUseCase());
  }

  @Override
  public VelociaRewardsViewModel getVelociaRewardsViewModel() {
    return new VelociaRewardsViewModel(getVelociaLoginUseCase());
  }

  /**
   * The view model is constructed through its factory and then member-injected. It needs both its
   * constructor argument and its injected fields before it is returned. Each call yields a new,
   * separately injected instance.
   */
  @Override
  public VoucherRedeemViewModel getVoucherRedeemViewModel() {
    return injectVoucherRedeemViewModel(
        VoucherRedeemViewModel_Factory.newVoucherRedeemViewModel(getVoucherRedeemUseCase()));
  }

  /**
   * Member injection only fills fields and methods on an object that already exists. The caller
   * creates the object and must call this before using the injected members.
   */
  @Override
  public void inject(RowViewHolder rowViewHolder) {
    injectRowViewHolder(rowViewHolder);
  }

  @Override
  public void inject(UseTicketsAvailableFragment useTicketsAvailableFragment) {
    injectUseTicketsAvailableFragment(useTicketsAvailableFragment);
  }

  @Override
  public void inject(UseTicketsActiveFragment useTicketsActiveFragment) {
    injectUseTicketsActiveFragment(useTicketsActiveFragment);
  }

  @Override
  public void inject(UseTicketsAdapterNew useTicketsAdapterNew) {
    injectUseTicketsAdapterNew(useTicketsAdapterNew);
  }

  @Override
  public void inject(UseTicketsAdapterFareMedium useTicketsAdapterFareMedium) {
    injectUseTicketsAdapterFareMedium(useTicketsAdapterFareMedium);
  }

  @Override
  public void inject(PaymentMethodsPresenter paymentMethodsPresenter) {
    injectPaymentMethodsPresenter(paymentMethodsPresenter);
  }

  /**
   * The MasterActivity and ToolbarActivity overloads are separate entry points. An activity of a
   * subclass typed as one of these gets only that type's members injected, not fields declared
   * further down its own hierarchy.
   */
  @Override
  public void inject(MasterActivity masterActivity) {
    injectMasterActivity(masterActivity);
  }

  @Override
  public void inject(ToolbarActivity toolbarActivity) {
    injectToolbarActivity(toolbarActivity);
  }

  @Override
  public void inject(WebViewActivity webViewActivity) {
    injectWebViewActivity(webViewActivity);
  }

  @Override
  public void inject(SplashScreenActivity splashScreenActivity) {
    injectSplashScreenActivity(splashScreenActivity);
  }

  @Override
  public void inject(PaymentMethodsActivity paymentMethodsActivity) {
    injectPaymentMethodsActivity(paymentMethodsActivity);
  }

  @Override
  public void inject(UseTicketsActivity useTicketsActivity) {
    injectUseTicketsActivity(useTicketsActivity);
  }

  @Override
  public void inject(BuyTicketsActivity buyTicketsActivity) {
    injectBuyTicketsActivity(buyTicketsActivity);
  }

  @Override
  public void inject(BuyTicketsActivityFragment buyTicketsActivityFragment) {
    injectBuyTicketsActivityFragment(buyTicketsActivityFragment);
  }

  @Override
  public void inject(BuyTicketsPresenter buyTicketsPresenter) {
    injectBuyTicketsPresenter(buyTicketsPresenter);
  }

  /**
   * Java picks an inject overload by the argument's static type at compile time, not its runtime
   * class. An object passed through a supertype reference only gets that supertype's fields.
   * Callers must pass the most specific type they hold.
   */
  @Override
  public void inject(UseTickets.Presenter presenter) {
    injectPresenter(presenter);
  }

  @Override
  public void inject(FareMediumFragment fareMediumFragment) {
    injectFareMediumFragment(fareMediumFragment);
  }

  @Override
  public void inject(AcceptPaymentActivity acceptPaymentActivity) {
    injectAcceptPaymentActivity(acceptPaymentActivity);
  }

  @Override
  public void inject(AcceptPaymentFragment acceptPaymentFragment) {
    injectAcceptPaymentFragment(acceptPaymentFragment);
  }

  @Override
  public void inject(TicketStorageFragment ticketStorageFragment) {
    injectTicketStorageFragment(ticketStorageFragment);
  }

  @Override
  public void inject(WebViewFragment webViewFragment) {
    injectWebViewFragment(webViewFragment);
  }

  @Override
  public void inject(ReceiptFragment receiptFragment) {
    injectReceiptFragment(receiptFragment);
  }

  @Override
  public void inject(ProductDetailsActivity productDetailsActivity) {
    injectProductDetailsActivity(productDetailsActivity);
  }

  @Override
  public void inject(ProductDetailsActivityFragment productDetailsActivityFragment) {
    injectProductDetailsActivityFragment(productDetailsActivityFragment);
  }

  @Override
  public void inject(PassViewFactory passViewFactory) {
    injectPassViewFactory(passViewFactory);
  }

  @Override
  public void inject(BaseItemRowHolder baseItemRowHolder) {
    injectBaseItemRowHolder(baseItemRowHolder);
  }

  @Override
  public void inject(SingleItemRowHolder singleItemRowHolder) {
    injectSingleItemRowHolder(singleItemRowHolder);
  }

  @Override
  public void inject(ViewHolder viewHolder) {
    injectViewHolder(viewHolder);
  }

  @Override
  public void inject(PaymentMethodsFragment paymentMethodsFragment) {
    injectPaymentMethodsFragment(paymentMethodsFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(SettingsMenuAdapter settingsMenuAdapter) {
    injectSettingsMenuAdapter(settingsMenuAdapter);
  }

  @Override
  public void inject(MenuAdapter menuAdapter) {
    injectMenuAdapter(menuAdapter);
  }

  @Override
  public void inject(MenuFragment menuFragment) {
    injectMenuFragment(menuFragment);
  }

  @Override
  public void inject(CustomerMobileApp customerMobileApp) {
    injectCustomerMobileApp(customerMobileApp);
  }

  @Override
  public void inject(NotificationFragment notificationFragment) {
    injectNotificationFragment(notificationFragment);
  }

  @Override
  public void inject(NotificationsAdapter notificationsAdapter) {
    injectNotificationsAdapter(notificationsAdapter);
  }

  @Override
  public void inject(NotificationDetailFragmentNew notificationDetailFragmentNew) {
    injectNotificationDetailFragmentNew(notificationDetailFragmentNew);
  }

  @Override
  public void inject(MultiSelectPassAdapter multiSelectPassAdapter) {
    injectMultiSelectPassAdapter(multiSelectPassAdapter);
  }

  @Override
  public void inject(StoreFiltersFragment storeFiltersFragment) {
    injectStoreFiltersFragment(storeFiltersFragment);
  }

  @Override
  public void inject(AccountPhotoUploadFragment accountPhotoUploadFragment) {
    injectAccountPhotoUploadFragment(accountPhotoUploadFragment);
  }

  @Override
  public void inject(MultiSelectFragment multiSelectFragment) {
    injectMultiSelectFragment(multiSelectFragment);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(AccountPhotoStandardsFragment accountPhotoStandardsFragment) {
    injectAccountPhotoStandardsFragment(accountPhotoStandardsFragment);
  }

  @Override
  public void inject(AccountPhotoFragment accountPhotoFragment) {
    injectAccountPhotoFragment(accountPhotoFragment);
  }

  @Override
  public void inject(ForgotPasswordFragment forgotPasswordFragment) {
    injectForgotPasswordFragment(forgotPasswordFragment);
  }

  @Override
  public void inject(FormlyAdapter formlyAdapter) {
    injectFormlyAdapter(formlyAdapter);
  }

  @Override
  public void inject(SignUpFragment signUpFragment) {
    injectSignUpFragment(signUpFragment);
  }

  @Override
  public void inject(ButtonAdapterDelegate.ButtonViewHolder buttonViewHolder) {
    injectButtonViewHolder(buttonViewHolder);
  }

  @Override
  public void inject(ChangePasswordFragment changePasswordFragment) {
    injectChangePasswordFragment(changePasswordFragment);
  }

  @Override
  public void inject(AccountManagementFragment accountManagementFragment) {
    injectAccountManagementFragment(accountManagementFragment);
  }

  @Override
  public void inject(VoucherCodeFragment voucherCodeFragment) {
    injectVoucherCodeFragment(voucherCodeFragment);
  }

  @Override
  public void inject(ImageRendererFragment imageRendererFragment) {
    injectImageRendererFragment(imageRendererFragment);
  }

  @Override
  public void inject(BmSwipeRefreshLayout bmSwipeRefreshLayout) {
    injectBmSwipeRefreshLayout(bmSwipeRefreshLayout);
  }

  @Override
  public void inject(PaymentsFragment paymentsFragment) {
    injectPaymentsFragment(paymentsFragment);
  }

  @Override
  public void inject(NewShoppingCartActivityFragment newShoppingCartActivityFragment) {
    injectNewShoppingCartActivityFragment(newShoppingCartActivityFragment);
  }

  @Override
  public void inject(LinkExistingCardFragment linkExistingCardFragment) {
    injectLinkExistingCardFragment(linkExistingCardFragment);
  }

  @Override
  public void inject(CreateVirtualCardFragment createVirtualCardFragment) {
    injectCreateVirtualCardFragment(createVirtualCardFragment);
  }

  @Override
  public void inject(ManageCardsFragment manageCardsFragment) {
    injectManageCardsFragment(manageCardsFragment);
  }

  @Override
  public void inject(BuyProductsAdapter buyProductsAdapter) {
    injectBuyProductsAdapter(buyProductsAdapter);
  }

  @Override
  public void inject(NotificationSettingsFragment notificationSettingsFragment) {
    injectNotificationSettingsFragment(notificationSettingsFragment);
  }

  @Override
  public void inject(
      NotificationSettingsItemAdapter notificationSettingsItemAdapter) {
    injectNotificationSettingsItemAdapter(notificationSettingsItemAdapter);
  }

  @Override
  public void inject(AvailablePassesFragment availablePassesFragment) {
    injectAvailablePassesFragment(availablePassesFragment);
  }

  @Override
  public void inject(SchedulesActivityFragment schedulesActivityFragment) {
    injectSchedulesActivityFragment(schedulesActivityFragment);
  }

  @Override
  public void inject(OriginDestinationSpinnerAdapter originDestinationSpinnerAdapter) {
    injectOriginDestinationSpinnerAdapter(originDestinationSpinnerAdapter);
  }

  @Override
  public void inject(DatePickerFragment datePickerFragment) {
    injectDatePickerFragment(datePickerFragment);
  }

  @Override
  public void inject(SingleItemViewHolder singleItemViewHolder) {
    injectSingleItemViewHolder(singleItemViewHolder);
  }

  @Override
  public void inject(FareMediumViewHolder fareMediumViewHolder) {
    injectFareMediumViewHolder(fareMediumViewHolder);
  }

  @Override
  public void inject(CardHistoryFragment cardHistoryFragment) {
    injectCardHistoryFragment(cardHistoryFragment);
  }

  @Override
  public void inject(AutoloadFragment autoloadFragment) {
    injectAutoloadFragment(autoloadFragment);
  }

  @Override
  public void inject(InitFareCappingFragment initFareCappingFragment) {
    injectInitFareCappingFragment(initFareCappingFragment);
  }

  @Override
  public void inject(PaymentMethodOrderComparator paymentMethodOrderComparator) {
    injectPaymentMethodOrderComparator(paymentMethodOrderComparator);
  }

  @Override
  public void inject(AddPaymentMethodsFragment addPaymentMethodsFragment) {
    injectAddPaymentMethodsFragment(addPaymentMethodsFragment);
  }

  @Override
  public void inject(EmailIntentBuilder emailIntentBuilder) {
    injectEmailIntentBuilder(emailIntentBuilder);
  }

  @Override
  public void inject(OrderHistoryFragment orderHistoryFragment) {
    injectOrderHistoryFragment(orderHistoryFragment);
  }

  @Override
  public void inject(ListSubscriptionsFragment listSubscriptionsFragment) {
    injectListSubscriptionsFragment(listSubscriptionsFragment);
  }

  @Override
  public void inject(RatingAndFeedBackHelper ratingAndFeedBackHelper) {
    injectRatingAndFeedBackHelper(ratingAndFeedBackHelper);
  }

  @Override
  public void inject(DeleteAccountFragment deleteAccountFragment) {
    injectDeleteAccountFragment(deleteAccountFragment);
  }

  @Override
  public void inject(SecurityQuestionBaseFragment securityQuestionBaseFragment) {
    injectSecurityQuestionBaseFragment(securityQuestionBaseFragment);
  }

  @Override
  public void inject(AddWalletFragment addWalletFragment) {
    injectAddWalletFragment(addWalletFragment);
  }

  @Override
  public void inject(VoucherRedeemFragment voucherRedeemFragment) {
    injectVoucherRedeemFragment(voucherRedeemFragment);
  }

  @Override
  public void inject(NewStoreFiltersFragment newStoreFiltersFragment) {
    injectNewStoreFiltersFragment(newStoreFiltersFragment);
  }

  @Override
  public void inject(SendTicketToUserDialog sendTicketToUserDialog) {
    injectSendTicketToUserDialog(sendTicketToUserDialog);
  }

  @Override
  public void inject(AddPaymentCardFragment addPaymentCardFragment) {
    injectAddPaymentCardFragment(addPaymentCardFragment);
  }

  @Override
  public void inject(BlockUnblockCardViewModel blockUnblockCardViewModel) {
    injectBlockUnblockCardViewModel(blockUnblockCardViewModel);
  }

  @Override
  public void inject(TicketHistoryFragment ticketHistoryFragment) {
    injectTicketHistoryFragment(ticketHistoryFragment);
  }

  @Override
  public void inject(TicketDetailsFragment ticketDetailsFragment) {
    injectTicketDetailsFragment(ticketDetailsFragment);
  }

  @Override
  public void inject(TransferVirtualCardFragment transferVirtualCardFragment) {
    injectTransferVirtualCardFragment(transferVirtualCardFragment);
  }

  @Override
  public void inject(NativeAppSupportFragment nativeAppSupportFragment) {
    injectNativeAppSupportFragment(nativeAppSupportFragment);
  }

  @Override
  public void inject(BlockUnblockCardFragment blockUnblockCardFragment) {
    injectBlockUnblockCardFragment(blockUnblockCardFragment);
  }

  /**
   * View models reaching this overload have only the members declared for BaseViewModel injected.
   * BlockUnblockCardViewModel has its own overload for its own fields.
   */
  @Override
  public void inject(BaseViewModel baseViewModel) {
    injectBaseViewModel(baseViewModel);
  }

  @Override
  public void inject(SelectRetailerFragment selectRetailerFragment) {
    injectSelectRetailerFragment(selectRetailerFragment);
  }

  @Override
  public void inject(ManagePinFragment managePinFragment) {
    injectManagePinFragment(managePinFragment);
  }

  @Override
  public void inject(ManageCardActionFragment manageCardActionFragment) {
    injectManageCardActionFragment(manageCardActionFragment);
  }

  @Override
  public void inject(RetailerDetailsFragment retailerDetailsFragment) {
    injectRetailerDetailsFragment(retailerDetailsFragment);
  }

  @Override
  public void inject(FareCappingFragment fareCappingFragment) {
    injectFareCappingFragment(fareCappingFragment);
  }

  @Override
  public void inject(SignInFragment signInFragment) {
    injectSignInFragment(signInFragment);
  }

  @Override
  public void inject(TransferBalanceFragment transferBalanceFragment) {
    injectTransferBalanceFragment(transferBalanceFragment);
  }

  @Override
  public void inject(VelociaRewardsFragment velociaRewardsFragment) {
    injectVelociaRewardsFragment(velociaRewardsFragment);
  }

  /**
   * Collects modules for the component. Only AppModule, ConfigModule and NetworkModule must be
   * set; the others fall back to default instances inside build().
   */
  public static final class Builder {
    private AppModule appModule;

    private ConfigModule configModule;

    private NetworkModule networkModule;

    private ApiModule apiModule;

    private RemoteEntityStoreModule remoteEntityStoreModule;

    private LocalEntityStoreModule localEntityStoreModule;

    private RepositoryModule repositoryModule;

    private UiModule uiModule;

    private Builder() {
    }

    /**
     * Each call checks the builder again and returns a new component. Modules filled in with
     * defaults by an earlier call stay in the builder, so a second build() reuses those same
     * default module instances instead of creating new ones.
     */
    public AppComponent build() {
      // AppModule, ConfigModule and NetworkModule are required. Only the first missing one is
      // reported, as an IllegalStateException that carries the module's canonical class name.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (configModule == null) {
        throw new IllegalStateException(ConfigModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      // ApiModule is optional. If none was supplied, a no-argument instance is created here and
      // stored in the builder.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // RemoteEntityStoreModule, LocalEntityStoreModule and RepositoryModule have no setter on the
      // builder. They are always the no-argument instances made here, so these modules cannot be
      // replaced through the builder.
      if (remoteEntityStoreModule == null) {
        this.remoteEntityStoreModule = new RemoteEntityStoreModule();
      }
      if (localEntityStoreModule == null) {
        this.localEntityStoreModule = new LocalEntityStoreModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      // UiModule is optional like ApiModule. A module passed through uiModule() takes priority
      // over this default.
      if (uiModule == null) {
        this.uiModule = new UiModule();
      }
      // At this point every module field in the builder is non-null. The component reads them from
      // the builder during construction.
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null module. Optional modules
     * therefore cannot be cleared back to their defaults by passing null; leave the setter
     * uncalled instead.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Setting a module again replaces the earlier one. The last value set before build() is the
     * one used.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder uiModule(UiModule uiModule) {
      this.uiModule = Preconditions.checkNotNull(uiModule);
      return this;
    }
  }
}
