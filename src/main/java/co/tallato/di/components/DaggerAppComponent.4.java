package co.tallato.di.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import co.tallato.AssetParser;
import co.tallato.AssetParser_Factory;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.data.credit_pass.CreditPassRepositoryImpl_Factory;
import co.tallato.data.credit_pass.local.CreditPassLocalEntityStore;
import co.tallato.data.credit_pass.local.CreditPassLocalEntityStoreImpl_Factory;
import co.tallato.data.credit_pass.remote.CreditPassRemoteEntityStore;
import co.tallato.data.credit_pass.remote.CreditPassRemoteEntityStoreImpl_Factory;
import co.tallato.data.discount.DiscountRepositoryImpl_Factory;
import co.tallato.data.discount.local.DiscountLocalEntityStore;
import co.tallato.data.discount.local.DiscountLocalEntityStoreImpl_Factory;
import co.tallato.data.discount.remote.DiscountRemoteEntityStore;
import co.tallato.data.discount.remote.DiscountRemoteEntityStoreImpl_Factory;
import co.tallato.data.fare_medium.FareMediumRepositoryImpl;
import co.tallato.data.fare_medium.FareMediumRepositoryImpl_Factory;
import co.tallato.data.fare_medium.local.FareMediumDbHelper_Factory;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStore;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl_Factory;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStore;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl_Factory;
import co.tallato.data.net.AccountRestApi;
import co.tallato.data.net.CoroutineAccountApi;
import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;
import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.notification.NotificationRepositoryImpl;
import co.tallato.data.notification.NotificationRepositoryImpl_Factory;
import co.tallato.data.notification.local.NotificationDbHelper;
import co.tallato.data.notification.local.NotificationDbHelper_Factory;
import co.tallato.data.notification.local.NotificationLocalEntityStore;
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl;
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl_Factory;
import co.tallato.data.notification.remote.NotificationRemoteEntityStore;
import co.tallato.data.notification.remote.NotificationRemoteEntityStoreImpl_Factory;
import co.tallato.data.passes.PassesRepositoryImpl_Factory;
import co.tallato.data.passes.local.PassesLocalEntityStore;
import co.tallato.data.passes.local.PassesLocalEntityStoreImpl_Factory;
import co.tallato.data.passes.remote.PassesRemoteEntityStore;
import co.tallato.data.passes.remote.PassesRemoteEntityStoreImpl_Factory;
import co.tallato.data.payments.PaymentsRepositoryImpl;
import co.tallato.data.payments.PaymentsRepositoryImpl_Factory;
import co.tallato.data.payments.local.PaymentsLocalEntityStoreImpl_Factory;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStoreImpl_Factory;
import co.tallato.data.product.ProductRepositoryImpl;
import co.tallato.data.product.ProductRepositoryImpl_Factory;
import co.tallato.data.product.local.ProductsLocalEntityStore;
import co.tallato.data.product.local.ProductsLocalStoreImpl;
import co.tallato.data.product.local.ProductsLocalStoreImpl_Factory;
import co.tallato.data.product.remote.ProductsRemoteEntityStore;
import co.tallato.data.product.remote.ProductsRemoteStoreImpl;
import co.tallato.data.product.remote.ProductsRemoteStoreImpl_Factory;
import co.tallato.data.resend_receipt.ResendReceiptRepositoryImpl_Factory;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStore;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStoreImpl_Factory;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteEntityStore;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteRemoteEntityStoreImpl_Factory;
import co.tallato.data.securityquestions.SecurityQuestionRepositoryImpl_Factory;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStore;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStoreImpl_Factory;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStore;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStoreImpl_Factory;
import co.tallato.data.userphoto.UserPhotoRepositoryImpl;
import co.tallato.data.userphoto.UserPhotoRepositoryImpl_Factory;
import co.tallato.data.userphoto.local.UserPhotoDbHelper;
import co.tallato.data.userphoto.local.UserPhotoDbHelper_Factory;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStore;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl_Factory;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStore;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStoreImpl_Factory;
import co.tallato.di.modules.ApiModule_ProvidesAPIFactory;
import co.tallato.di.modules.ApiModule_ProvidesAccountRestApiFactory;
import co.tallato.di.modules.ApiModule_ProvidesCoroutineAccountApiFactory;
import co.tallato.di.modules.ApiModule_ProvidesCoroutineOvertureApiFactory;
import co.tallato.di.modules.ApiModule_ProvidesOvertureRestApiFactory;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.AppModule_ProvidesAnalyticsHandlerFactory;
import co.tallato.di.modules.AppModule_ProvidesApplicationFactory;
import co.tallato.di.modules.AppModule_ProvidesContextFactory;
import co.tallato.di.modules.AppModule_ProvidesGooglePayUtilFactory;
import co.tallato.di.modules.AppModule_ProvidesPostExecutionSchedulerFactory;
import co.tallato.di.modules.AppModule_ProvidesSharedPreferencesFactory;
import co.tallato.di.modules.AppModule_ProvidesThreadSchedulerFactory;
import co.tallato.di.modules.ConfigModule;
import co.tallato.di.modules.ConfigModule_ProvideConfHelperFactory;
import co.tallato.di.modules.LocalEntityStoreModule_PaymentsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProductsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesCreditPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesDiscountLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesFareMediumLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesNotificationLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesResendReceiptLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesSecurityLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesUserPhotoLocalEntityStoreFactory;
import co.tallato.di.modules.NetworkModule_ProvideAccountRetrofitFactory;
import co.tallato.di.modules.NetworkModule_ProvideCoroutineAccountRetrofitFactory;
import co.tallato.di.modules.NetworkModule_ProvideCoroutineOvertureRetrofitFactory;
import co.tallato.di.modules.NetworkModule_ProvideNetworkMangerFactory;
import co.tallato.di.modules.NetworkModule_ProvideOvertureRetrofitFactory;
import co.tallato.di.modules.NetworkModule_ProvidesBmNetworkFactory;
import co.tallato.di.modules.NetworkModule_ProvidesGsonFactory;
import co.tallato.di.modules.NetworkModule_ProvidesOkHttpCacheFactory;
import co.tallato.di.modules.NetworkModule_ProvidesOkHttpClientFactory;
import co.tallato.di.modules.NetworkModule_ProvidesRxUtilsFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_PaymentsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProductsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesCreditPassRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesDiscountsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesFareMediumRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNotificationRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesPassesRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesResendReceiptRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesSecurityRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesUserPhotoRemoteEntityStoreFactory;
import co.tallato.di.modules.RepositoryModule_PaymentsRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProductRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesCreditPassRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesDiscountRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesFareMediumRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesIdentifiersRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesNotificationRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesPassesRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesResendReceiptRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesSecurityQuestionsFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesUserAccountRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesUserPhotoRepositoryFactory;
import co.tallato.di.modules.UiModule;
import co.tallato.di.modules.UiModule_ProvidePassViewFactoryFactory;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus_Factory;
import co.tallato.domain.model.common.BmErrorHandler;
import co.tallato.domain.model.common.BmErrorHandler_Factory;
import co.tallato.domain.repository.CreditPassRepository;
import co.tallato.domain.repository.DiscountRepository;
import co.tallato.domain.repository.FareMediumRepository;
import co.tallato.domain.repository.NotificationRepository;
import co.tallato.domain.repository.PaymentsRepository;
import co.tallato.domain.repository.ResendReceiptRepository;
import co.tallato.domain.repository.SecurityQuestionRepository;
import co.tallato.domain.repository.UserPhotoRepository;
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator;
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator_Factory;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxEventBus_Factory;
import co.tallato.helpers.RxUtils;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl;
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl_Factory;
import co.tallato.sdk.data.identifiers.local.IdentifiersDaoImpl;
import co.tallato.sdk.data.identifiers.local.IdentifiersDaoImpl_Factory;
import co.tallato.sdk.data.identifiers.local.IdentifiersDbHelper;
import co.tallato.sdk.data.identifiers.local.IdentifiersDbHelper_Factory;
import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl;
import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl_Factory;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepositoryImpl;
import co.tallato.sdk.data.userAccount.UserAccountRepositoryImpl_Factory;
import co.tallato.sdk.data.userAccount.local.UserAccountDaoImpl;
import co.tallato.sdk.data.userAccount.local.UserAccountDaoImpl_Factory;
import co.tallato.sdk.data.userAccount.local.UserAccountDbHelper_Factory;
import co.tallato.sdk.data.userAccount.local.UserAccountLocalEntityStoreImpl;
import co.tallato.sdk.data.userAccount.local.UserAccountLocalEntityStoreImpl_Factory;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.shopping_cart.GooglePayUtil;
import co.tallato.tutorial.TutorialManager;
import co.tallato.tutorial.TutorialManager_Factory;
import co.tallato.use_tickets.passview.PassViewFactory;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Object graph for the app. Each binding is held as a Provider. Those wrapped in DoubleCheck build
 * their instance on the first get() and return that same instance afterwards. They are therefore
 * single per component instance, not per process. A second DaggerAppComponent would hold its own
 * HTTP client, database helpers and event bus.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Not wrapped in DoubleCheck, so nothing is cached here and each get() goes back to the module.
   * In this graph only the cached tutorialManager consumes it, so it is asked once, when that
   * manager is first built.
   */
  private ConfigModule_ProvideConfHelperFactory configHelperFactory;
  private Provider<Gson> gson;
  private Provider<OkHttpClient> okHttpClient;
  private Provider<Cache> cache;
  private Provider<NetworkManager> networkManager;
  /**
   * Assigned in passing on the assetParser line in initialize. The config helper, identifiers and
   * user account chains read it later, so that line must stay ahead of them.
   */
  private Provider<Context> context;
  private Provider<Application> application;
  private Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapter;

  /**
   * Every Retrofit in this class (Overture, coroutine Overture, account and coroutine account)
   * takes the same okHttpClient and gson providers. They share one HTTP client, its cache and one
   * Gson setup, while each stays its own Retrofit instance.
   */
  private Provider<Retrofit> overtureRetrofit;
  private Provider<OvertureRestApi> overtureRestApi;
  private Provider<Retrofit> coroutineOvertureRetrofit;
  private Provider<CoroutineOvertureApi> coroutineOvertureApi;


  // resendReceipt declarations...
  private ResendReceiptRemoteRemoteEntityStoreImpl_Factory resendReceiptRemoteEntityStoreFactory;
  private Provider<ResendReceiptRemoteEntityStore> resendReceiptRemoteEntityStore;
  private Provider<ResendReceiptLocalEntityStore> resendReceiptLocalEntityStore;
  private ResendReceiptRepositoryImpl_Factory resendReceiptRepositoryFactory;
  private Provider<ResendReceiptRepository> resendReceiptRepository;


  //passes...
  private PassesRemoteEntityStoreImpl_Factory passesRemoteEntityStoreFactory;
  private Provider<PassesRemoteEntityStore> passesRemoteEntityStore;
  private Provider<PassesLocalEntityStore> passesLocalEntityStore;

  //credit pass...
  private CreditPassRemoteEntityStoreImpl_Factory creditPassRemoteEntityStoreFactory;
  private Provider<CreditPassRemoteEntityStore> creditPassRemoteEntityStore;
  private Provider<CreditPassLocalEntityStore> creditPassLocalEntityStore;
  private CreditPassRepositoryImpl_Factory creditPassRepositoryFactory;
  private Provider<CreditPassRepository> creditPassRepository;

  //notifications...
  private NotificationRemoteEntityStoreImpl_Factory notificationRemoteEntityStoreFactory;
  /**
   * The DB helper and the local store impl keep their own providers so that each is cached once.
   * The interface bindings are then made from those cached providers.
   */
  private Provider<NotificationRemoteEntityStore> notificationRemoteEntityStore;
  private Provider<NotificationDbHelper> notificationDbHelper;
  private Provider<NotificationLocalEntityStoreImpl> notificationLocalEntityStoreImpl;
  private Provider<NotificationLocalEntityStore> notificationLocalEntityStore;
  private Provider<NotificationRepositoryImpl> notificationRepositoryImpl;
  private Provider<NotificationRepository> notificationRepository;

  //fareMedium...
  private FareMediumRemoteEntityStoreImpl_Factory fareMediumRemoteEntityStoreFactory;
  private Provider<FareMediumRemoteEntityStore> fareMediumRemoteEntityStore;
  private Provider fareMediumDbHelper;
  private Provider<FareMediumLocalEntityStoreImpl> fareMediumLocalEntityStoreImpl;
  private Provider<FareMediumLocalEntityStore> fareMediumLocalEntityStore;
  private Provider<FareMediumRepositoryImpl> fareMediumRepositoryImpl;
  private Provider<FareMediumRepository> fareMediumRepository;

  //userPhoto...
  private UserPhotoRemoteEntityStoreImpl_Factory userPhotoRemoteEntityStoreFactory;
  private Provider<UserPhotoRemoteEntityStore> userPhotoRemoteEntityStore;
  private Provider<UserPhotoDbHelper> userPhotoDbHelper;
  private Provider<UserPhotoLocalEntityStoreImpl> userPhotoLocalEntityStoreImpl;
  private Provider<UserPhotoLocalEntityStore> userPhotoLocalEntityStore;
  private Provider<UserPhotoRepositoryImpl> userPhotoRepositoryImpl;
  private Provider<UserPhotoRepository> userPhotoRepository;
  private Provider<GetUserPhotoStatus> getUserPhotoStatus;
  /**
   * Plain factories with no caching; each get() asks the module again. Here they are read only by
   * the cached getUserPhotoStatus.
   */
  private AppModule_ProvidesThreadSchedulerFactory providesThreadSchedulerFactory;
  private AppModule_ProvidesPostExecutionSchedulerFactory postExecutionScheduler;

  private Provider<RxEventBus> rxEventBus;
  private Provider<BMNetwork> bmNetwork;
  private Provider<RxUtils> rxUtils;

  //security questions...
  private SecurityQuestionRemoteEntityStoreImpl_Factory securityQuestionRemoteEntityStoreFactory;
  private Provider<SecurityQuestionRemoteEntityStore>
      securityQuestionRemoteEntityStore;
  private Provider<SecurityQuestionLocalEntityStore> securityQuestionLocalEntityStore;
  private SecurityQuestionRepositoryImpl_Factory securityQuestionRepositoryFactory;
  private Provider<SecurityQuestionRepository>
      securityQuestionRepository;

  //ProductsRepository
  private Provider<ProductsRemoteStoreImpl>
      productsRemoteStoreImpl;
  private Provider<ProductsRemoteEntityStore>
      productsRemoteEntityStore;
  private Provider<ProductsLocalStoreImpl> productsLocalStoreImpl;
  private Provider<ProductsLocalEntityStore> productsLocalEntityStore;
  private Provider<ProductRepositoryImpl> productRepositoryImplProvider;

  //payments
  private Provider<PaymentsRepositoryImpl> paymentsRepositoryImpl;
  private Provider<PaymentsRepository> paymentsRepository;

  //discounts
  private DiscountRemoteEntityStoreImpl_Factory
      discountRemoteEntityStoreFactory;
  private Provider<DiscountRemoteEntityStore>
      discountRemoteEntityStore;
  private Provider<DiscountLocalEntityStore>
      discountLocalEntityStore;
  private DiscountRepositoryImpl_Factory discountRepositoryFactory;
  private Provider<DiscountRepository>
      discountRepository;

  //assets
  private Provider<AssetParser> assetParser;

  private Provider<UserAccountRepository> userAccountRepository;
  private Provider<UserAccountRepositoryImpl>
      userAccountRepositoryImplProvider;
  private Provider<UserAccountLocalEntityStoreImpl>
      userAccountLocalEntityStoreImplProvider;
  private Provider<UserAccountDaoImpl>
      userAccountDaoImplProvider;
  /**
   * Uncached, unlike the identifiers DB helper. Only the cached UserAccountDaoImpl consumes it, so
   * one helper is requested when that DAO is first built.
   */
  private UserAccountDbHelper_Factory userAccountDbHelperFactory;

  private Provider<IdentifiersRepositoryImpl> identifiersRepositoryImpl;
  private Provider<IdentifiersRepository> identifiersRepository;
  private Provider<IdentifiersLocalEntityStoreImpl>
      identifiersLocalEntityStoreImplProvider;
  private Provider<IdentifiersDaoImpl> identifiersDaoImplProvider;
  private Provider<IdentifiersDbHelper> identifiersDbHelperProvider;

  private Provider<TutorialManager> tutorialManager;

  private Provider<PassViewFactory> passViewFactory;

  private Provider<SharedPreferences> sharedPreferences;

  /**
   * These hold the same module instances the builder passed in. initialize creates every provider
   * from the builder's fields directly, so where these fields are assigned does not change the
   * graph.
   */
  private UiModule uiModule;

  private ConfigModule configModule;

  private AppModule appModule;

  private Provider<GooglePayUtil> googlePayUtil;

  private Provider<FormlyDelegatesValidator> formlyDelegatesValidator;

  private Provider<BmErrorHandler> bmErrorHandler;

  private Provider<Retrofit> accountRetrofit;

  private Provider<AccountRestApi> accountRestApi;

  private Provider<Retrofit> coroutineAccountRetrofit;

  private Provider<CoroutineAccountApi> coroutineAccountApi;

  // Builds the provider graph from the builder's modules.
  private void initialize(Builder builder) {
    // Order matters throughout this method. Each create() call captures the Provider objects it is
    // handed at that moment. Every provider must therefore be assigned before a later line passes
    // it on, or a null is captured and the failure only surfaces at get(). No service object is
    // built here, because DoubleCheck defers each construction to the first get(). If that
    // construction throws, nothing is cached and the next get() tries again.
    configModule = builder.configModule;
    // Assigns context in passing. The same cached Context feeds assetParser here, and later the
    // config helper, the identifiers chain and the user account chain. All consumers therefore get
    // one Context and one parser.
    assetParser = DoubleCheck.provider(AssetParser_Factory.create(context = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(builder.appModule))));
    rxUtils = DoubleCheck.provider(NetworkModule_ProvidesRxUtilsFactory.create(builder.networkModule));
    // Must come before everything below that takes the application: the network manager, HTTP
    // cache, every remote store, the DB helpers, shared preferences, analytics and the pass view
    // factory.
    application = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));
    networkManager = DoubleCheck.provider(NetworkModule_ProvideNetworkMangerFactory.create(builder.networkModule, application));
    // Built before okHttpClient because the client factory captures this provider. Since the
    // client is cached and every Retrofit reuses it, all HTTP traffic in this graph shares this
    // one cache.
    cache = DoubleCheck.provider(NetworkModule_ProvidesOkHttpCacheFactory.create(builder.networkModule, application));
    okHttpClient = DoubleCheck.provider(NetworkModule_ProvidesOkHttpClientFactory.create(builder.networkModule, cache));
    gson = DoubleCheck.provider(NetworkModule_ProvidesGsonFactory.create(builder.networkModule));
    // The REST and coroutine Overture Retrofits are separate instances over the same client and
    // Gson.
    overtureRetrofit = DoubleCheck.provider(NetworkModule_ProvideOvertureRetrofitFactory.create(builder.networkModule, okHttpClient, gson));
    overtureRestApi = DoubleCheck.provider(ApiModule_ProvidesOvertureRestApiFactory.create(builder.apiModule, overtureRetrofit));
    coroutineOvertureRetrofit = DoubleCheck.provider(NetworkModule_ProvideCoroutineOvertureRetrofitFactory.create(builder.networkModule, okHttpClient, gson));
    // The local alias and the field hold the same provider object. The resend receipt store below
    // gets it through the alias, the other remote stores through the field, and both paths reach
    // the same cached API.
    Provider coroutineOvertureApiProvider = coroutineOvertureApi = DoubleCheck.provider(ApiModule_ProvidesCoroutineOvertureApiFactory.create(builder.apiModule, coroutineOvertureRetrofit));
    // Remote stores take the application plus both the REST and the coroutine Overture APIs. This
    // factory itself is uncached, but it is reached only through the cached module binding on the
    // next line, so one store is built.
    resendReceiptRemoteEntityStoreFactory = ResendReceiptRemoteRemoteEntityStoreImpl_Factory.create(application, overtureRestApi, coroutineOvertureApiProvider);
    resendReceiptRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesResendReceiptRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule,
        resendReceiptRemoteEntityStoreFactory));
    Provider resendReceiptLocalStore = resendReceiptLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesResendReceiptLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        ResendReceiptLocalEntityStoreImpl_Factory.create()));
    // Every repository in this graph is built from the shared networkManager plus its own remote
    // and local store. Because those store providers are cached, the repository always sees the
    // same store instances.
    resendReceiptRepositoryFactory = ResendReceiptRepositoryImpl_Factory.create(networkManager, resendReceiptRemoteEntityStore, resendReceiptLocalStore);
    resendReceiptRepository = DoubleCheck.provider(RepositoryModule_ProvidesResendReceiptRepositoryFactory.create(builder.repositoryModule, resendReceiptRepositoryFactory));
    // Nothing in initialize reads this field; the providers above and below use builder.appModule
    // directly.
    appModule = builder.appModule;
    passesRemoteEntityStoreFactory = PassesRemoteEntityStoreImpl_Factory.create(application, overtureRestApi, coroutineOvertureApi);
    passesRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesPassesRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, passesRemoteEntityStoreFactory));
    Provider passesLocalStore = passesLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesPassLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        PassesLocalEntityStoreImpl_Factory.create()));
    passesRepositoryFactory = PassesRepositoryImpl_Factory.create(networkManager, passesRemoteEntityStore, passesLocalStore);
    passesRepository = DoubleCheck.provider(RepositoryModule_ProvidesPassesRepositoryFactory.create(builder.repositoryModule, passesRepositoryFactory));
    // This API is made from overtureRetrofit, the same Retrofit behind overtureRestApi, so
    // bmNetwork and the remote stores go through one base setup and HTTP client.
    apiProvider = DoubleCheck.provider(ApiModule_ProvidesAPIFactory.create(builder.apiModule, overtureRetrofit));
    bmNetwork = DoubleCheck.provider(NetworkModule_ProvidesBmNetworkFactory.create(builder.networkModule, application, apiProvider));
    notificationRemoteEntityStoreFactory = NotificationRemoteEntityStoreImpl_Factory.create(application, overtureRestApi, coroutineOvertureApi);
    notificationRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesNotificationRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule,
        notificationRemoteEntityStoreFactory));
    // One cached DB helper per component. The local store impl on the next line captures this
    // provider, so it is built on that single helper.
    Provider notificationDbHelperProvider = notificationDbHelper = DoubleCheck.provider(NotificationDbHelper_Factory.create(application));
    notificationLocalEntityStoreImpl = DoubleCheck.provider(NotificationLocalEntityStoreImpl_Factory.create(application, notificationDbHelperProvider));
    Provider notificationLocalStore = notificationLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesNotificationLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        notificationLocalEntityStoreImpl));
    notificationRepositoryImpl = DoubleCheck.provider(NotificationRepositoryImpl_Factory.create(networkManager, notificationRemoteEntityStore, notificationLocalStore));
    notificationRepository = DoubleCheck.provider(RepositoryModule_ProvidesNotificationRepositoryFactory.create(builder.repositoryModule, notificationRepositoryImpl));
    fareMediumRemoteEntityStoreFactory = FareMediumRemoteEntityStoreImpl_Factory.create(application, overtureRestApi, coroutineOvertureApi);
    fareMediumRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesFareMediumRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, fareMediumRemoteEntityStoreFactory));
    // Same layering as notifications: cached DB helper, then cached local store impl, then the
    // interface binding from the module.
    Provider fareMediumDbHelperProvider = fareMediumDbHelper = DoubleCheck.provider(FareMediumDbHelper_Factory.create(application));
    fareMediumLocalEntityStoreImpl = DoubleCheck.provider(FareMediumLocalEntityStoreImpl_Factory.create(application, fareMediumDbHelperProvider));
    Provider fareMediumLocalStore = fareMediumLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesFareMediumLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        fareMediumLocalEntityStoreImpl));
    fareMediumRepositoryImpl = DoubleCheck.provider(FareMediumRepositoryImpl_Factory.create(networkManager, fareMediumRemoteEntityStore, fareMediumLocalStore));
    fareMediumRepository = DoubleCheck.provider(RepositoryModule_ProvidesFareMediumRepositoryFactory.create(builder.repositoryModule, fareMediumRepositoryImpl));
    userPhotoRemoteEntityStoreFactory = UserPhotoRemoteEntityStoreImpl_Factory.create(application, overtureRestApi, coroutineOvertureApi);
    userPhotoRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesUserPhotoRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, userPhotoRemoteEntityStoreFactory));
    // Same helper, impl and interface layering as fare medium; the repository is then exposed both
    // as its impl and through the module binding, each cached.
    Provider userPhotoDbHelperProvider = userPhotoDbHelper = DoubleCheck.provider(UserPhotoDbHelper_Factory.create(application));
    userPhotoLocalEntityStoreImpl = DoubleCheck.provider(UserPhotoLocalEntityStoreImpl_Factory.create(application, userPhotoDbHelperProvider));
    Provider userPhotoLocalStore = userPhotoLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesUserPhotoLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        userPhotoLocalEntityStoreImpl));
    userPhotoRepositoryImpl = DoubleCheck.provider(UserPhotoRepositoryImpl_Factory.create(networkManager, userPhotoRemoteEntityStore, userPhotoLocalStore));
    userPhotoRepository = DoubleCheck.provider(RepositoryModule_ProvidesUserPhotoRepositoryFactory.create(builder.repositoryModule, userPhotoRepositoryImpl));
    // Neither scheduler factory is cached. getUserPhotoStatus is, so it receives one thread
    // scheduler and one post-execution scheduler when it is first built.
    providesThreadSchedulerFactory = AppModule_ProvidesThreadSchedulerFactory.create(builder.appModule);
    AppModule_ProvidesPostExecutionSchedulerFactory postExecutionSchedulerFactory = postExecutionScheduler = AppModule_ProvidesPostExecutionSchedulerFactory.create(builder.appModule);
    // Needs userPhotoRepository and both scheduler factories assigned above; moving it higher
    // would capture unset providers.
    getUserPhotoStatus = DoubleCheck.provider(GetUserPhotoStatus_Factory.create(userPhotoRepository, providesThreadSchedulerFactory, postExecutionSchedulerFactory, application));
    // Cached, so every class injecting RxEventBus from this component gets the same bus.
    // Publishers and subscribers only share one bus because of this caching.
    rxEventBus = DoubleCheck.provider(RxEventBus_Factory.create());
    securityQuestionRemoteEntityStoreFactory = SecurityQuestionRemoteEntityStoreImpl_Factory.create(application, overtureRestApi, coroutineOvertureApi);
    securityQuestionRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesSecurityRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, securityQuestionRemoteEntityStoreFactory));
    Provider securityQuestionLocalStore = securityQuestionLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesSecurityLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        SecurityQuestionLocalEntityStoreImpl_Factory.create()));
    securityQuestionRepositoryFactory = SecurityQuestionRepositoryImpl_Factory.create(networkManager, securityQuestionRemoteEntityStore, securityQuestionLocalStore);
    securityQuestionRepository = DoubleCheck.provider(RepositoryModule_ProvidesSecurityQuestionsFactory.create(builder.repositoryModule, securityQuestionRepositoryFactory));
    bmErrorHandler = DoubleCheck.provider(BmErrorHandler_Factory.create());
    // Must be assigned before tutorialManager, which captures this provider further down.
    sharedPreferences = DoubleCheck.provider(AppModule_ProvidesSharedPreferencesFactory.create(builder.appModule, application));
    analyticsPlatformAdapter = DoubleCheck.provider(AppModule_ProvidesAnalyticsHandlerFactory.create(builder.appModule, application));
    creditPassRemoteEntityStoreFactory = CreditPassRemoteEntityStoreImpl_Factory.create(application, overtureRestApi, coroutineOvertureApi);
    creditPassRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesCreditPassRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule,
        creditPassRemoteEntityStoreFactory));
    Provider creditPassLocalStore = creditPassLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesCreditPassLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        CreditPassLocalEntityStoreImpl_Factory.create()));
    creditPassRepositoryFactory = CreditPassRepositoryImpl_Factory.create(networkManager, creditPassRemoteEntityStore, creditPassLocalStore);
    creditPassRepository = DoubleCheck.provider(RepositoryModule_ProvidesCreditPassRepositoryFactory.create(builder.repositoryModule, creditPassRepositoryFactory));
    // Depends on context and assetParser from the first line and on sharedPreferences above. It
    // must stay after all three. The config helper factory it creates is uncached and is asked
    // only when tutorialManager is first built.
    tutorialManager = DoubleCheck.provider(TutorialManager_Factory.create(configHelperFactory = ConfigModule_ProvideConfHelperFactory.create(builder.configModule,
        context, assetParser), sharedPreferences));
    passViewFactory = DoubleCheck.provider(UiModule_ProvidePassViewFactoryFactory.create(builder.uiModule, application));
    googlePayUtil = DoubleCheck.provider(AppModule_ProvidesGooglePayUtilFactory.create(builder.appModule));
    // Unlike the other remote stores, products get only the REST API, not the coroutine API.
    productsRemoteStoreImpl = DoubleCheck.provider(ProductsRemoteStoreImpl_Factory.create(application, overtureRestApi));
    productsRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProductsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, productsRemoteStoreImpl));
    // The impl and the interface binding built from it are cached separately.
    productsLocalStoreImpl = DoubleCheck.provider(ProductsLocalStoreImpl_Factory.create());
    Provider productsLocalStore = productsLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProductsLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        productsLocalStoreImpl));
    productRepositoryImplProvider = DoubleCheck.provider(ProductRepositoryImpl_Factory.create(networkManager, productsRemoteEntityStore, productsLocalStore));
    productRepository = DoubleCheck.provider(RepositoryModule_ProductRepositoryFactory.create(builder.repositoryModule, productRepositoryImplProvider));
    // Same remote, local and repository layering as the other features, with both Overture APIs
    // passed to the remote store.
    paymentsRemoteEntityStoreFactory = PaymentsRemoteEntityStoreImpl_Factory.create(application, overtureRestApi, coroutineOvertureApi);
    paymentsRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_PaymentsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, paymentsRemoteEntityStoreFactory));
    Provider paymentsLocalStore = paymentsLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_PaymentsLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        PaymentsLocalEntityStoreImpl_Factory.create()));
    paymentsRepositoryImpl = DoubleCheck.provider(PaymentsRepositoryImpl_Factory.create(networkManager, paymentsRemoteEntityStoreProvider, paymentsLocalStore));
    paymentsRepository = DoubleCheck.provider(RepositoryModule_PaymentsRepositoryFactory.create(builder.repositoryModule, paymentsRepositoryImpl));
    discountRemoteEntityStoreFactory = DiscountRemoteEntityStoreImpl_Factory.create(application, overtureRestApi, coroutineOvertureApi);
    discountRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesDiscountsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule,
        discountRemoteEntityStoreFactory));
    Provider discountLocalStore = discountLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesDiscountLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        DiscountLocalEntityStoreImpl_Factory.create()));
    discountRepositoryFactory = DiscountRepositoryImpl_Factory.create(networkManager, discountRemoteEntityStore, discountLocalStore);
    discountRepository = DoubleCheck.provider(RepositoryModule_ProvidesDiscountRepositoryFactory.create(builder.repositoryModule, discountRepositoryFactory));
    // Built innermost first: DB helper, DAO, local store, repository, each cached and each taking
    // context. This whole chain must finish before the user account chain, whose DAO takes
    // identifiersRepository.
    identifiersRepositoryImpl = DoubleCheck.provider(IdentifiersRepositoryImpl_Factory.create(identifiersLocalEntityStoreImplProvider = DoubleCheck.provider(IdentifiersLocalEntityStoreImpl_Factory.create(identifiersDaoImplProvider = DoubleCheck.provider(IdentifiersDaoImpl_Factory.create(identifiersDbHelperProvider = DoubleCheck.provider(IdentifiersDbHelper_Factory.create(context)),
        context)), context))));
    identifiersRepository = DoubleCheck.provider(RepositoryModule_ProvidesIdentifiersRepositoryFactory.create(builder.repositoryModule, identifiersRepositoryImpl));
    // UserAccountDaoImpl captures identifiersRepository, which is assigned just above. Its DB
    // helper comes from an uncached factory and is asked once, when the cached DAO is first built.
    userAccountRepositoryImplProvider = DoubleCheck.provider(UserAccountRepositoryImpl_Factory.create(userAccountLocalEntityStoreImplProvider = DoubleCheck.provider(UserAccountLocalEntityStoreImpl_Factory.create(userAccountDaoImplProvider = DoubleCheck.provider(UserAccountDaoImpl_Factory.create(userAccountDbHelperFactory = UserAccountDbHelper_Factory.create(context),
        context, identifiersRepository)), context))));
    userAccountRepository = DoubleCheck.provider(RepositoryModule_ProvidesUserAccountRepositoryFactory.create(builder.repositoryModule, userAccountRepositoryImplProvider));
    uiModule = builder.uiModule;
    formlyDelegatesValidator = DoubleCheck.provider(FormlyDelegatesValidator_Factory.create());
    // The account APIs use their own Retrofits but the same okHttpClient and gson. They therefore
    // share the HTTP cache and Gson setup with the Overture APIs.
    accountRetrofit = DoubleCheck.provider(NetworkModule_ProvideAccountRetrofitFactory.create(builder.networkModule, okHttpClient, gson));
    accountRestApi = DoubleCheck.provider(ApiModule_ProvidesAccountRestApiFactory.create(builder.apiModule, accountRetrofit));
    coroutineAccountRetrofit = DoubleCheck.provider(NetworkModule_ProvideCoroutineAccountRetrofitFactory.create(builder.networkModule, okHttpClient, gson));
    coroutineAccountApi = DoubleCheck.provider(ApiModule_ProvidesCoroutineAccountApiFactory.create(builder.apiModule, coroutineAccountRetrofit));
  }

}
