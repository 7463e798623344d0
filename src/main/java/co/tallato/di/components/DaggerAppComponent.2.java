package co.tallato.di.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import co.tallato.AssetParser;
import co.tallato.authentication.account_management.AccountManagementViewModel;
import co.tallato.authentication.change_password.ChangePasswordViewModel;
import co.tallato.authentication.delete_account.DeleteAccountViewModel;
import co.tallato.card_history.CardHistoryAdapter;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.AppModule_ProvidesPostExecutionSchedulerFactory;
import co.tallato.di.modules.AppModule_ProvidesThreadSchedulerFactory;
import co.tallato.di.modules.ConfigModule;
import co.tallato.di.modules.ConfigModule_ProvideConfHelperFactory;
import co.tallato.domain.interactor.authentication.ChangePasswordUseCase;
import co.tallato.domain.interactor.authentication.ChangePinUseCase;
import co.tallato.domain.interactor.authentication.DeleteAccountUseCase;
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase;
import co.tallato.domain.interactor.authentication.GetUser;
import co.tallato.domain.interactor.autoload.AutoLoadConfigurationUseCase;
import co.tallato.domain.interactor.autoload.DeleteAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.autoload.DeleteFareMediumAutoloadUseCase;
import co.tallato.domain.interactor.autoload.GetAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.autoload.GetAutoloadForFareMediumUseCase;
import co.tallato.domain.interactor.autoload.GetWalletLoadMoneyConfigUseCase;
import co.tallato.domain.interactor.credit_pass.CreditPassUseCase;
import co.tallato.domain.interactor.discount.DiscountCalculationUseCase;
import co.tallato.domain.interactor.fare_capping.GetFareCappingUseCase;
import co.tallato.domain.interactor.fare_medium.GetAllVirtualCardsUseCase;
import co.tallato.domain.interactor.fare_medium.GetAutoLoadConfigUseCase;
import co.tallato.domain.interactor.fare_medium.GetFareMedia;
import co.tallato.domain.interactor.fare_medium.GetFareMedia_Factory;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents_Factory;
import co.tallato.domain.interactor.init_fare_capping.GetInitFareCappingUseCase;
import co.tallato.domain.interactor.manage.CreateVirtualCardUseCase;
import co.tallato.domain.interactor.manage.FareMediaCategoriesUseCase;
import co.tallato.domain.interactor.manage.GetInstitutionListUseCase;
import co.tallato.domain.interactor.manage.LinkExistingCardUseCase;
import co.tallato.domain.interactor.native_app_support.NativeAppSupportUseCase;
import co.tallato.domain.interactor.notification.GetNotificationsUseCase;
import co.tallato.domain.interactor.notification.GetUnreadNotificationsCount;
import co.tallato.domain.interactor.notification.MarkNotificationAsReadUseCase;
import co.tallato.domain.interactor.notification_settings.GetNotificationSettingsUseCase;
import co.tallato.domain.interactor.payments.AddPayPalAccountUseCase;
import co.tallato.domain.interactor.payments.AddPaymentMethodV2UseCase;
import co.tallato.domain.interactor.payments.CreateWalletUseCase;
import co.tallato.domain.interactor.payments.DeletePayPalAccountUseCase;
import co.tallato.domain.interactor.payments.DeletePaymentMethodUseCase;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase;
import co.tallato.domain.interactor.payments.GetRetailersWithAddressUseCase;
import co.tallato.domain.interactor.payments.GetRetailersWithLocationUseCase;
import co.tallato.domain.interactor.payments.IncommBarcodeDetailUseCase;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCase;
import co.tallato.domain.interactor.product.order.ApplyPromoCodeUseCase;
import co.tallato.domain.interactor.product.order.CreateOrderUseCase;
import co.tallato.domain.interactor.product.order.MakePaymentUseCase;
import co.tallato.domain.interactor.product.order.card.CardPurchaseUseCase;
import co.tallato.domain.interactor.product.order.ideal.GetPaymentUrlUseCase;
import co.tallato.domain.interactor.product.order.paypal.GetPayPalTokenUseCase;
import co.tallato.domain.interactor.purchase_history.OrderHistoryUseCase;
import co.tallato.domain.interactor.schedules.GetAgenciesUseCase;
import co.tallato.domain.interactor.schedules.GetDestinationStops;
import co.tallato.domain.interactor.schedules.GetOriginStops;
import co.tallato.domain.interactor.schedules.GetSchedules;
import co.tallato.domain.interactor.securityquestions.GetAllSecurityQuestionUseCase;
import co.tallato.domain.interactor.subscriptions.CancelSubscriptionsUseCase;
import co.tallato.domain.model.common.BmErrorHandler;
import co.tallato.domain.model.common.ErrorHandler;
import co.tallato.domain.repository.AuthenticationRepository;
import co.tallato.domain.repository.CreditPassRepository;
import co.tallato.domain.repository.DiscountRepository;
import co.tallato.domain.repository.FareCappingRepository;
import co.tallato.domain.repository.FareMediumRepository;
import co.tallato.domain.repository.GTFSRepository;
import co.tallato.domain.repository.ManageRepository;
import co.tallato.domain.repository.NativeAppSupportRepository;
import co.tallato.domain.repository.NotificationRepository;
import co.tallato.domain.repository.NotificationSettingsRepository;
import co.tallato.domain.repository.OrderHistoryRepository;
import co.tallato.domain.repository.PaymentsRepository;
import co.tallato.domain.repository.ProductRepository;
import co.tallato.domain.repository.SecurityQuestionRepository;
import co.tallato.domain.repository.SubscriptionsRepository;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.shopping_cart.AcceptPaymentPresenter;
import co.tallato.shopping_cart.AcceptPaymentPresenter_Factory;
import co.tallato.shopping_cart.GooglePayUtil;

import javax.inject.Provider;

/**
 * Wires the app's dependencies: builds use cases, view models and presenters
 * from the shared repositories and schedulers.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each Provider field must be assigned before any getter here runs; a field left null throws
   * NullPointerException on its first get(). Every get() call is made at the moment a dependent
   * object is built, never ahead of time.
   */
  private Provider<BmErrorHandler> bmErrorHandler;

  private Provider<ErrorHandler> errorHandler;

  private Provider<FareCappingRepository> fareCappingRepository;

  private Provider<DiscountRepository> discountRepository;

  private Provider<FareMediumRepository> fareMediumRepository;

  private Provider<PaymentsRepository> paymentsRepository;

  private Provider<OrderHistoryRepository> orderHistoryRepository;

  private Provider<ProductRepository> productRepository;

  private Provider<NotificationRepository> notificationRepository;

  private Provider<SubscriptionsRepository> subscriptionsRepository;

  private Provider<AuthenticationRepository> authenticationRepository;

  private Provider<NotificationSettingsRepository> notificationSettingsRepository;

  private Provider<GTFSRepository> gtfsRepository;

  private Provider<ManageRepository> manageRepository;

  private Provider<NativeAppSupportRepository> nativeAppSupportRepository;

  private Provider<SecurityQuestionRepository> securityQuestionRepository;

  private Provider<CreditPassRepository> creditPassRepository;

  /**
   * Held as a plain module instance rather than a Provider, because getConfHelper passes it into
   * the module's provider method on every call.
   */
  private ConfigModule configModule;

  private Provider<Context> context;

  private Provider<AssetParser> assetParser;

  /**
   * Also held as a plain instance: every scheduler argument below comes from calling into this
   * module again, once per use case built.
   */
  private AppModule appModule;

  private Provider<Application> application;

  private Provider<GooglePayUtil> googlePayUtil;

  private Provider<SharedPreferences> sharedPreferences;

  private Provider<RxEventBus> rxEventBus;

  private Provider<BMNetwork> bmNetwork;

  /**
   * Builds a fresh presenter and a fresh graph of use cases on every call. For one presenter,
   * getCreateOrderUseCase runs twice (once here, once inside getCardPurchaseUseCase).
   * getMakePaymentUseCase also runs twice (inside getGetPaymentUrlUseCase and
   * getCardPurchaseUseCase). bmNetwork.get() runs twice as well, so code relying on one shared
   * instance must get it from the Provider or module, not from this method.
   */
  private AcceptPaymentPresenter getAcceptPaymentPresenter() {
    // The fifteen arguments are positional and must follow the presenter's constructor order. Java
    // evaluates them left to right, so getConfHelper() and the Provider lookups run before any use
    // case is built.
    return AcceptPaymentPresenter_Factory.newAcceptPaymentPresenter(getConfHelper(),
      bmNetwork.get(),
      sharedPreferences.get(),
      googlePayUtil.get(),
      getPurchaseOrderUseCase(),
      getGetPaymentUrlUseCase(),
      getCardPurchaseUseCase(),
      getCreateOrderUseCase(),
      getGetPayPalTokenUseCase(),
      getGetAcceptedPaymentMethodsUseCase(),
      getApplyPromoCodeUseCase(),
      getGetPaymentMethodsUseCase(),
      getGetWalletLoadMoneyConfigUseCase(),
      rxEventBus.get(),
      getDiscountCalculationUseCase());
  }

  /**
   * ConfHelper comes first here, as in ChangePasswordViewModel; DeleteAccountViewModel takes it
   * last.
   */
  private AccountManagementViewModel getAccountManagementViewModel() {
    return new AccountManagementViewModel(getConfHelper(), getUpdateUser(), getGetUser());
  }

  /**
   * Use cases built this way take (repository, thread scheduler, post-execution scheduler,
   * application) in that order. Keep the thread scheduler before the post-execution scheduler. A
   * swap is caught at compile time only if their types differ; otherwise it compiles and runs work
   * on the wrong scheduler.
   */
  private AddPayPalAccountUseCase getAddPayPalAccountUseCase() {
    return new AddPayPalAccountUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private AddPaymentMethodV2UseCase getAddPaymentMethodV2UseCase() {
    return new AddPaymentMethodV2UseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private ApplyPromoCodeUseCase getApplyPromoCodeUseCase() {
    return new ApplyPromoCodeUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Use cases built this way take only (repository, error handler) and no schedulers or
   * Application. Which error handler a constructor expects decides whether errorHandler or
   * bmErrorHandler is passed.
   */
  private AutoLoadConfigurationUseCase getAutoLoadConfigurationUseCase() {
    return new AutoLoadConfigurationUseCase(paymentsRepository.get(), errorHandler.get());
  }

  private CancelSubscriptionsUseCase getCancelSubscriptionsUseCase() {
    return new CancelSubscriptionsUseCase(subscriptionsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * A new adapter per call, each with its own getConfHelper() lookup.
   */
  private CardHistoryAdapter getCardHistoryAdapter() {
    return new CardHistoryAdapter(getConfHelper());
  }

  /**
   * Builds its own CreateOrderUseCase and MakePaymentUseCase instead of sharing ones built
   * elsewhere. Two callers of this method therefore never share those inner use cases.
   * bmNetwork.get() is called here as well as by any caller that asks for it directly.
   */
  private CardPurchaseUseCase getCardPurchaseUseCase() {
    return new CardPurchaseUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get(), getCreateOrderUseCase(), getMakePaymentUseCase(), bmNetwork.get());
  }

  private ChangePasswordUseCase getChangePasswordUseCase() {
    return new ChangePasswordUseCase(authenticationRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private ChangePasswordViewModel getChangePasswordViewModel() {
    return new ChangePasswordViewModel(getConfHelper(), getChangePasswordUseCase());
  }

  /**
   * Takes bmErrorHandler, not errorHandler. Only this use case, GetAllSecurityQuestionUseCase and
   * GetInstitutionListUseCase use that handler among the ones built here.
   */
  private ChangePinUseCase getChangePinUseCase() {
    return new ChangePinUseCase(authenticationRepository.get(), bmErrorHandler.get());
  }

  /**
   * Calls into ConfigModule on every use, and this class keeps no copy of the result. Each call
   * also asks the context and assetParser Providers again. A view model, adapter or presenter
   * built here gets whatever the module returns at that moment.
   */
  private ConfHelper getConfHelper() {
    return ConfigModule_ProvideConfHelperFactory.proxyProvideConfHelper(configModule, context.get(), assetParser.get());
  }

  private CreateOrderUseCase getCreateOrderUseCase() {
    return new CreateOrderUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private CreateVirtualCardUseCase getCreateVirtualCardUseCase() {
    return new CreateVirtualCardUseCase(manageRepository.get(), errorHandler.get());
  }

  private CreateWalletUseCase getCreateWalletUseCase() {
    return new CreateWalletUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private CreditPassUseCase getCreditPassUseCase() {
    return new CreditPassUseCase(creditPassRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private DeleteAccountUseCase getDeleteAccountUseCase() {
    return new DeleteAccountUseCase(authenticationRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Argument order differs from the other view models: the use cases come first and ConfHelper
   * last, matching this constructor.
   */
  private DeleteAccountViewModel getDeleteAccountViewModel() {
    return new DeleteAccountViewModel(getDeleteAccountUseCase(), getGetPaymentMethodsUseCase(), getConfHelper());
  }

  private DeleteAutoLoadForWalletUseCase getDeleteAutoLoadForWalletUseCase() {
    return new DeleteAutoLoadForWalletUseCase(paymentsRepository.get(), errorHandler.get());
  }

  private DeleteFareMediumAutoloadUseCase getDeleteFareMediumAutoloadUseCase() {
    return new DeleteFareMediumAutoloadUseCase(manageRepository.get(), errorHandler.get());
  }

  private DeletePayPalAccountUseCase getDeletePayPalAccountUseCase() {
    return new DeletePayPalAccountUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private DeletePaymentMethodUseCase getDeletePaymentMethodUseCase() {
    return new DeletePaymentMethodUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private DiscountCalculationUseCase getDiscountCalculationUseCase() {
    return new DiscountCalculationUseCase(discountRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private FareMediaCategoriesUseCase getFareMediaCategoriesUseCase() {
    return new FareMediaCategoriesUseCase(manageRepository.get(), errorHandler.get());
  }

  private GetAcceptedPaymentMethodsUseCase getGetAcceptedPaymentMethodsUseCase() {
    return new GetAcceptedPaymentMethodsUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private GetAgenciesUseCase getGetAgenciesUseCase() {
    return new GetAgenciesUseCase(gtfsRepository.get(), errorHandler.get());
  }

  /**
   * Same (repository, error handler) shape as above, but with bmErrorHandler.
   */
  private GetAllSecurityQuestionUseCase getGetAllSecurityQuestionUseCase() {
    return new GetAllSecurityQuestionUseCase(securityQuestionRepository.get(), bmErrorHandler.get());
  }

  private GetAllVirtualCardsUseCase getGetAllVirtualCardsUseCase() {
    return new GetAllVirtualCardsUseCase(fareMediumRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private GetAutoLoadConfigUseCase getGetAutoLoadConfigUseCase() {
    return new GetAutoLoadConfigUseCase(fareMediumRepository.get(), errorHandler.get());
  }

  private GetAutoLoadForWalletUseCase getGetAutoLoadForWalletUseCase() {
    return new GetAutoLoadForWalletUseCase(paymentsRepository.get(), errorHandler.get());
  }

  private GetAutoloadForFareMediumUseCase getGetAutoloadForFareMediumUseCase() {
    return new GetAutoloadForFareMediumUseCase(manageRepository.get(), errorHandler.get());
  }

  private GetDestinationStops getGetDestinationStops() {
    return new GetDestinationStops(gtfsRepository.get(), errorHandler.get());
  }

  private GetFareCappingUseCase getGetFareCappingUseCase() {
    return new GetFareCappingUseCase(fareCappingRepository.get(), errorHandler.get());
  }

  /**
   * Built through GetFareMedia_Factory rather than `new`, with the same four arguments in the same
   * order as the scheduler-based use cases. A change to GetFareMedia's constructor must be matched
   * by that factory.
   */
  private GetFareMedia getGetFareMedia() {
    return GetFareMedia_Factory.newGetFareMedia(fareMediumRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Same factory route and argument order as getGetFareMedia.
   */
  private GetFareMediumContents getGetFareMediumContents() {
    return GetFareMediumContents_Factory.newGetFareMediumContents(fareMediumRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private GetInitFareCappingUseCase getGetInitFareCappingUseCase() {
    return new GetInitFareCappingUseCase(manageRepository.get(), errorHandler.get());
  }

  private GetInstitutionListUseCase getGetInstitutionListUseCase() {
    return new GetInstitutionListUseCase(manageRepository.get(), bmErrorHandler.get());
  }

  private GetNotificationSettingsUseCase getGetNotificationSettingsUseCase() {
    return new GetNotificationSettingsUseCase(notificationSettingsRepository.get(), errorHandler.get());
  }

  private GetNotificationsUseCase getGetNotificationsUseCase() {
    return new GetNotificationsUseCase(notificationRepository.get(), errorHandler.get());
  }

  private GetOAuthTokenUseCase getGetOAuthTokenUseCase() {
    return new GetOAuthTokenUseCase(authenticationRepository.get(), errorHandler.get());
  }

  private GetOriginStops getGetOriginStops() {
    return new GetOriginStops(gtfsRepository.get(), errorHandler.get());
  }

  private GetPayPalTokenUseCase getGetPayPalTokenUseCase() {
    return new GetPayPalTokenUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private GetPaymentMethodsUseCase getGetPaymentMethodsUseCase() {
    return new GetPaymentMethodsUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Besides the usual four arguments, this takes a MakePaymentUseCase built fresh on every call.
   * It is never the instance built for getCardPurchaseUseCase.
   */
  private GetPaymentUrlUseCase getGetPaymentUrlUseCase() {
    return new GetPaymentUrlUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get(), getMakePaymentUseCase());
  }

  private GetRetailersWithAddressUseCase getGetRetailersWithAddressUseCase() {
    return new GetRetailersWithAddressUseCase(paymentsRepository.get(), errorHandler.get());
  }

  private GetRetailersWithLocationUseCase getGetRetailersWithLocationUseCase() {
    return new GetRetailersWithLocationUseCase(paymentsRepository.get(), errorHandler.get());
  }

  private GetSchedules getGetSchedules() {
    return new GetSchedules(gtfsRepository.get(), errorHandler.get());
  }

  private GetUnreadNotificationsCount getGetUnreadNotificationsCount() {
    return new GetUnreadNotificationsCount(notificationRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private GetUser getGetUser() {
    return new GetUser(authenticationRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private GetWalletLoadMoneyConfigUseCase getGetWalletLoadMoneyConfigUseCase() {
    return new GetWalletLoadMoneyConfigUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private IncommBarcodeDetailUseCase getIncommBarcodeDetailUseCase() {
    return new IncommBarcodeDetailUseCase(paymentsRepository.get(), errorHandler.get());
  }

  private LinkExistingCardUseCase getLinkExistingCardUseCase() {
    return new LinkExistingCardUseCase(manageRepository.get(), errorHandler.get());
  }

  /**
   * Called from getCardPurchaseUseCase and getGetPaymentUrlUseCase, and each call returns a new
   * instance.
   */
  private MakePaymentUseCase getMakePaymentUseCase() {
    return new MakePaymentUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private MarkNotificationAsReadUseCase getMarkNotificationAsReadUseCase() {
    return new MarkNotificationAsReadUseCase(notificationRepository.get(), errorHandler.get());
  }

  private NativeAppSupportUseCase getNativeAppSupportUseCase() {
    return new NativeAppSupportUseCase(nativeAppSupportRepository.get(), errorHandler.get());
  }

  /**
   * Same four-argument shape; productRepository is not involved here, only orderHistoryRepository.
   */
  private OrderHistoryUseCase getOrderHistoryUseCase() {
    return new OrderHistoryUseCase(orderHistoryRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }
}
