package co.tallato.di.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import co.tallato.AssetParser;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.data.authentication.AuthenticationRepositoryImpl;
import co.tallato.data.authentication.local.AuthenticationLocalEntityStore;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStore;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl;
import co.tallato.data.credit_pass.CreditPassRepositoryImpl_Factory;
import co.tallato.data.credit_pass.local.CreditPassLocalEntityStore;
import co.tallato.data.credit_pass.remote.CreditPassRemoteEntityStore;
import co.tallato.data.credit_pass.remote.CreditPassRemoteEntityStoreImpl_Factory;
import co.tallato.data.discount.DiscountRepositoryImpl_Factory;
import co.tallato.data.discount.local.DiscountLocalEntityStore;
import co.tallato.data.discount.remote.DiscountRemoteEntityStore;
import co.tallato.data.discount.remote.DiscountRemoteEntityStoreImpl_Factory;
import co.tallato.data.fare_capping.FareCappingRepositoryImpl;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStoreImpl_Factory;
import co.tallato.data.fare_medium.FareMediumRepositoryImpl;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStore;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStore;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl_Factory;
import co.tallato.data.manage.ManageRepositoryImpl;
import co.tallato.data.manage.local.ManageLocalEntityStore;
import co.tallato.data.manage.remote.ManageRemoteEntityStore;
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl_Factory;
import co.tallato.data.native_app_support.NativeAppSupportRepositoryImpl_Factory;
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStore;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStore;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStoreImpl_Factory;
import co.tallato.data.net.AccountRestApi;
import co.tallato.data.net.CoroutineAccountApi;
import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;
import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.newStoreFilters.NewFiltersRepositoryImpl_Factory;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStore;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStore;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStoreImpl_Factory;
import co.tallato.data.notification.NotificationRepositoryImpl;
import co.tallato.data.notification.local.NotificationDbHelper;
import co.tallato.data.notification.local.NotificationLocalEntityStore;
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl;
import co.tallato.data.notification.remote.NotificationRemoteEntityStore;
import co.tallato.data.notification.remote.NotificationRemoteEntityStoreImpl_Factory;
import co.tallato.data.notification_settings.NotificationSettingsRepositoryImpl_Factory;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStore;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStoreImpl_Factory;
import co.tallato.data.passes.PassesRepositoryImpl_Factory;
import co.tallato.data.passes.local.PassesLocalEntityStore;
import co.tallato.data.passes.remote.PassesRemoteEntityStore;
import co.tallato.data.passes.remote.PassesRemoteEntityStoreImpl_Factory;
import co.tallato.data.payments.PaymentsRepositoryImpl;
import co.tallato.data.payments.local.PaymentsLocalEntityStore;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStore;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStoreImpl_Factory;
import co.tallato.data.product.ProductRepositoryImpl;
import co.tallato.data.product.local.ProductsLocalEntityStore;
import co.tallato.data.product.local.ProductsLocalStoreImpl;
import co.tallato.data.product.remote.ProductsRemoteEntityStore;
import co.tallato.data.product.remote.ProductsRemoteStoreImpl;
import co.tallato.data.purchase_history.OrderHistoryRepositoryImpl_Factory;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStore;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStore;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStoreImpl_Factory;
import co.tallato.data.resend_receipt.ResendReceiptRepositoryImpl_Factory;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStore;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteEntityStore;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteRemoteEntityStoreImpl_Factory;
import co.tallato.data.schedules.GTFSRepositoryImpl_Factory;
import co.tallato.data.schedules.local.GTFSLocalEntityStore;
import co.tallato.data.schedules.local.GTFSLocalEntityStoreImpl_Factory;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStoreImpl_Factory;
import co.tallato.data.securityquestions.SecurityQuestionRepositoryImpl_Factory;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStore;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStore;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStoreImpl_Factory;
import co.tallato.data.send_ticket.SendPassRepositoryImpl_Factory;
import co.tallato.data.send_ticket.local.SendPassLocalEntityStore;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStore;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStoreImpl_Factory;
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStore;
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStoreImpl_Factory;
import co.tallato.data.subscriptions.SubscriptionsRepositoryImpl_Factory;
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStore;
import co.tallato.data.ticket_history.TicketHistoryRepositoryImpl_Factory;
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStore;
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStore;
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStoreImpl_Factory;
import co.tallato.data.ticket_storage.TransferPassRepositoryImpl_Factory;
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStore;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStore;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStoreImpl_Factory;
import co.tallato.data.userphoto.UserPhotoRepositoryImpl;
import co.tallato.data.userphoto.local.UserPhotoDbHelper;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStore;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStore;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStoreImpl_Factory;
import co.tallato.data.voucher_redeem.VoucherRedeemRepositoryImpl_Factory;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStore;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStore;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStoreImpl_Factory;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.AppModule_ProvidesPostExecutionSchedulerFactory;
import co.tallato.di.modules.AppModule_ProvidesThreadSchedulerFactory;
import co.tallato.di.modules.ConfigModule;
import co.tallato.di.modules.ConfigModule_ProvideConfHelperFactory;
import co.tallato.di.modules.UiModule;
import co.tallato.domain.interactor.userphoto.GetUserPhoto;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus;
import co.tallato.domain.interactor.userphoto.SetUserPhoto;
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
import co.tallato.domain.repository.PassesRepository;
import co.tallato.domain.repository.PaymentsRepository;
import co.tallato.domain.repository.ProductRepository;
import co.tallato.domain.repository.ResendReceiptRepository;
import co.tallato.domain.repository.SecurityQuestionRepository;
import co.tallato.domain.repository.SendPassRepository;
import co.tallato.domain.repository.StoreFiltersRepository;
import co.tallato.domain.repository.SubscriptionsRepository;
import co.tallato.domain.repository.TicketHistoryRepository;
import co.tallato.domain.repository.TransferPassRepository;
import co.tallato.domain.repository.UserPhotoRepository;
import co.tallato.domain.repository.VoucherRedeemRepository;
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl;
import co.tallato.sdk.data.identifiers.local.IdentifiersDaoImpl;
import co.tallato.sdk.data.identifiers.local.IdentifiersDbHelper;
import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepositoryImpl;
import co.tallato.sdk.data.userAccount.local.UserAccountDaoImpl;
import co.tallato.sdk.data.userAccount.local.UserAccountDbHelper_Factory;
import co.tallato.sdk.data.userAccount.local.UserAccountLocalEntityStoreImpl;
import co.tallato.sdk.network_impl.API;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.shopping_cart.GooglePayUtil;
import co.tallato.tutorial.TutorialManager;
import co.tallato.use_tickets.passview.PassViewFactory;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger-generated implementation of {@link AppComponent}, holding the providers and
 * factories of the application's dependency graph.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * None of these fields has an initializer. Their declaration order therefore carries no
     * meaning and can be regrouped freely. Features are interleaved here, but each field is still
     * only a slot for one binding.
     */
    private Provider<BMNetwork> bmNetworkProvider;
    /**
     * The concrete PaymentsRepositoryImpl provider and the PaymentsRepository interface provider
     * are separate fields. Code typed against the domain interface can only be fed from the
     * interface-typed one. The same concrete/interface pairing recurs for notification, fare
     * medium, manage, user photo, authentication, fare capping, product, identifiers and user
     * account.
     */
    private Provider<PaymentsRepositoryImpl> paymentsRepositoryImplProvider;
    private Provider<TicketHistoryRepository> ticketHistoryRepositoryProvider;
    /**
     * This field is typed as the generated factory class, not as Provider. It can hold only that
     * factory, never a wrapper such as DoubleCheck. Every other *_Factory field below follows the
     * same rule.
     */
    private NotificationRemoteEntityStoreImpl_Factory notificationRemoteEntityStoreImplFactory;
    private Provider<PaymentsRepository> paymentsRepositoryProvider;
    private NotificationSettingsRemoteEntityStoreImpl_Factory notificationSettingsRemoteEntityStoreImplFactory;
    private Provider<NotificationRemoteEntityStore> notificationRemoteEntityStoreProvider;
    private DiscountRemoteEntityStoreImpl_Factory discountRemoteEntityStoreImplFactory;
    private Provider<NotificationSettingsRemoteEntityStore> notificationSettingsRemoteEntityStoreProvider;
    private Provider<NotificationDbHelper> notificationDbHelperProvider;
    private Provider<DiscountRemoteEntityStore> discountRemoteEntityStoreProvider;
    private Provider<NotificationSettingsLocalEntityStore> notificationSettingsLocalEntityStoreProvider;
    private Provider<NotificationLocalEntityStoreImpl> notificationLocalEntityStoreImplProvider;
    private Provider<DiscountLocalEntityStore> discountLocalEntityStoreProvider;
    private NotificationSettingsRepositoryImpl_Factory notificationSettingsRepositoryImplFactory;
    private Provider<NotificationLocalEntityStore> notificationLocalEntityStoreProvider;
    private DiscountRepositoryImpl_Factory discountRepositoryImplFactory;
    private Provider<NotificationSettingsRepository> notificationSettingsRepositoryProvider;
    private Provider<NotificationRepositoryImpl> notificationRepositoryImplProvider;
    private Provider<DiscountRepository> discountRepositoryProvider;
    private NativeAppSupportRemoteEntityStoreImpl_Factory nativeAppSupportRemoteEntityStoreImplFactory;
    private Provider<NotificationRepository> notificationRepositoryProvider;
    /**
     * The identifiers chain runs through helper, DAO, local store, repository implementation and
     * the repository interface. Each link has its own field, as they do for user account.
     */
    private Provider<IdentifiersDbHelper> identifiersDbHelperProvider;
    private Provider<NativeAppSupportRemoteEntityStore> nativeAppSupportRemoteEntityStoreProvider;
    private FareMediumRemoteEntityStoreImpl_Factory fareMediumRemoteEntityStoreImplFactory;
    private Provider<IdentifiersDaoImpl> identifiersDaoImplProvider;
    private Provider<NativeAppSupportLocalEntityStore> nativeAppSupportLocalEntityStoreProvider;
    private Provider<FareMediumRemoteEntityStore> fareMediumRemoteEntityStoreProvider;
    private Provider<IdentifiersLocalEntityStoreImpl> identifiersLocalEntityStoreImplProvider;
    private NativeAppSupportRepositoryImpl_Factory nativeAppSupportRepositoryImplFactory;
    /**
     * The raw Provider type means get() returns Object here. Any code that reads this field has to
     * cast the result itself, and the compiler will not check that cast against the fare medium
     * helper type.
     */
    private Provider fareMediumDbHelperProvider;
    private Provider<IdentifiersRepositoryImpl> identifiersRepositoryImplProvider;
    private Provider<NativeAppSupportRepository> nativeAppSupportRepositoryProvider;
    private Provider<FareMediumLocalEntityStoreImpl> fareMediumLocalEntityStoreImplProvider;
    private Provider<IdentifiersRepository> identifiersRepositoryProvider;
    private ManageRemoteEntityStoreImpl_Factory manageRemoteEntityStoreImplFactory;
    private Provider<FareMediumLocalEntityStore> fareMediumLocalEntityStoreProvider;
    /**
     * UserAccountDbHelper is held through its generated factory type, unlike
     * identifiersDbHelperProvider, which is typed as Provider.
     */
    private UserAccountDbHelper_Factory userAccountDbHelperFactory;
    private Provider<ManageRemoteEntityStore> manageRemoteEntityStoreProvider;
    private Provider<FareMediumRepositoryImpl> fareMediumRepositoryImplProvider;
    private Provider<UserAccountDaoImpl> userAccountDaoImplProvider;
    private Provider<ManageLocalEntityStore> manageLocalEntityStoreProvider;
    private Provider<FareMediumRepository> fareMediumRepositoryProvider;
    private Provider<UserAccountLocalEntityStoreImpl> userAccountLocalEntityStoreImplProvider;
    private Provider<ManageRepositoryImpl> manageRepositoryImplProvider;
    private UserPhotoRemoteEntityStoreImpl_Factory userPhotoRemoteEntityStoreImplFactory;
    private Provider<UserAccountRepositoryImpl> userAccountRepositoryImplProvider;
    private Provider<ManageRepository> manageRepositoryProvider;
    private Provider<UserPhotoRemoteEntityStore> userPhotoRemoteEntityStoreProvider;
    private Provider<UserAccountRepository> userAccountRepositoryProvider;
    private Provider<GetUserPhoto> getUserPhotoProvider;
    private Provider<UserPhotoDbHelper> userPhotoDbHelperProvider;
    private Provider<FormlyDelegatesValidator> formlyDelegatesValidatorProvider;
    private Provider<SetUserPhoto> setUserPhotoProvider;
    private Provider<UserPhotoLocalEntityStoreImpl> userPhotoLocalEntityStoreImplProvider;
    /**
     * This is one of four Provider<Retrofit> fields, along with coroutineAccountRetrofitProvider,
     * overtureRetrofitProvider and coroutineOvertureRetrofitProvider. They share one type, so the
     * compiler will accept any of them where another is meant. Only the field name tells them
     * apart.
     */
    private Provider<Retrofit> accountRetrofitProvider;
    private GTFSRemoteEntityStoreImpl_Factory gtfsRemoteEntityStoreImplFactory;
    private Provider<UserPhotoLocalEntityStore> userPhotoLocalEntityStoreProvider;
    private Provider<AccountRestApi> accountRestApiProvider;
    private Provider<GTFSRemoteEntityStore> gtfsRemoteEntityStoreProvider;
    private Provider<UserPhotoRepositoryImpl> userPhotoRepositoryImplProvider;
    /**
     * This is the account counterpart of coroutineOvertureRetrofitProvider, sitting beside
     * coroutineAccountApiProvider.
     */
    private Provider<Retrofit> coroutineAccountRetrofitProvider;
    /**
     * The GTFS local store appears both as a generated factory and as a Provider of the
     * GTFSLocalEntityStore interface. Most features have only the remote store in factory form, so
     * this one differs.
     */
    private GTFSLocalEntityStoreImpl_Factory gtfsLocalEntityStoreImplFactory;
    private Provider<UserPhotoRepository> userPhotoRepositoryProvider;
    private Provider<CoroutineAccountApi> coroutineAccountApiProvider;
    private Provider<GTFSLocalEntityStore> gtfsLocalEntityStoreProvider;
    private AppModule_ProvidesThreadSchedulerFactory providesThreadSchedulerFactory;
    private Provider<AuthenticationRemoteEntityStoreImpl> authenticationRemoteEntityStoreImplProvider;
    private GTFSRepositoryImpl_Factory gtfsRepositoryImplFactory;
    private AppModule_ProvidesPostExecutionSchedulerFactory providesPostExecutionSchedulerFactory;
    private Provider<AuthenticationRemoteEntityStore> authenticationRemoteEntityStoreProvider;
    private Provider<GTFSRepository> gtfsRepositoryProvider;
    private Provider<GetUserPhotoStatus> getUserPhotoStatusProvider;
    private Provider<AuthenticationLocalEntityStore> authenticationLocalEntityStoreProvider;
    private FareCappingRemoteEntityStoreImpl_Factory fareCappingRemoteEntityStoreImplFactory;
    private Provider<RxEventBus> rxEventBusProvider;
    private Provider<AuthenticationRepositoryImpl> authenticationRepositoryImplProvider;
    private Provider<FareCappingRemoteEntityStore> fareCappingRemoteEntityStoreProvider;
    /**
     * The module instance is kept as a field, so every binding drawn from ConfigModule comes from
     * this one object held by the component. provideConfHelperFactory is the factory for one of
     * those bindings.
     */
    private ConfigModule configModule;
    private SecurityQuestionRemoteEntityStoreImpl_Factory securityQuestionRemoteEntityStoreImplFactory;
    private Provider<AuthenticationRepository> authenticationRepositoryProvider;
    private Provider<FareCappingLocalEntityStore> fareCappingLocalEntityStoreProvider;
    /**
     * AppModule is held the same way. providesThreadSchedulerFactory and
     * providesPostExecutionSchedulerFactory are both factories for bindings from AppModule, so
     * they share this one instance.
     */
    private AppModule appModule;
    private Provider<SecurityQuestionRemoteEntityStore> securityQuestionRemoteEntityStoreProvider;
    private SendPassRemoteEntityStoreImpl_Factory sendPassRemoteEntityStoreImplFactory;
    private Provider<FareCappingRepositoryImpl> fareCappingRepositoryImplProvider;
    /**
     * UiModule is held as a single instance per component, like the other module fields.
     */
    private UiModule uiModule;
    private Provider<SecurityQuestionLocalEntityStore> securityQuestionLocalEntityStoreProvider;
    private Provider<SendPassRemoteEntityStore> sendPassRemoteEntityStoreProvider;
    private Provider<FareCappingRepository> fareCappingRepositoryProvider;
    /**
     * Application is a subclass of Context, yet contextProvider and applicationProvider are
     * distinct fields. Each is looked up by its own declared type, so a consumer asking for
     * Context is served from this field and never from applicationProvider.
     */
    private Provider<Context> contextProvider;
    private SecurityQuestionRepositoryImpl_Factory securityQuestionRepositoryImplFactory;
    private Provider<SendPassLocalEntityStore> sendPassLocalEntityStoreProvider;
    private NewFiltersRemoteEntityStoreImpl_Factory newFiltersRemoteEntityStoreImplFactory;
    private Provider<AssetParser> assetParserProvider;
    private Provider<SecurityQuestionRepository> securityQuestionRepositoryProvider;
    private SendPassRepositoryImpl_Factory sendPassRepositoryImplFactory;
    private Provider<NewFiltersRemoteEntityStore> newFiltersRemoteEntityStoreProvider;
    private Provider<RxUtils> rxUtilsProvider;
    /**
     * BmErrorHandler and ErrorHandler each have their own field. Consumers typed against
     * ErrorHandler are served through errorHandlerProvider, not through this one.
     */
    private Provider<BmErrorHandler> bmErrorHandlerProvider;
    private Provider<SendPassRepository> sendPassRepositoryProvider;
    private Provider<NewFiltersLocalEntityStore> newFiltersLocalEntityStoreProvider;
    /**
     * Kept apart from contextProvider because the two are bound by different types, even though an
     * Application is also a Context.
     */
    private Provider<Application> applicationProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private OrderHistoryRemoteEntityStoreImpl_Factory orderHistoryRemoteEntityStoreImplFactory;
    private NewFiltersRepositoryImpl_Factory newFiltersRepositoryImplFactory;
    private Provider<NetworkManager> networkManagerProvider;
    private Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;
    private Provider<OrderHistoryRemoteEntityStore> orderHistoryRemoteEntityStoreProvider;
    /**
     * The field is typed as StoreFiltersRepository, while its factory is
     * NewFiltersRepositoryImpl_Factory. The package name and the interface name differ for this
     * feature.
     */
    private Provider<StoreFiltersRepository> storeFiltersRepositoryProvider;
    /**
     * The OkHttp Cache has its own provider, separate from okHttpClientProvider. Code that needs
     * only the cache can obtain it without reaching through the client.
     */
    private Provider<Cache> cacheProvider;
    private CreditPassRemoteEntityStoreImpl_Factory creditPassRemoteEntityStoreImplFactory;
    private Provider<OrderHistoryLocalEntityStore> orderHistoryLocalEntityStoreProvider;
    private TransferPassRemoteEntityStoreImpl_Factory transferPassRemoteEntityStoreImplFactory;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<CreditPassRemoteEntityStore> creditPassRemoteEntityStoreProvider;
    private OrderHistoryRepositoryImpl_Factory orderHistoryRepositoryImplFactory;
    private Provider<TransferPassRemoteEntityStore> transferPassRemoteEntityStoreProvider;
    private Provider<Gson> gsonProvider;
    private Provider<CreditPassLocalEntityStore> creditPassLocalEntityStoreProvider;
    private Provider<OrderHistoryRepository> orderHistoryRepositoryProvider;
    private Provider<TransferPassLocalEntityStore> transferPassLocalEntityStoreProvider;
    /**
     * overtureRetrofitProvider and coroutineOvertureRetrofitProvider sit beside
     * overtureRestApiProvider and coroutineOvertureApiProvider. Keep each Retrofit field paired
     * with the API field of the same prefix when editing.
     */
    private Provider<Retrofit> overtureRetrofitProvider;
    private CreditPassRepositoryImpl_Factory creditPassRepositoryImplFactory;
    private SubscriptionsRemoteEntityStoreImpl_Factory subscriptionsRemoteEntityStoreImplFactory;
    private TransferPassRepositoryImpl_Factory transferPassRepositoryImplFactory;
    private Provider<OvertureRestApi> overtureRestApiProvider;
    private Provider<CreditPassRepository> creditPassRepositoryProvider;
    private Provider<SubscriptionsRemoteEntityStore> subscriptionsRemoteEntityStoreProvider;
    private Provider<TransferPassRepository> transferPassRepositoryProvider;
    private Provider<Retrofit> coroutineOvertureRetrofitProvider;
    private ConfigModule_ProvideConfHelperFactory provideConfHelperFactory;
    private Provider<SubscriptionsLocalEntityStore> subscriptionsLocalEntityStoreProvider;
    private Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;
    private Provider<TutorialManager> tutorialManagerProvider;
    private SubscriptionsRepositoryImpl_Factory subscriptionsRepositoryImplFactory;
    /**
     * The field name has a single "Remote", but its class
     * ResendReceiptRemoteRemoteEntityStoreImpl_Factory has two. Search by the class name when
     * tracing this binding.
     */
    private ResendReceiptRemoteRemoteEntityStoreImpl_Factory resendReceiptRemoteEntityStoreImplFactory;
    private Provider<PassViewFactory> passViewFactoryProvider;
    private Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;
    private Provider<ResendReceiptRemoteEntityStore> resendReceiptRemoteEntityStoreProvider;
    private Provider<GooglePayUtil> googlePayUtilProvider;
    private VoucherRedeemRemoteEntityStoreImpl_Factory voucherRedeemRemoteEntityStoreImplFactory;
    private Provider<ResendReceiptLocalEntityStore> resendReceiptLocalEntityStoreProvider;
    private Provider<ProductsRemoteStoreImpl> productsRemoteStoreImplProvider;
    private Provider<VoucherRedeemRemoteEntityStore> voucherRedeemRemoteEntityStoreProvider;
    private ResendReceiptRepositoryImpl_Factory resendReceiptRepositoryImplFactory;
    private Provider<ProductsRemoteEntityStore> productsRemoteEntityStoreProvider;
    private Provider<VoucherRedeemLocalEntityStore> voucherRedeemLocalEntityStoreProvider;
    private Provider<ResendReceiptRepository> resendReceiptRepositoryProvider;
    private Provider<ProductsLocalStoreImpl> productsLocalStoreImplProvider;
    private VoucherRedeemRepositoryImpl_Factory voucherRedeemRepositoryImplFactory;
    private PassesRemoteEntityStoreImpl_Factory passesRemoteEntityStoreImplFactory;
    private Provider<ProductsLocalEntityStore> productsLocalEntityStoreProvider;
    private Provider<VoucherRedeemRepository> voucherRedeemRepositoryProvider;
    private Provider<PassesRemoteEntityStore> passesRemoteEntityStoreProvider;
    private Provider<ProductRepositoryImpl> productRepositoryImplProvider;
    /**
     * This is the ErrorHandler-typed counterpart to bmErrorHandlerProvider.
     */
    private Provider<ErrorHandler> errorHandlerProvider;
    private Provider<PassesLocalEntityStore> passesLocalEntityStoreProvider;
    private Provider<ProductRepository> productRepositoryProvider;
    private TicketHistoryRemoteEntityStoreImpl_Factory ticketHistoryRemoteEntityStoreImplFactory;
    private PassesRepositoryImpl_Factory passesRepositoryImplFactory;
    private PaymentsRemoteEntityStoreImpl_Factory paymentsRemoteEntityStoreImplFactory;
    private Provider<TicketHistoryRemoteEntityStore> ticketHistoryRemoteEntityStoreProvider;
    private Provider<PassesRepository> passesRepositoryProvider;
    private Provider<PaymentsRemoteEntityStore> paymentsRemoteEntityStoreProvider;
    private Provider<TicketHistoryLocalEntityStore> ticketHistoryLocalEntityStoreProvider;
    /**
     * API and BMNetwork (bmNetworkProvider) both come from the sdk network_impl package and are
     * held as separate bindings.
     */
    private Provider<API> apiProvider;
    private Provider<PaymentsLocalEntityStore> paymentsLocalEntityStoreProvider;
    private TicketHistoryRepositoryImpl_Factory ticketHistoryRepositoryImplFactory;

    /**
     * Each call returns a new Builder. Nothing set on one builder carries over to another.
     */
    public static Builder builder() {
        return new Builder();
    }
}
