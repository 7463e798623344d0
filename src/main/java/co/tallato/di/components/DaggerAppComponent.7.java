package co.tallato.di.components;

import android.app.Application;
import android.content.SharedPreferences;
import co.tallato.MainActivity;
import co.tallato.MainActivity_MembersInjector;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.appnotification.NotificationDetailFragmentNew;
import co.tallato.appnotification.NotificationDetailFragmentNew_MembersInjector;
import co.tallato.appnotification.NotificationFragment;
import co.tallato.appnotification.NotificationFragment_MembersInjector;
import co.tallato.appnotification.NotificationsAdapter;
import co.tallato.appnotification.NotificationsAdapter_MembersInjector;
import co.tallato.authentication.forgot_password.ForgotPasswordFragment;
import co.tallato.authentication.forgot_password.ForgotPasswordFragment_MembersInjector;
import co.tallato.authentication.forgot_password.ForgotPasswordViewModel;
import co.tallato.authentication.manage_pin.ManagePinFragment;
import co.tallato.authentication.manage_pin.ManagePinViewModel;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.base.InfoMenuBaseFragment_MembersInjector;
import co.tallato.base.MasterActivity;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.buy_tickets.filters.NewStoreFiltersFragment;
import co.tallato.di.modules.UiModule;
import co.tallato.di.modules.UiModule_CoroutineIoScopeFactory;
import co.tallato.di.modules.UiModule_CoroutineUiScopeFactory;
import co.tallato.formly.adapter.FormlyAdapter;
import co.tallato.formly.adapter.FormlyAdapter_MembersInjector;
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.init_fare_capping.InitFareCappingFragment;
import co.tallato.init_fare_capping.InitFareCappingFragment_MembersInjector;
import co.tallato.init_fare_capping.InitFareCappingViewModel;
import co.tallato.manage.ManageCardActionFragment;
import co.tallato.manage.ManageCardsFragment;
import co.tallato.manage.ManageCardsFragment_MembersInjector;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardFragment;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardViewModel;
import co.tallato.menu.MenuAdapter;
import co.tallato.menu.MenuAdapter_MembersInjector;
import co.tallato.menu.MenuFragment;
import co.tallato.menu.MenuFragment_MembersInjector;
import co.tallato.menu.MenuViewModel;
import co.tallato.menu.MenuViewModel_MembersInjector;
import co.tallato.nativeappsupport.NativeAppSupportFragment;
import co.tallato.nativeappsupport.NativeAppSupportFragment_MembersInjector;
import co.tallato.nativeappsupport.NativeAppSupportViewModel;
import co.tallato.nativeappsupport.NativeAppSupportViewModel_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsFragment;
import co.tallato.notification_settings.NotificationSettingsFragment_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsItemAdapter;
import co.tallato.notification_settings.NotificationSettingsItemAdapter_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsViewModel;
import co.tallato.notification_settings.NotificationSettingsViewModel_MembersInjector;
import co.tallato.payment_methods.PaymentMethodOrderComparator;
import co.tallato.payment_methods.PaymentMethodOrderComparator_MembersInjector;
import co.tallato.payment_methods.PaymentMethodsActivity;
import co.tallato.payment_methods.PaymentMethodsFragment;
import co.tallato.payment_methods.PaymentMethodsFragment_MembersInjector;
import co.tallato.payment_methods.PaymentMethodsPresenter;
import co.tallato.payment_methods.PaymentMethodsPresenter_MembersInjector;
import co.tallato.purchase_history.OrderHistoryFragment;
import co.tallato.purchase_history.OrderHistoryFragment_MembersInjector;
import co.tallato.schedules.OriginDestinationSpinnerAdapter;
import co.tallato.schedules.OriginDestinationSpinnerAdapter_MembersInjector;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.shopping_cart_new.NewShoppingCartActivityFragment;
import co.tallato.shopping_cart_new.NewShoppingCartActivityFragment_MembersInjector;
import co.tallato.static_resource.ImageRendererFragment;
import co.tallato.static_resource.ImageRendererFragment_MembersInjector;
import co.tallato.subscriptions.ListSubscriptionsFragment;
import co.tallato.tutorial.TutorialManager;
import co.tallato.use_tickets.FareMediumFragment;
import co.tallato.use_tickets.FareMediumFragment_MembersInjector;
import co.tallato.use_tickets.MultiSelectFragment;
import co.tallato.use_tickets.MultiSelectFragment_MembersInjector;
import co.tallato.use_tickets.MultiSelectPassAdapter;
import co.tallato.use_tickets.MultiSelectPassAdapter_MembersInjector;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.passview.PassViewFactory_MembersInjector;
import co.tallato.use_tickets.viewholder.FareMediumViewHolder;
import co.tallato.use_tickets.viewholder.FareMediumViewHolder_MembersInjector;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Fills the fields of objects built elsewhere, such as activities, fragments, adapters and view
 * models, which cannot take dependencies through their constructors. Every inject method runs the
 * injectors of a base type before those of the subtype, so any field a subtype redeclares ends up
 * with the subtype's value.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Each Provider is read with get() only when an inject method runs, not when the component is
   * built. Whether two injections receive the same object depends on how each provider was
   * created. Every provider field must be assigned before the first inject call, or that call
   * throws a NullPointerException.
   */
  private Provider<BMNetwork> bmNetwork;
  private Provider<IdentifiersRepository> identifiersRepository;
  private Provider<UserAccountRepository> userAccountRepository;
  private Provider<FormlyDelegatesValidator> formlyDelegatesValidator;
  private Provider<RxEventBus> rxEventBus;
  /**
   * Held as the module itself, not as a Provider, because the coroutine scopes are taken by
   * calling its methods directly on every view model injection. Nothing caches them here.
   */
  private UiModule uiModule;
  private Provider<RxUtils> rxUtils;
  private Provider<Application> application;
  private Provider<SharedPreferences> sharedPreferences;
  private Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapter;
  private Provider<Gson> gson;
  private Provider<TutorialManager> tutorialManager;
  private Provider<PassViewFactory> passViewFactory;

  /**
   * Passing the object in and returning the same reference lets callers inject and use the object
   * in one expression. The same shape holds for every method below.
   */
  private FareMediumFragment injectFareMediumFragment(FareMediumFragment instance) {
    // The BaseMvpFragment injectors set RxUtils before ConfHelper, while the BaseMvvmFragment ones
    // set ConfHelper first. The fields are independent, so only the base-before-subtype order
    // matters.
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    // The base type's ConfHelper field and this type's own ConfigHelper field are filled by
    // separate getConfHelper() calls. Whether they point to one object depends on that method, so
    // do not assume they are identical.
    FareMediumFragment_MembersInjector.injectConfigHelper(instance, getConfHelper());
    // Each presenter type has its own factory method here. FareMediumFragment uses getPresenter(),
    // MultiSelectFragment uses getPresenter2(), and ManageCardsFragment uses getPresenter5().
    // Swapping them would hand a fragment a presenter of the wrong type.
    FareMediumFragment_MembersInjector.injectUseTicketsPresenter(instance, getPresenter());
    FareMediumFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    FareMediumFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
    FareMediumFragment_MembersInjector.injectTutorialManager(instance, tutorialManager.get());
    return instance;
  }

  private FareMediumViewHolder injectFareMediumViewHolder(FareMediumViewHolder instance) {
    FareMediumViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The view model comes from getForgotPasswordViewModel() at injection time. The fragment does
   * not build its own.
   */
  private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    ForgotPasswordFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    ForgotPasswordFragment_MembersInjector.injectViewModel(instance, getForgotPasswordViewModel());
    return instance;
  }

  /**
   * Every BaseViewModel subtype gets the Application plus separate IO and UI scopes. Those scopes
   * come from two different UiModule methods, so mixing them up would move the work onto the other
   * scope.
   */
  private ForgotPasswordViewModel injectForgotPasswordViewModel(ForgotPasswordViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    // A fresh call to the module on every injection, so each view model receives whatever that
    // method returns at that moment.
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private FormlyAdapter injectFormlyAdapter(FormlyAdapter instance) {
    FormlyAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    FormlyAdapter_MembersInjector.injectFormlyDelegatesValidator(instance, formlyDelegatesValidator.get());
    return instance;
  }

  private ImageRendererFragment injectImageRendererFragment(ImageRendererFragment instance) {
    ImageRendererFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Three base layers are filled in order: BaseMvvmFragment, then InfoMenuBaseFragment, then the
   * fragment's own field. LinkExistingCardFragment repeats the first two layers without a field of
   * its own.
   */
  private InitFareCappingFragment injectInitFareCappingFragment(InitFareCappingFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    InfoMenuBaseFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    InitFareCappingFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private InitFareCappingViewModel injectInitFareCappingViewModel(
      InitFareCappingViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private LinkExistingCardFragment injectLinkExistingCardFragment(LinkExistingCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    InfoMenuBaseFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    return instance;
  }

  private LinkExistingCardViewModel injectLinkExistingCardViewModel(
      LinkExistingCardViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private ListSubscriptionsFragment injectListSubscriptionsFragment(
      ListSubscriptionsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  /**
   * MainActivity is filled through three layers: BaseActivity, then MasterActivity, then
   * MainActivity. ConfHelper and the analytics adapter are each set twice, once for the inherited
   * field and once for MainActivity's own, and every set is a separate get or getConfHelper()
   * call.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    MainActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    MainActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    // Both repositories are read from their providers here. The activity must not be used before
    // this method returns, or these fields are still unset.
    MainActivity_MembersInjector.injectRepository(instance, identifiersRepository.get());
    MainActivity_MembersInjector.injectUserAccountRepository(instance, userAccountRepository.get());
    return instance;
  }

  /**
   * Only the BaseMvvmFragment fields are set. This fragment has no injected fields of its own. The
   * same holds for ManagePinFragment, ListSubscriptionsFragment and NewStoreFiltersFragment.
   */
  private ManageCardActionFragment injectManageCardActionFragment(ManageCardActionFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  private ManageCardsFragment injectManageCardsFragment(ManageCardsFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    ManageCardsFragment_MembersInjector.injectPresenter(instance, getPresenter5());
    ManageCardsFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    ManageCardsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private ManagePinFragment injectManagePinFragment(ManagePinFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  private ManagePinViewModel injectManagePinViewModel(ManagePinViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private MasterActivity injectMasterActivity(MasterActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private MenuAdapter injectMenuAdapter(MenuAdapter instance) {
    MenuAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    MenuAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private MenuFragment injectMenuFragment(MenuFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    MenuFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  /**
   * The BaseViewModel fields come first, then the MenuViewModel config helper. A subclass that
   * reads ConfigHelper inside a base setter would still see it unset.
   */
  private MenuViewModel injectMenuViewModel(MenuViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    MenuViewModel_MembersInjector.injectConfigHelper(instance, getConfHelper());
    return instance;
  }

  private MultiSelectFragment injectMultiSelectFragment(MultiSelectFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    MultiSelectFragment_MembersInjector.injectPresenter(instance, getPresenter2());
    return instance;
  }

  /**
   * The adapter takes PassViewFactory from its provider rather than building one. A factory built
   * that way is filled by injectPassViewFactory, which sets only its ConfHelper.
   */
  private MultiSelectPassAdapter injectMultiSelectPassAdapter(MultiSelectPassAdapter instance) {
    MultiSelectPassAdapter_MembersInjector.injectPassViewFactory(instance, passViewFactory.get());
    return instance;
  }

  private NativeAppSupportFragment injectNativeAppSupportFragment(
      NativeAppSupportFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    NativeAppSupportFragment_MembersInjector.injectNativeAppSupportViewModel(instance, getNativeAppSupportViewModel());
    return instance;
  }

  /**
   * The use case and ConfHelper are set after the base scopes. Code that runs during base
   * injection must not depend on them.
   */
  private NativeAppSupportViewModel injectNativeAppSupportViewModel(
      NativeAppSupportViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    NativeAppSupportViewModel_MembersInjector.injectConfHelper(instance, getConfHelper());
    NativeAppSupportViewModel_MembersInjector.injectNativeAppSupportUseCase(instance, getNativeAppSupportUseCase());
    return instance;
  }

  /**
   * SharedPreferences and Gson are set on this fragment's own fields. It does not extend the
   * InfoMenuBaseFragment path that InitFareCappingFragment uses for preferences.
   */
  private NewShoppingCartActivityFragment injectNewShoppingCartActivityFragment(
      NewShoppingCartActivityFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    NewShoppingCartActivityFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    NewShoppingCartActivityFragment_MembersInjector.injectGson(instance, gson.get());
    NewShoppingCartActivityFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private NewStoreFiltersFragment injectNewStoreFiltersFragment(NewStoreFiltersFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  private NotificationDetailFragmentNew injectNotificationDetailFragmentNew(
      NotificationDetailFragmentNew instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    NotificationDetailFragmentNew_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    NotificationFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private NotificationSettingsFragment injectNotificationSettingsFragment(
      NotificationSettingsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    NotificationSettingsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private NotificationSettingsItemAdapter injectNotificationSettingsItemAdapter(
      NotificationSettingsItemAdapter instance) {
    NotificationSettingsItemAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private NotificationSettingsViewModel injectNotificationSettingsViewModel(
      NotificationSettingsViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    // The injector name repeats "UseCase" twice and is used as it stands. The value passed in is
    // the result of getGetNotificationSettingsUseCase().
    NotificationSettingsViewModel_MembersInjector.injectGetNotificationSettingsUseCaseUseCase(instance, getGetNotificationSettingsUseCase());
    NotificationSettingsViewModel_MembersInjector.injectUpdateNotificationPermissionsUseCase(instance, getUpdateNotificationPermissionsUseCase());
    return instance;
  }

  private NotificationsAdapter injectNotificationsAdapter(NotificationsAdapter instance) {
    NotificationsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private OrderHistoryFragment injectOrderHistoryFragment(OrderHistoryFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    OrderHistoryFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private OriginDestinationSpinnerAdapter injectOriginDestinationSpinnerAdapter(
      OriginDestinationSpinnerAdapter instance) {
    OriginDestinationSpinnerAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private PassViewFactory injectPassViewFactory(PassViewFactory instance) {
    PassViewFactory_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private PaymentMethodOrderComparator injectPaymentMethodOrderComparator(
      PaymentMethodOrderComparator instance) {
    PaymentMethodOrderComparator_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * This activity receives only the fields inherited from BaseActivity and MasterActivity. Adding
   * an injected field to PaymentMethodsActivity means adding a call here.
   */
  private PaymentMethodsActivity injectPaymentMethodsActivity(PaymentMethodsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * As with FareMediumFragment, ConfHelper is set once for the BaseMvpFragment field and once for
   * the fragment's own field.
   */
  private PaymentMethodsFragment injectPaymentMethodsFragment(PaymentMethodsFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    PaymentMethodsFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The presenter's only injected dependency is BMNetwork, read from its provider on each call.
   */
  private PaymentMethodsPresenter injectPaymentMethodsPresenter(PaymentMethodsPresenter instance) {
    PaymentMethodsPresenter_MembersInjector.injectBmNetwork(instance, bmNetwork.get());
    return instance;
  }

}
