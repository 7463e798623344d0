package co.tallato.di.components;

import android.app.Application;
import android.content.SharedPreferences;
import co.tallato.addPaymentMethods.AddPaymentMethodsViewModel;
import co.tallato.add_payment_card.AddPaymentCardViewModel;
import co.tallato.add_wallet.AddWalletViewModel;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.appnotification.NotificationViewModel;
import co.tallato.authentication.forgot_password.ForgotPasswordViewModel;
import co.tallato.authentication.forgot_password.ForgotPasswordViewModel_Factory;
import co.tallato.authentication.manage_pin.ManagePinViewModel;
import co.tallato.authentication.manage_pin.ManagePinViewModel_Factory;
import co.tallato.authentication.sign_up.SignUpViewModel;
import co.tallato.authentication.sign_up.SignUpViewModel_Factory;
import co.tallato.authentication.signin.SignInViewModel;
import co.tallato.authentication.signin.SignInViewModel_Factory;
import co.tallato.authentication.voucher_code.VoucherCodeFragment;
import co.tallato.authentication.voucher_code.VoucherCodeFragment_MembersInjector;
import co.tallato.autoload.AutoloadViewModel;
import co.tallato.autoload.AutoloadViewModel_Factory;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.base.ToolbarActivity;
import co.tallato.base.ToolbarActivity_MembersInjector;
import co.tallato.buy_tickets.filters.StoreFiltersViewModel;
import co.tallato.card_history.CardHistoryViewModel;
import co.tallato.card_history.CardHistoryViewModel_Factory;
import co.tallato.di.modules.UiModule;
import co.tallato.di.modules.UiModule_CoroutineIoScopeFactory;
import co.tallato.di.modules.UiModule_CoroutineUiScopeFactory;
import co.tallato.domain.interactor.userphoto.GetUserPhoto;
import co.tallato.domain.interactor.userphoto.SetUserPhoto;
import co.tallato.fare_capping.FareCappingViewModel;
import co.tallato.fare_capping.FareCappingViewModel_Factory;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.incomm.SelectRetailerViewModel;
import co.tallato.incomm.SelectRetailerViewModel_Factory;
import co.tallato.init_fare_capping.InitFareCappingViewModel;
import co.tallato.init_fare_capping.InitFareCappingViewModel_Factory;
import co.tallato.manage.available_passes.AvailablePassesViewModel;
import co.tallato.manage.available_passes.AvailablePassesViewModel_Factory;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel_Factory;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardViewModel_Factory;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardViewModel_Factory;
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumViewModel;
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumViewModel_Factory;
import co.tallato.menu.MenuViewModel;
import co.tallato.menu.MenuViewModel_Factory;
import co.tallato.nativeappsupport.NativeAppSupportViewModel;
import co.tallato.nativeappsupport.NativeAppSupportViewModel_Factory;
import co.tallato.notification_settings.NotificationSettingsViewModel;
import co.tallato.notification_settings.NotificationSettingsViewModel_Factory;
import co.tallato.purchase_history.OrderHistoryViewModel;
import co.tallato.receipt.ReceiptViewModel;
import co.tallato.receipt.ReceiptViewModel_Factory;
import co.tallato.rewards.velocia.VelociaRewardsFragment;
import co.tallato.schedules.SchedulesViewModel;
import co.tallato.schedules.SchedulesViewModel_Factory;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel_Factory;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel_Factory;
import co.tallato.settings.SettingsViewModel;
import co.tallato.settings.SettingsViewModel_Factory;
import co.tallato.subscriptions.SubscriptionsViewModel;
import co.tallato.ticket_storage.TicketStorageViewModel;
import co.tallato.ticket_storage.TicketStorageViewModel_Factory;
import co.tallato.transfer_balance.TransferBalanceFragment;
import co.tallato.transfer_virtual_card.TransferVirtualCardFragment;
import co.tallato.transfer_virtual_card.TransferVirtualCardFragment_MembersInjector;
import co.tallato.tutorial.TutorialManager;
import co.tallato.use_tickets.TicketHistoryViewModel;
import co.tallato.use_tickets.UseTicketsActiveFragment;
import co.tallato.use_tickets.UseTicketsActiveFragment_MembersInjector;
import co.tallato.use_tickets.UseTicketsActivity;
import co.tallato.use_tickets.UseTicketsActivity_MembersInjector;
import co.tallato.use_tickets.UseTicketsAvailableFragment;
import co.tallato.use_tickets.UseTicketsAvailableFragment_MembersInjector;
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium;
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium_MembersInjector;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew_MembersInjector;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.userphoto.AccountPhotoViewModel;
import co.tallato.userphoto.AccountPhotoViewModel_Factory;
import co.tallato.voucher_redeem.VoucherRedeemFragment;
import co.tallato.voucher_redeem.VoucherRedeemFragment_MembersInjector;
import co.tallato.voucher_redeem.VoucherRedeemViewModel;
import co.tallato.webview.WebViewActivity;
import co.tallato.webview.WebViewActivity_MembersInjector;
import co.tallato.webview.WebViewFragment;
import co.tallato.widgets.stackview.ViewHolder;
import co.tallato.widgets.stackview.ViewHolder_MembersInjector;

import javax.inject.Provider;

/**
 * Builds every view model this AppComponent exposes and fills injected fields on activities,
 * fragments, adapters and view holders. Each getter builds a new object graph per call: use cases
 * come from the private get...UseCase() helpers, and shared services come from the Provider
 * fields.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Each get() on these providers is a separate call. Two fields filled from the same provider
     * share one object only if that provider hands back a shared instance.
     */
    private Provider<Application> application;
    private Provider<IdentifiersRepository> identifiersRepository;
    private Provider<UserAccountRepository> userAccountRepository;
    /**
     * Held as a module object rather than a Provider. The coroutine scopes are taken from it at
     * the moment an object is injected, so it must be set before any injection that needs them.
     */
    private UiModule uiModule;
    private Provider<GetUserPhoto> getUserPhoto;
    private Provider<SetUserPhoto> setUserPhoto;
    private Provider<BMNetwork> bmNetwork;
    private Provider<SharedPreferences> sharedPreferences;
    private Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapter;
    private Provider<RxUtils> rxUtils;
    private Provider<PassViewFactory> passViewFactory;
    private Provider<TutorialManager> tutorialManager;
    private Provider<RxEventBus> rxEventBus;

    /**
     * Built in two steps: constructor arguments through the factory, then member injection on the
     * new object. Members set in the second step are not yet set while the constructor runs.
     */
    @Override
    public AccountPhotoViewModel getAccountPhotoViewModel() {
        return injectAccountPhotoViewModel(
                AccountPhotoViewModel_Factory.newAccountPhotoViewModel(getUserPhoto.get(), setUserPhoto.get()));
    }

    /**
     * Created with new and returned without a member-injection pass, so only the three constructor
     * arguments are supplied.
     */
    @Override
    public AddPaymentCardViewModel getAddPaymentCardViewModel() {
       return new AddPaymentCardViewModel(getConfHelper()
               , getAddPaymentMethodV2UseCase(), bmNetwork.get());
    }

    @Override
    public SignInViewModel getSignInViewModel() {
        return injectSignInViewModel(
                SignInViewModel_Factory
                        .newSignInViewModel(getGetNotificationsUseCase(), getResendVerificationEmailUseCase(), getGetOAuthTokenUseCase(), identifiersRepository.get(), userAccountRepository.get()));
    }

    @Override
    public SignUpViewModel getSignUpViewModel() {
        return injectSignUpViewModel(
                SignUpViewModel_Factory
                        .newSignUpViewModel(getResendVerificationEmailUseCase(), getRegisterNewUserUseCase(), getGetOAuthTokenUseCase(), getConfHelper(), userAccountRepository.get()));
    }

    /**
     * All fourteen arguments are positional and must stay in the factory's parameter order. The
     * get/save/update/delete autoload use cases for fare media and for wallets sit side by side
     * and are easy to swap.
     */
    @Override
    public AutoloadViewModel getAutoloadViewModel() {
        return injectAutoloadViewModel((AutoloadViewModel_Factory.newAutoloadViewModel(getGetPaymentMethodsUseCase(), getGetAutoloadForFareMediumUseCase(), getSaveFareMediumAutoloadUseCase(), getUpdateFareMediumAutoloadUseCase(), getDeleteFareMediumAutoloadUseCase(), getGetAutoLoadForWalletUseCase(), getSaveAutoLoadForWalletUseCase(), getUpdateAutoLoadForWalletUseCase(), getDeleteAutoLoadForWalletUseCase(), getAutoLoadConfigurationUseCase(), bmNetwork.get(), sharedPreferences.get(), getConfHelper(), getGetAcceptedPaymentMethodsUseCase())));
    }

    @Override
    public ForgotPasswordViewModel getForgotPasswordViewModel() {
        return injectForgotPasswordViewModel(
                ForgotPasswordViewModel_Factory
                        .newForgotPasswordViewModel(getResetPasswordUseCase(), getConfHelper()));
    }

    /**
     * The factory takes no arguments, so everything this view model needs arrives through member
     * injection after construction. None of it can be used from its constructor.
     */
    @Override
    public ReceiptViewModel getReceiptViewModel() {
        return injectReceiptViewModel(ReceiptViewModel_Factory.newReceiptViewModel());
    }

    @Override
    public MenuViewModel getMenuViewModel() {
        return injectMenuViewModel(
                MenuViewModel_Factory.newMenuViewModel());
    }

    /**
     * Constructed directly with no injection step. Any member-injected fields on this class stay
     * at their defaults.
     */
    @Override
    public AddPaymentMethodsViewModel getAddPaymentMethodsViewModel() {
        return new AddPaymentMethodsViewModel(getConfHelper(), getGetPayPalTokenUseCase(),
                getAddPayPalAccountUseCase(), getAddPaymentMethodV2UseCase());
    }


    @Override
    public NativeAppSupportViewModel getNativeAppSupportViewModel() {
        return injectNativeAppSupportViewModel(
                NativeAppSupportViewModel_Factory.newNativeAppSupportViewModel());
    }

    @Override
    public SecurityQuestionSignUpViewModel getSecurityQuestionSignUpViewModel() {
        return injectSecurityQuestionSignUpViewModel(
                SecurityQuestionSignUpViewModel_Factory
                        .newSecurityQuestionSignUpViewModel(getGetAllSecurityQuestionUseCase(), getConfHelper()));
    }

    @Override
    public SettingsViewModel getSettingsViewModel() {
        return injectSettingsViewModel(SettingsViewModel_Factory.newSettingsViewModel());
    }

    @Override
    public AddWalletViewModel getAddWalletViewModel() {
        return new AddWalletViewModel(getCreateWalletUseCase());
    }

    @Override
    public SchedulesViewModel getSchedulesViewModel() {
        return injectSchedulesViewModel(
                SchedulesViewModel_Factory
                        .newSchedulesViewModel(getGetOriginStops(), getGetDestinationStops(), getGetSchedules(), getGetAgenciesUseCase()));
    }

    /**
     * The application comes from its provider here as a constructor argument, unlike the injected
     * view models, which receive it as a member.
     */
    @Override
    public NotificationViewModel getNotificationViewModel() {
        return new NotificationViewModel(getConfHelper(), application.get(), getGetNotificationsUseCase(), getMarkNotificationAsReadUseCase(),
                analyticsPlatformAdapter.get());
    }

    @Override
    public FareCappingViewModel getFareCappingViewModel() {
        return injectFareCappingViewModel(FareCappingViewModel_Factory.newFareCappingViewModel());
    }

    @Override
    public AvailablePassesViewModel getAvailablePassViewModel() {
        return injectAvailablePassesViewModel(
                AvailablePassesViewModel_Factory.newAvailablePassesViewModel());
    }

    @Override
    public SecurityQuestionSettingViewModel getSecurityQuestionSettingViewModel() {
        return injectSecurityQuestionSettingViewModel(
                SecurityQuestionSettingViewModel_Factory
                        .newSecurityQuestionSettingViewModel(getUserSecurityQuestionUseCase(), getGetAllSecurityQuestionUseCase(), getUpdateSecurityQuestionUseCase(), getConfHelper()));
    }

    @Override
    public CreateVirtualCardViewModel getCreateVirtualCardViewModel() {
        return injectCreateVirtualCardViewModel(
                CreateVirtualCardViewModel_Factory
                        .newCreateVirtualCardViewModel(getFareMediaCategoriesUseCase(), getCreateVirtualCardUseCase()));
    }

    @Override
    public OrderHistoryViewModel getOrderHistoryViewModel() {
        return new OrderHistoryViewModel(getOrderHistoryUseCase());
    }

    @Override
    public TicketStorageViewModel getTicketStorageViewModel() {
        return injectTicketStorageViewModel(
                TicketStorageViewModel_Factory.newTicketStorageViewModel(getTransferPassUseCase(), bmNetwork.get(),
                        analyticsPlatformAdapter.get()));
    }

    @Override
    public SelectRetailerViewModel getSelectRetailerViewModel() {
        return injectSelectRetailerViewModel(SelectRetailerViewModel_Factory.newSelectRetailerViewModel());
    }

    @Override
    public CardHistoryViewModel getCardHistoryViewModel() {
        return injectCardHistoryViewModel(CardHistoryViewModel_Factory.newCardHistoryViewModel(getTransactionsUseCase()));
    }

    @Override
    public BlockUnblockCardViewModel getBlockUnblockCardViewModel() {
        return injectBlockUnblockCardViewModel(BlockUnblockCardViewModel_Factory.newBlockUnblockCardViewModel());
    }

    @Override
    public TicketHistoryViewModel getTicketHistoryViewModel() {
        return new TicketHistoryViewModel(getTicketHistoryUseCase(), getResendReceiptUseCase());
    }

    @Override
    public LinkExistingCardViewModel getLinkExistingCardViewModel() {
        return injectLinkExistingCardViewModel(
                LinkExistingCardViewModel_Factory
                        .newLinkExistingCardViewModel(getLinkExistingCardUseCase()));
    }

    @Override
    public ManagePinViewModel getManagePinViewModel() {
        return injectManagePinViewModel(ManagePinViewModel_Factory.newManagePinViewModel(getChangePinUseCase()));
    }

    @Override
    public StoreFiltersViewModel getStoreFiltersViewModel() {
        return new StoreFiltersViewModel(getStoreFilterUseCase());
    }

    @Override
    public SubscriptionsViewModel getSubscriptionsViewModel() {
        return new SubscriptionsViewModel(getSubscriptionsUseCase(), getCancelSubscriptionsUseCase());
    }

    @Override
    public InitFareCappingViewModel getInitFareCappingViewModel() {
        return injectInitFareCappingViewModel(
                InitFareCappingViewModel_Factory
                        .newInitFareCappingViewModel(getGetInitFareCappingUseCase()));
    }

    @Override
    public RemovePhysicalFareMediumViewModel getRemovePhysicalFareMediumViewModel() {
        return injectRemovePhysicalFareMediumViewModel(
                RemovePhysicalFareMediumViewModel_Factory
                        .newRemovePhysicalFareMediumViewModel(getRemoveFareMediumUseCase()));
    }

    @Override
    public NotificationSettingsViewModel getNotificationSettingsViewModel() {
        return injectNotificationSettingsViewModel(
                NotificationSettingsViewModel_Factory.newNotificationSettingsViewModel());
    }

    /**
     * Sets the base view model fields: application, then IO scope, then UI scope. Both scopes are
     * read from uiModule on every call, so a null uiModule fails here rather than at component
     * setup.
     */
    private VoucherRedeemViewModel injectVoucherRedeemViewModel(VoucherRedeemViewModel voucherRedeemViewModel) {
        BaseViewModel_MembersInjector.injectApplication(voucherRedeemViewModel, application.get());
        BaseViewModel_MembersInjector.injectIoScope(voucherRedeemViewModel, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(voucherRedeemViewModel, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return voucherRedeemViewModel;
    }

    /**
     * Superclass members are set before subclass members. BaseActivity receives the analytics
     * adapter and ToolbarActivity receives the configuration helper.
     */
    private ToolbarActivity injectToolbarActivity(ToolbarActivity toolbarActivity) {
        BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(toolbarActivity, analyticsPlatformAdapter.get());
        ToolbarActivity_MembersInjector.injectConfHelper(toolbarActivity, getConfHelper());
        return toolbarActivity;
    }

    private TransferVirtualCardFragment injectTransferVirtualCardFragment(TransferVirtualCardFragment transferVirtualCardFragment) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(transferVirtualCardFragment, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(transferVirtualCardFragment, rxUtils.get());
        TransferVirtualCardFragment_MembersInjector.injectAnalyticsPlatformAdapter(transferVirtualCardFragment, analyticsPlatformAdapter.get());
        return transferVirtualCardFragment;
    }

    /**
     * Both MasterActivity and UseTicketsActivity declare members of their own, so the analytics
     * adapter and the configuration helper are each injected twice. Each is fetched by a separate
     * call, and the subclass assignment runs last.
     */
    private UseTicketsActivity injectUseTicketsActivity(UseTicketsActivity instance) {
        BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
        UseTicketsActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        UseTicketsActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
        return instance;
    }

    /**
     * The presenter comes from getPresenter() on each injection, so every fragment instance
     * receives the result of its own call. Base fragment members are set first, then the
     * fragment's own members, including the event bus and the tutorial manager.
     */
    private UseTicketsActiveFragment injectUseTicketsActiveFragment(UseTicketsActiveFragment instance) {
        BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
        BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        UseTicketsActiveFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        UseTicketsActiveFragment_MembersInjector.injectPresenter(instance, getPresenter());
        UseTicketsActiveFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        UseTicketsActiveFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
        UseTicketsActiveFragment_MembersInjector.injectTutorialManager(instance, tutorialManager.get());
        return instance;
    }

    /**
     * Same sequence as the active-tickets fragment, plus shared preferences at the end. The two
     * fragments take their presenters from separate getPresenter() calls.
     */
    private UseTicketsAvailableFragment injectUseTicketsAvailableFragment(UseTicketsAvailableFragment instance) {
        BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
        BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        UseTicketsAvailableFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        UseTicketsAvailableFragment_MembersInjector.injectPresenter(instance, getPresenter());
        UseTicketsAvailableFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        UseTicketsAvailableFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
        UseTicketsAvailableFragment_MembersInjector.injectTutorialManager(instance, tutorialManager.get());
        UseTicketsAvailableFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
        return instance;
    }

    /**
     * Both ticket adapters receive a pass view factory and a configuration helper, and nothing
     * else.
     */
    private UseTicketsAdapterFareMedium injectUseTicketsAdapterFareMedium(UseTicketsAdapterFareMedium instance) {
        UseTicketsAdapterFareMedium_MembersInjector.injectPassViewFactory(instance, passViewFactory.get());
        UseTicketsAdapterFareMedium_MembersInjector.injectConfHelper(instance, getConfHelper());
        return instance;
    }

    private UseTicketsAdapterNew injectUseTicketsAdapterNew(UseTicketsAdapterNew instance) {
        UseTicketsAdapterNew_MembersInjector.injectPassViewFactory(instance, passViewFactory.get());
        UseTicketsAdapterNew_MembersInjector.injectConfHelper(instance, getConfHelper());
        return instance;
    }

    /**
     * The activity's own analytics member is filled after the BaseActivity one, each from a
     * separate get() call.
     */
    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
        BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
        WebViewActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        return instance;
    }

    /**
     * Only the base fragment members are injected. This fragment declares no injected members of
     * its own.
     */
    private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
        BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
        BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        return instance;
    }

    /**
     * The presenter here comes from getPresenter3(), not getPresenter(). It is injected after the
     * base fragment members.
     */
    private VoucherCodeFragment injectVoucherCodeFragment(VoucherCodeFragment instance) {
        BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
        BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        VoucherCodeFragment_MembersInjector.injectPresenter(instance, getPresenter3());
        VoucherCodeFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        return instance;
    }

    private VelociaRewardsFragment injectVelociaRewardsFragment(VelociaRewardsFragment instance) {
        BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
        BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        return instance;
    }

    /**
     * Only the configuration helper is injected.
     */
    private ViewHolder injectViewHolder(ViewHolder instance) {
        ViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
        return instance;
    }

    /**
     * Base MVVM fragment members are set before the fragment's own preference and analytics
     * members.
     */
    private VoucherRedeemFragment injectVoucherRedeemFragment(VoucherRedeemFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
        VoucherRedeemFragment_MembersInjector.injectPreference(instance, sharedPreferences.get());
        VoucherRedeemFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        return instance;
    }

    /**
     * Only the base MVVM fragment members are set. The fragment declares no injected fields of its
     * own.
     */
    private TransferBalanceFragment injectTransferBalanceFragment(TransferBalanceFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
        return instance;
    }

}
