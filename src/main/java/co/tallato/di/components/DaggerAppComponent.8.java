package co.tallato.di.components;

import android.app.Application;
import android.content.SharedPreferences;

import co.tallato.AssetParser;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.authentication.sign_up.SignUpFragment;
import co.tallato.authentication.sign_up.SignUpFragment_MembersInjector;
import co.tallato.authentication.sign_up.SignUpViewModel;
import co.tallato.authentication.signin.SignInFragment;
import co.tallato.authentication.signin.SignInFragment_MembersInjector;
import co.tallato.authentication.signin.SignInViewModel;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.buy_tickets.filters.StoreFiltersFragment;
import co.tallato.buy_tickets.filters.StoreFiltersFragment_MembersInjector;
import co.tallato.di.modules.UiModule;
import co.tallato.di.modules.UiModule_CoroutineIoScopeFactory;
import co.tallato.di.modules.UiModule_CoroutineUiScopeFactory;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus;
import co.tallato.helpers.RatingAndFeedBackHelper;
import co.tallato.helpers.RatingAndFeedBackHelper_MembersInjector;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.incomm.SelectRetailerFragment;
import co.tallato.incomm.SelectRetailerViewModel;
import co.tallato.incomm.SelectRetailerViewModel_MembersInjector;
import co.tallato.incomm.retailer_details.RetailerDetailsFragment;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel_MembersInjector;
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumViewModel;
import co.tallato.payment_methods.PaymentsFragment;
import co.tallato.payment_methods.PaymentsFragment_MembersInjector;
import co.tallato.product_details.ProductDetailsActivity;
import co.tallato.product_details.ProductDetailsActivityFragment;
import co.tallato.product_details.ProductDetailsActivityFragment_MembersInjector;
import co.tallato.product_details.ProductDetailsActivity_MembersInjector;
import co.tallato.receipt.ReceiptFragment;
import co.tallato.receipt.ReceiptFragment_MembersInjector;
import co.tallato.receipt.ReceiptViewModel;
import co.tallato.receipt.ReceiptViewModel_MembersInjector;
import co.tallato.schedules.SchedulesActivityFragment;
import co.tallato.schedules.SchedulesViewModel;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.base.SecurityQuestionBaseFragment;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel;
import co.tallato.settings.SettingsFragment;
import co.tallato.settings.SettingsFragment_MembersInjector;
import co.tallato.settings.SettingsViewModel;
import co.tallato.settings.SettingsViewModel_MembersInjector;
import co.tallato.settings.menu.SettingsMenuAdapter;
import co.tallato.settings.menu.SettingsMenuAdapter_MembersInjector;
import co.tallato.splash.SplashScreenActivity;
import co.tallato.splash.SplashScreenActivity_MembersInjector;
import co.tallato.ticket_storage.TicketStorageFragment;
import co.tallato.ticket_storage.TicketStorageFragment_MembersInjector;
import co.tallato.ticket_storage.TicketStorageViewModel;
import co.tallato.tutorial.TutorialManager;
import co.tallato.use_tickets.MultiSelect;
import co.tallato.use_tickets.MultiSelect_Presenter_MembersInjector;
import co.tallato.use_tickets.TicketDetailsFragment;
import co.tallato.use_tickets.TicketDetailsFragment_MembersInjector;
import co.tallato.use_tickets.TicketHistoryFragment;
import co.tallato.use_tickets.TicketHistoryFragment_MembersInjector;
import co.tallato.use_tickets.UseTickets;
import co.tallato.use_tickets.UseTickets_Presenter_MembersInjector;
import co.tallato.use_tickets.passview.BaseItemRowHolder_MembersInjector;
import co.tallato.use_tickets.passview.RowViewHolder;
import co.tallato.use_tickets.passview.RowViewHolder_MembersInjector;
import co.tallato.use_tickets.passview.SingleItemRowHolder;
import co.tallato.use_tickets.passview.SingleItemRowHolder_MembersInjector;
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog;
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog_MembersInjector;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder_MembersInjector;

import com.google.gson.Gson;

import javax.inject.Provider;

// Generated component that wires dependencies into fragments, view models, activities and
// view holders.
public final class DaggerAppComponent implements AppComponent {
  /**
   * These providers are read only inside the inject methods below. Every one must be assigned
   * before any inject method runs, or the get() call throws a NullPointerException.
   */
  private Provider<BMNetwork> bmNetwork;

  private Provider<IdentifiersRepository> identifiersRepository;

  private Provider<UserAccountRepository> userAccountRepository;

  private Provider<GetUserPhotoStatus> getUserPhotoStatus;

  private Provider<RxEventBus> rxEventBus;

  /**
   * This is held as the module object itself, not as a Provider, because the view model injectors
   * call its scope methods directly.
   */
  private UiModule uiModule;

  private Provider<AssetParser> assetParser;

  private Provider<RxUtils> rxUtils;

  private Provider<Application> application;

  private Provider<SharedPreferences> sharedPreferences;

  private Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapter;

  private Provider<Gson> gson;

  private Provider<TutorialManager> tutorialManager;

  private PaymentsFragment injectPaymentsFragment(PaymentsFragment instance) {
    // Base-class members are injected before the fragment's own members. New injector calls for a
    // subclass belong after the base ones. Each get() runs at injection time, so whether two
    // screens receive the same object depends on how that provider was bound, not on this method.
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    PaymentsFragment_MembersInjector.injectPresenter(instance, getPresenter4());
    PaymentsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    // Returning the same instance it received lets a caller inject and use the object in one
    // expression. Every inject method here follows this rule.
    return instance;
  }

  private RemovePhysicalFareMediumViewModel injectRemovePhysicalFareMediumViewModel(RemovePhysicalFareMediumViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    // Both coroutine scopes come straight from the module method on every injection rather than
    // through a cached Provider. Whether view models share a scope or get their own is decided
    // inside UiModule alone.
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    // This view model is filled through the block/unblock card view model's injector. The
    // update-state use case is therefore a field declared up that hierarchy, and renaming or
    // moving it means changing this call, not a remover-specific injector.
    BlockUnblockCardViewModel_MembersInjector.injectUpdateStateUseCase(instance, getUpdateFareMediumStateUseCase());
    return instance;
  }

  /**
   * This presenter has no base injector, so all fourteen members come from its own injector.
   * RxUtils, the event bus and the shared preferences come from the same provider fields the
   * screens use.
   */
  private UseTickets.Presenter injectPresenter(UseTickets.Presenter instance) {
    UseTickets_Presenter_MembersInjector.injectResendReceiptUseCase(instance, getResendReceiptUseCase());
    UseTickets_Presenter_MembersInjector.injectTransferPassUseCaseV1(instance, getTransferPassUseCaseV1());
    UseTickets_Presenter_MembersInjector.injectRxUtils(instance, rxUtils.get());
    UseTickets_Presenter_MembersInjector.injectBmNetwork(instance, bmNetwork.get());
    UseTickets_Presenter_MembersInjector.injectConfHelper(instance, getConfHelper());
    UseTickets_Presenter_MembersInjector.injectGetUnreadNotificationsCount(instance, getGetUnreadNotificationsCount());
    UseTickets_Presenter_MembersInjector.injectGetFareMedia(instance, getGetFareMedia());
    UseTickets_Presenter_MembersInjector.injectGetFareMediumContents(instance, getGetFareMediumContents());
    UseTickets_Presenter_MembersInjector.injectGetUserPhotoStatus(instance, getUserPhotoStatus.get());
    UseTickets_Presenter_MembersInjector.injectEventBus(instance, rxEventBus.get());
    UseTickets_Presenter_MembersInjector.injectUserSecurityQuestionChecker(instance, getUserSecurityQuestionChecker());
    UseTickets_Presenter_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    UseTickets_Presenter_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    UseTickets_Presenter_MembersInjector.injectCreditPassUseCase(instance, getCreditPassUseCase());
    return instance;
  }

  /**
   * Only the event bus and the analytics adapter are injected. The bus comes from the same
   * provider used by the tickets presenter, the send dialog and the row holder. Events posted by
   * one reach the others only if that provider returns a shared instance.
   */
  private MultiSelect.Presenter injectPresenter2(MultiSelect.Presenter instance) {
    MultiSelect_Presenter_MembersInjector.injectEventBus(instance, rxEventBus.get());
    MultiSelect_Presenter_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private ProductDetailsActivity injectProductDetailsActivity(ProductDetailsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    ProductDetailsActivity_MembersInjector.injectGson(instance, gson.get());
    // The conf helper is set a second time here, after the master activity injector already set
    // one. Each line calls getConfHelper() on its own, and each fills the field declared by its
    // own class, so dropping either one leaves that class's field unfilled by this method.
    ProductDetailsActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    ProductDetailsActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    return instance;
  }

  /**
   * Unlike its activity, this fragment has no base injector call. Gson, the conf helper and the
   * shared preferences are all set through its own injector.
   */
  private ProductDetailsActivityFragment injectProductDetailsActivityFragment(ProductDetailsActivityFragment instance) {
    ProductDetailsActivityFragment_MembersInjector.injectGson(instance, gson.get());
    ProductDetailsActivityFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    ProductDetailsActivityFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    return instance;
  }

  /**
   * This helper is not a screen, yet it is injected like one, and the conf helper is its only
   * member.
   */
  private RatingAndFeedBackHelper injectRatingAndFeedBackHelper(RatingAndFeedBackHelper instance) {
    RatingAndFeedBackHelper_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private ReceiptFragment injectReceiptFragment(ReceiptFragment instance) {
    // MVVM fragments take the conf helper before RxUtils, which is the reverse of the MVP fragment
    // order above. Each base injector keeps its own order.
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    ReceiptFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private ReceiptViewModel injectReceiptViewModel(ReceiptViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    ReceiptViewModel_MembersInjector.injectIncommBarcodeDetailUseCase(instance, getIncommBarcodeDetailUseCase());
    return instance;
  }

  private RetailerDetailsFragment injectRetailerDetailsFragment(RetailerDetailsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  /**
   * The row view holder receives only the conf helper, with no base injector call.
   */
  private RowViewHolder injectRowViewHolder(RowViewHolder instance) {
    RowViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private SchedulesActivityFragment injectSchedulesActivityFragment(SchedulesActivityFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  /**
   * Only the three BaseViewModel members are set. The application, IO scope and UI scope are
   * injected in this same order for every view model in this component.
   */
  private SchedulesViewModel injectSchedulesViewModel(SchedulesViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private SecurityQuestionBaseFragment injectSecurityQuestionBaseFragment(SecurityQuestionBaseFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  private SecurityQuestionSettingViewModel injectSecurityQuestionSettingViewModel(SecurityQuestionSettingViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private SecurityQuestionSignUpViewModel injectSecurityQuestionSignUpViewModel(SecurityQuestionSignUpViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private SelectRetailerFragment injectSelectRetailerFragment(SelectRetailerFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  private SelectRetailerViewModel injectSelectRetailerViewModel(SelectRetailerViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    SelectRetailerViewModel_MembersInjector.injectGetRetailersWithLocationUseCase(instance, getGetRetailersWithLocationUseCase());
    SelectRetailerViewModel_MembersInjector.injectGetRetailersWithAddressUseCase(instance, getGetRetailersWithAddressUseCase());
    // The field here is named configHelper, but it receives the same getConfHelper() binding that
    // the fragments get as confHelper.
    SelectRetailerViewModel_MembersInjector.injectConfigHelper(instance, getConfHelper());
    return instance;
  }

  private SendTicketToUserDialog injectSendTicketToUserDialog(SendTicketToUserDialog instance) {
    // The send-pass view model is obtained by calling getSendPassViewModel() once per injection,
    // not looked up by the dialog itself.
    SendTicketToUserDialog_MembersInjector.injectSendPassViewModel(instance, getSendPassViewModel());
    SendTicketToUserDialog_MembersInjector.injectEventBus(instance, rxEventBus.get());
    SendTicketToUserDialog_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    SettingsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private SettingsMenuAdapter injectSettingsMenuAdapter(SettingsMenuAdapter instance) {
    SettingsMenuAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    SettingsMenuAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    SettingsViewModel_MembersInjector.injectConfigHelper(instance, getConfHelper());
    SettingsViewModel_MembersInjector.injectUserSecurityQuestionChecker(instance, getUserSecurityQuestionChecker());
    SettingsViewModel_MembersInjector.injectBmNetwork(instance, bmNetwork.get());
    return instance;
  }

  private SignInFragment injectSignInFragment(SignInFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    SignInFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private SignInViewModel injectSignInViewModel(SignInViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    SignUpFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    // The fragment's view model is handed in by getSignUpViewModel() after the base members are
    // set, so the fragment does not look it up.
    SignUpFragment_MembersInjector.injectViewModel(instance, getSignUpViewModel());
    return instance;
  }

  private SignUpViewModel injectSignUpViewModel(SignUpViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private SingleItemRowHolder injectSingleItemRowHolder(SingleItemRowHolder instance) {
    // The base row holder's conf helper is set before the subclass members, which add the event
    // bus and both repositories.
    BaseItemRowHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    SingleItemRowHolder_MembersInjector.injectEventBus(instance, rxEventBus.get());
    SingleItemRowHolder_MembersInjector.injectIdentifiersRepository(instance, identifiersRepository.get());
    SingleItemRowHolder_MembersInjector.injectUserAccountRepository(instance, userAccountRepository.get());
    return instance;
  }

  private SingleItemViewHolder injectSingleItemViewHolder(SingleItemViewHolder instance) {
    SingleItemViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The splash activity goes through BaseActivity's injector only, not MasterActivity's, so unlike
   * the product details activity it receives no conf helper here.
   */
  private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    SplashScreenActivity_MembersInjector.injectRxUtils(instance, rxUtils.get());
    SplashScreenActivity_MembersInjector.injectAssetParser(instance, assetParser.get());
    SplashScreenActivity_MembersInjector.injectTutorialManager(instance, tutorialManager.get());
    return instance;
  }

  private StoreFiltersFragment injectStoreFiltersFragment(StoreFiltersFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    StoreFiltersFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private TicketDetailsFragment injectTicketDetailsFragment(TicketDetailsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    TicketDetailsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private TicketHistoryFragment injectTicketHistoryFragment(TicketHistoryFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    TicketHistoryFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private TicketStorageFragment injectTicketStorageFragment(TicketStorageFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    // The shared preferences are set between the base members and the analytics adapter. This
    // fragment is the only one here that receives them.
    TicketStorageFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    TicketStorageFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private TicketStorageViewModel injectTicketStorageViewModel(TicketStorageViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }
}
