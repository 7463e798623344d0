package co.tallato.di.components;

import android.app.Application;
import android.content.SharedPreferences;

import co.tallato.AssetParser;
import co.tallato.CustomerMobileApp;
import co.tallato.CustomerMobileApp_MembersInjector;
import co.tallato.addPaymentMethods.AddPaymentMethodsFragment;
import co.tallato.addPaymentMethods.AddPaymentMethodsFragment_MembersInjector;
import co.tallato.add_payment_card.AddPaymentCardFragment;
import co.tallato.add_payment_card.AddPaymentCardFragment_MembersInjector;
import co.tallato.add_wallet.AddWalletFragment;
import co.tallato.add_wallet.AddWalletFragment_MembersInjector;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.authentication.account_management.AccountManagementFragment;
import co.tallato.authentication.account_management.AccountManagementFragment_MembersInjector;
import co.tallato.authentication.change_password.ChangePasswordFragment;
import co.tallato.authentication.change_password.ChangePasswordFragment_MembersInjector;
import co.tallato.authentication.delete_account.DeleteAccountFragment;
import co.tallato.authentication.delete_account.DeleteAccountFragment_MembersInjector;
import co.tallato.autoload.AutoloadFragment;
import co.tallato.autoload.AutoloadFragment_MembersInjector;
import co.tallato.autoload.AutoloadViewModel;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.base.BaseViewModel;
import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.base.InfoMenuBaseFragment_MembersInjector;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.buy_tickets.BuyProductsAdapter;
import co.tallato.buy_tickets.BuyProductsAdapter_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsActivity;
import co.tallato.buy_tickets.BuyTicketsActivityFragment;
import co.tallato.buy_tickets.BuyTicketsActivityFragment_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsActivity_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsPresenter;
import co.tallato.buy_tickets.BuyTicketsPresenter_MembersInjector;
import co.tallato.card_history.CardHistoryFragment;
import co.tallato.card_history.CardHistoryFragment_MembersInjector;
import co.tallato.card_history.CardHistoryViewModel;
import co.tallato.data.net.manager.NetworkManager;
import co.tallato.di.modules.UiModule;
import co.tallato.di.modules.UiModule_CoroutineIoScopeFactory;
import co.tallato.di.modules.UiModule_CoroutineUiScopeFactory;
import co.tallato.fare_capping.FareCappingFragment;
import co.tallato.fare_capping.FareCappingViewModel;
import co.tallato.fare_capping.FareCappingViewModel_MembersInjector;
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate;
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate_ButtonViewHolder_MembersInjector;
import co.tallato.formly.adapterdelegates.DatePickerFragment;
import co.tallato.formly.adapterdelegates.DatePickerFragment_MembersInjector;
import co.tallato.helpers.EmailIntentBuilder;
import co.tallato.helpers.EmailIntentBuilder_MembersInjector;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.manage.available_passes.AvailablePassesFragment;
import co.tallato.manage.available_passes.AvailablePassesFragment_MembersInjector;
import co.tallato.manage.available_passes.AvailablePassesViewModel;
import co.tallato.manage.available_passes.AvailablePassesViewModel_MembersInjector;
import co.tallato.manage.block_unblock_card.BlockUnblockCardFragment;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel_MembersInjector;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardFragment;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardViewModel;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.shopping_cart.AcceptPaymentActivity;
import co.tallato.shopping_cart.AcceptPaymentActivity_MembersInjector;
import co.tallato.shopping_cart.AcceptPaymentFragment;
import co.tallato.shopping_cart.AcceptPaymentFragment_MembersInjector;
import co.tallato.shopping_cart.GooglePayUtil;
import co.tallato.use_tickets.passview.BaseItemRowHolder;
import co.tallato.use_tickets.passview.BaseItemRowHolder_MembersInjector;
import co.tallato.userphoto.AccountPhotoFragment;
import co.tallato.userphoto.AccountPhotoStandardsFragment;
import co.tallato.userphoto.AccountPhotoUploadFragment;
import co.tallato.userphoto.AccountPhotoViewModel;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout_MembersInjector;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Sets the injectable members of objects created outside this component, such as the application,
 * activities, fragments, view models, adapters and view holders. Each injectXxx method writes into
 * the instance it is given and returns that same instance, so a call can be used inline.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every Provider field below must be assigned before any inject method runs, because get() on a
   * null field throws NullPointerException. The provider decides whether get() hands back a shared
   * object or a new one; nothing here caches the result.
   */
  private Provider<Application> application;

  private Provider<SharedPreferences> sharedPreferences;

  private Provider<RxEventBus> rxEventBus;

  private Provider<RxUtils> rxUtils;

  private Provider<Gson> gson;

  private Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapter;

  private Provider<BMNetwork> bmNetwork;

  private Provider<NetworkManager> networkManager;

  private Provider<GooglePayUtil> googlePayUtil;

  private Provider<AssetParser> assetParser;

  /**
   * Kept as the module itself rather than a Provider, so every coroutine scope request below makes
   * a separate call into it.
   */
  private UiModule uiModule;

  /**
   * Members are set from the base class outward: BaseActivity, then MasterActivity, then this
   * class. The analytics adapter is fetched twice, once for the BaseActivity member and once for
   * this class's own. If that provider is not shared, the two may be different objects.
   */
  private AcceptPaymentActivity injectAcceptPaymentActivity(AcceptPaymentActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    AcceptPaymentActivity_MembersInjector.injectGson(instance, gson.get());
    AcceptPaymentActivity_MembersInjector.injectSharedPreferences(
        instance, sharedPreferences.get());
    AcceptPaymentActivity_MembersInjector.injectRxUtils(instance, rxUtils.get());
    AcceptPaymentActivity_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  /**
   * BaseMvpFragment members are set before this fragment's own. getConfHelper() is called twice,
   * once for the base member and once for the fragment's own, and each call is a separate request.
   */
  private AcceptPaymentFragment injectAcceptPaymentFragment(AcceptPaymentFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    AcceptPaymentFragment_MembersInjector.injectGson(instance, gson.get());
    AcceptPaymentFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    AcceptPaymentFragment_MembersInjector.injectSharedPreferences(
        instance, sharedPreferences.get());
    // The presenter comes from a getter that runs again on every injection. Two fragments injected
    // one after another each get the result of their own call.
    AcceptPaymentFragment_MembersInjector.injectPresenter(instance, getAcceptPaymentPresenter());
    AcceptPaymentFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
    AcceptPaymentFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  /**
   * Every MVVM fragment below starts the same way: the BaseMvvmFragment conf helper and RxUtils
   * are set before any member of the subclass.
   */
  private AccountManagementFragment injectAccountManagementFragment(
      AccountManagementFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    AccountManagementFragment_MembersInjector.injectAccountManagementViewModel(
        instance, getAccountManagementViewModel());
    AccountManagementFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  /**
   * Only the inherited BaseMvvmFragment members are set. The same holds for the other fragments
   * injected with just these two lines.
   */
  private AccountPhotoFragment injectAccountPhotoFragment(AccountPhotoFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  private AccountPhotoStandardsFragment injectAccountPhotoStandardsFragment(
      AccountPhotoStandardsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  private AccountPhotoUploadFragment injectAccountPhotoUploadFragment(
      AccountPhotoUploadFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  /**
   * Every view model gets the same three base members in this order: the Application, the IO
   * scope, then the UI scope. Each scope comes from its own call into uiModule, so every injection
   * makes fresh calls for both.
   */
  private AccountPhotoViewModel injectAccountPhotoViewModel(AccountPhotoViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(
        instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(
        instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private AddPaymentCardFragment injectAddPaymentCardFragment(AddPaymentCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    AddPaymentCardFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    AddPaymentCardFragment_MembersInjector.injectAssetParser(instance, assetParser.get());
    return instance;
  }

  /**
   * Unlike the other fragments, this one gets only its analytics adapter. No base-class members
   * are set here.
   */
  private AddPaymentMethodsFragment injectAddPaymentMethodsFragment(
      AddPaymentMethodsFragment instance) {
    AddPaymentMethodsFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private AddWalletFragment injectAddWalletFragment(AddWalletFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    AddWalletFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private AutoloadFragment injectAutoloadFragment(AutoloadFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    AutoloadFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private AutoloadViewModel injectAutoloadViewModel(AutoloadViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(
        instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(
        instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private AvailablePassesFragment injectAvailablePassesFragment(AvailablePassesFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    AvailablePassesFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private AvailablePassesViewModel injectAvailablePassesViewModel(
      AvailablePassesViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(
        instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(
        instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    // Set after the three base members. The use case is fetched through a getter on every
    // injection.
    AvailablePassesViewModel_MembersInjector.injectFareMediumContentUseCase(
        instance, getGetFareMediumContents());
    return instance;
  }

  private BaseItemRowHolder injectBaseItemRowHolder(BaseItemRowHolder instance) {
    BaseItemRowHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * BaseViewModel can be injected directly. The subclass methods repeat these three steps inline
   * rather than calling this method.
   */
  private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(
        instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(
        instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private BlockUnblockCardFragment injectBlockUnblockCardFragment(
      BlockUnblockCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  private BlockUnblockCardViewModel injectBlockUnblockCardViewModel(
      BlockUnblockCardViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(
        instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(
        instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    // The state-update use case is fetched on every injection, after the base members.
    BlockUnblockCardViewModel_MembersInjector.injectUpdateStateUseCase(
        instance, getUpdateFareMediumStateUseCase());
    return instance;
  }

  private BmSwipeRefreshLayout injectBmSwipeRefreshLayout(BmSwipeRefreshLayout instance) {
    BmSwipeRefreshLayout_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Targets the nested ButtonViewHolder class, whose injector is named after both the outer and
   * the nested class.
   */
  private ButtonAdapterDelegate.ButtonViewHolder injectButtonViewHolder(
      ButtonAdapterDelegate.ButtonViewHolder instance) {
    ButtonAdapterDelegate_ButtonViewHolder_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  /**
   * Not a fragment or activity, so every member, including the Application, comes from its own
   * injector.
   */
  private BuyProductsAdapter injectBuyProductsAdapter(BuyProductsAdapter instance) {
    BuyProductsAdapter_MembersInjector.injectApplication(instance, application.get());
    BuyProductsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyProductsAdapter_MembersInjector.injectGson(instance, gson.get());
    BuyProductsAdapter_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    BuyProductsAdapter_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  /**
   * The conf helper is requested twice: once for MasterActivity's member and once for this class's
   * own. The calls are independent.
   */
  private BuyTicketsActivity injectBuyTicketsActivity(BuyTicketsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsActivity_MembersInjector.injectGson(instance, gson.get());
    BuyTicketsActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    return instance;
  }

  /**
   * Order runs base first: BaseMvpFragment members, then the fragment's own, ending with the
   * Google Pay helper.
   */
  private BuyTicketsActivityFragment injectBuyTicketsActivityFragment(
      BuyTicketsActivityFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsActivityFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsActivityFragment_MembersInjector.injectGson(instance, gson.get());
    BuyTicketsActivityFragment_MembersInjector.injectSharedPreferences(
        instance, sharedPreferences.get());
    BuyTicketsActivityFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    BuyTicketsActivityFragment_MembersInjector.injectGooglePayUtil(instance, googlePayUtil.get());
    return instance;
  }

  /**
   * The presenter gets its network client and use case by member injection. Nothing here sets a
   * base-class member for it.
   */
  private BuyTicketsPresenter injectBuyTicketsPresenter(BuyTicketsPresenter instance) {
    BuyTicketsPresenter_MembersInjector.injectBmNetwork(instance, bmNetwork.get());
    BuyTicketsPresenter_MembersInjector.injectGooglePayUtil(instance, googlePayUtil.get());
    BuyTicketsPresenter_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsPresenter_MembersInjector.injectGetAcceptedPaymentMethodsUseCase(
        instance, getGetAcceptedPaymentMethodsUseCase());
    return instance;
  }

  private CardHistoryFragment injectCardHistoryFragment(CardHistoryFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    CardHistoryFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    // The history adapter comes from a getter called on every injection, after the analytics
    // adapter.
    CardHistoryFragment_MembersInjector.injectCardHistoryAdapter(instance, getCardHistoryAdapter());
    return instance;
  }

  private CardHistoryViewModel injectCardHistoryViewModel(CardHistoryViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(
        instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(
        instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    ChangePasswordFragment_MembersInjector.injectChangePasswordViewModel(
        instance, getChangePasswordViewModel());
    ChangePasswordFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private CreateVirtualCardFragment injectCreateVirtualCardFragment(
      CreateVirtualCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    // This fragment also gets the InfoMenuBaseFragment member after the BaseMvvmFragment ones. The
    // order follows the class hierarchy from the base outward.
    InfoMenuBaseFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    return instance;
  }

  private CreateVirtualCardViewModel injectCreateVirtualCardViewModel(
      CreateVirtualCardViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(
        instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(
        instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * The application object gets only the network manager and the conf helper. The network manager
   * comes from its provider on each call.
   */
  private CustomerMobileApp injectCustomerMobileApp(CustomerMobileApp instance) {
    CustomerMobileApp_MembersInjector.injectNetworkManager(instance, networkManager.get());
    CustomerMobileApp_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private DatePickerFragment injectDatePickerFragment(DatePickerFragment instance) {
    DatePickerFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    // The view model and the transfer adapter each come from their own getter call on every
    // injection.
    DeleteAccountFragment_MembersInjector.injectViewModel(instance, getDeleteAccountViewModel());
    DeleteAccountFragment_MembersInjector.injectAdapter(instance, getTransferFundAdapter());
    return instance;
  }

  private EmailIntentBuilder injectEmailIntentBuilder(EmailIntentBuilder instance) {
    EmailIntentBuilder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private FareCappingFragment injectFareCappingFragment(FareCappingFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  private FareCappingViewModel injectFareCappingViewModel(FareCappingViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(
        instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(
        instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    // The fare capping use case is set last, after the Application and both coroutine scopes.
    FareCappingViewModel_MembersInjector.injectFareCappingUseCase(
        instance, getGetFareCappingUseCase());
    return instance;
  }
}
