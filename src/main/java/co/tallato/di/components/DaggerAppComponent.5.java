package co.tallato.di.components;

import android.app.Application;
import android.content.Context;

import co.tallato.AssetParser;
import co.tallato.data.authentication.AuthenticationRepositoryImpl;
import co.tallato.data.authentication.AuthenticationRepositoryImpl_Factory;
import co.tallato.data.authentication.local.AuthenticationLocalEntityStore;
import co.tallato.data.authentication.local.AuthenticationLocalEntityStoreImpl_Factory;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStore;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl_Factory;
import co.tallato.data.fare_capping.FareCappingRepositoryImpl;
import co.tallato.data.fare_capping.FareCappingRepositoryImpl_Factory;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStoreImpl_Factory;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStoreImpl_Factory;
import co.tallato.data.manage.ManageRepositoryImpl;
import co.tallato.data.manage.ManageRepositoryImpl_Factory;
import co.tallato.data.manage.local.ManageLocalEntityStore;
import co.tallato.data.manage.local.ManageLocalEntityStoreImpl_Factory;
import co.tallato.data.manage.remote.ManageRemoteEntityStore;
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl_Factory;
import co.tallato.data.native_app_support.NativeAppSupportRepositoryImpl_Factory;
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStore;
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStoreImpl_Factory;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStore;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStoreImpl_Factory;
import co.tallato.data.net.AccountRestApi;
import co.tallato.data.net.CoroutineAccountApi;
import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;
import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.newStoreFilters.NewFiltersRepositoryImpl_Factory;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStore;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStoreImpl_Factory;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStore;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStoreImpl_Factory;
import co.tallato.data.notification_settings.NotificationSettingsRepositoryImpl_Factory;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStoreImpl_Factory;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStore;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStoreImpl_Factory;
import co.tallato.data.purchase_history.OrderHistoryRepositoryImpl_Factory;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStore;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStoreImpl_Factory;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStore;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStoreImpl_Factory;
import co.tallato.data.schedules.GTFSRepositoryImpl_Factory;
import co.tallato.data.schedules.local.GTFSLocalEntityStore;
import co.tallato.data.schedules.local.GTFSLocalEntityStoreImpl_Factory;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStoreImpl_Factory;
import co.tallato.data.send_ticket.SendPassRepositoryImpl_Factory;
import co.tallato.data.send_ticket.local.SendPassLocalEntityStore;
import co.tallato.data.send_ticket.local.SendPassLocalEntityStoreImpl_Factory;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStore;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStoreImpl_Factory;
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStore;
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStoreImpl_Factory;
import co.tallato.data.subscriptions.SubscriptionsRepositoryImpl_Factory;
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStore;
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStoreImpl_Factory;
import co.tallato.data.ticket_history.TicketHistoryRepositoryImpl_Factory;
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStore;
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStoreImpl_Factory;
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStore;
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStoreImpl_Factory;
import co.tallato.data.ticket_storage.TransferPassRepositoryImpl_Factory;
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStore;
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStoreImpl_Factory;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStore;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStoreImpl_Factory;
import co.tallato.data.voucher_redeem.VoucherRedeemRepositoryImpl_Factory;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStore;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStoreImpl_Factory;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStore;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStoreImpl_Factory;
import co.tallato.di.modules.AppModule_ProvideErrorHandlerFactory;
import co.tallato.di.modules.ConfigModule;
import co.tallato.di.modules.LocalEntityStoreModule_ManageLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesAuthenticationLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesGTFSLocalEntityStoreImplFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesNotificationSettingsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesOrderHistoryLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesSubscriptionsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesTransferPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesVoucherRedeemLocalEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ManageRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesAuthenticationRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesGTFSRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNotificationSettingsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesOrderHistoryRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesSubscriptionsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesTransferPassRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesVoucherRedeemRemoteEntityStoreFactory;
import co.tallato.di.modules.RepositoryModule_ManageRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesAuthenticationRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesFareCappingRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesGTFSRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesNativeAppSupportRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesNotificationSettingsRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesOrderHistoryRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesSendPassRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesStoreFiltersRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesTicketHistoryRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesTransferPassRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesVoucherRedeemRepositoryFactory;
import co.tallato.domain.interactor.userphoto.GetUserPhoto;
import co.tallato.domain.interactor.userphoto.GetUserPhoto_Factory;
import co.tallato.domain.interactor.userphoto.SetUserPhoto;
import co.tallato.domain.interactor.userphoto.SetUserPhoto_Factory;
import co.tallato.domain.model.common.ErrorHandler;
import co.tallato.domain.repository.AuthenticationRepository;
import co.tallato.domain.repository.FareCappingRepository;
import co.tallato.domain.repository.GTFSRepository;
import co.tallato.domain.repository.ManageRepository;
import co.tallato.domain.repository.NativeAppSupportRepository;
import co.tallato.domain.repository.NotificationSettingsRepository;
import co.tallato.domain.repository.OrderHistoryRepository;
import co.tallato.domain.repository.SendPassRepository;
import co.tallato.domain.repository.StoreFiltersRepository;
import co.tallato.domain.repository.SubscriptionsRepository;
import co.tallato.domain.repository.TicketHistoryRepository;
import co.tallato.domain.repository.TransferPassRepository;
import co.tallato.domain.repository.UserPhotoRepository;
import co.tallato.domain.repository.VoucherRedeemRepository;
import co.tallato.helpers.RxUtils;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Component holding one Provider field per binding. The fields are filled in during initialization
 * and only read after that, so each get() walks a provider graph that is already built.
 */
public final class DaggerAppComponent implements AppComponent {
  private ConfigModule configModule;

  /**
   * contextProvider through identifiersRepositoryProvider, networkManagerProvider and
   * userPhotoRepositoryProvider are read by initialize2 but never assigned in it. They have to be
   * set before initialize2 is called.
   */
  private Provider<Context> contextProvider;

  private Provider<AssetParser> assetParserProvider;

  private Provider<RxUtils> rxUtilsProvider;

  private Provider<Application> applicationProvider;

  private Provider<AccountRestApi> accountRestApiProvider;

  private Provider<CoroutineAccountApi> coroutineAccountApiProvider;

  private Provider<OvertureRestApi> overtureRestApiProvider;

  private Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  private Provider<IdentifiersRepository> identifiersRepositoryProvider;

  /**
   * This impl provider is wrapped in DoubleCheck, unlike most of the per-feature _Factory fields.
   * Code asking for the concrete type and code asking for the interface binding therefore get the
   * same instance.
   */
  private Provider<AuthenticationRemoteEntityStoreImpl> authenticationRemoteEntityStoreImplProvider;

  private Provider<AuthenticationRemoteEntityStore> provideAuthenticationRemoteEntityStoreProvider;

  private Provider<AuthenticationLocalEntityStore> provideAuthenticationLocalEntityStoreProvider;

  private Provider<NetworkManager> networkManagerProvider;

  /**
   * Cached at the impl level as well, like the manage and fare capping repository impls. The other
   * repository impls are only cached through their interface binding.
   */
  private Provider<AuthenticationRepositoryImpl> authenticationRepositoryImplProvider;

  private Provider<AuthenticationRepository> provideAuthenticationRepositoryProvider;

  /**
   * Stored as the bare factory type with no DoubleCheck around it. The single instance per
   * component comes from the DoubleCheck on the module binding that wraps it.
   */
  private SendPassRemoteEntityStoreImpl_Factory sendPassRemoteEntityStoreImplProvider;

  private Provider<SendPassRemoteEntityStore> provideSendPassRemoteEntityStoreProvider;

  private Provider<SendPassLocalEntityStore> provideSendPassLocalEntityStoreProvider;

  private SendPassRepositoryImpl_Factory sendPassRepositoryImplProvider;

  private Provider<SendPassRepository> provideSendPassRepositoryProvider;

  private OrderHistoryRemoteEntityStoreImpl_Factory orderHistoryRemoteEntityStoreImplProvider;

  private Provider<OrderHistoryRemoteEntityStore> provideOrderHistoryRemoteEntityStoreProvider;

  private Provider<OrderHistoryLocalEntityStore> provideOrderHistoryLocalEntityStoreProvider;

  private OrderHistoryRepositoryImpl_Factory orderHistoryRepositoryImplProvider;

  private Provider<OrderHistoryRepository> provideOrderHistoryRepositoryProvider;

  private SubscriptionsRemoteEntityStoreImpl_Factory subscriptionsRemoteEntityStoreImplProvider;

  private Provider<SubscriptionsRemoteEntityStore> provideSubscriptionsRemoteEntityStoreProvider;

  private Provider<SubscriptionsLocalEntityStore> provideSubscriptionsLocalEntityStoreProvider;

  private SubscriptionsRepositoryImpl_Factory subscriptionsRepositoryImplProvider;

  private Provider<SubscriptionsRepository> provideSubscriptionsRepositoryProvider;

  private VoucherRedeemRemoteEntityStoreImpl_Factory voucherRedeemRemoteEntityStoreImplProvider;

  private Provider<VoucherRedeemRemoteEntityStore> provideVoucherRedeemRemoteEntityStoreProvider;

  private Provider<VoucherRedeemLocalEntityStore> provideVoucherRedeemLocalEntityStoreProvider;

  private VoucherRedeemRepositoryImpl_Factory voucherRedeemRepositoryImplProvider;

  private Provider<VoucherRedeemRepository> provideVoucherRedeemRepositoryProvider;

  /**
   * Must be assigned before getUserPhotoProvider and setUserPhotoProvider, which capture it when
   * they are created.
   */
  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private TicketHistoryRemoteEntityStoreImpl_Factory ticketHistoryRemoteEntityStoreImplProvider;

  private Provider<TicketHistoryRemoteEntityStore> provideHistoryPassesRemoteEntityStoreProvider;

  private Provider<TicketHistoryLocalEntityStore> provideTicketHistoryLocalEntityStoreProvider;

  private TicketHistoryRepositoryImpl_Factory ticketHistoryRepositoryImplProvider;

  private Provider<TicketHistoryRepository> provideTicketHistoryRepositoryProvider;

  private NotificationSettingsRemoteEntityStoreImpl_Factory
      notificationSettingsRemoteEntityStoreImplProvider;

  private Provider<NotificationSettingsRemoteEntityStore>
      provideNotificationSettingsRemoteEntityStoreProvider;

  private Provider<NotificationSettingsLocalEntityStore>
      provideNotificationSettingsLocalEntityStoreProvider;

  private NotificationSettingsRepositoryImpl_Factory notificationSettingsRepositoryImplProvider;

  private Provider<NotificationSettingsRepository> provideNotificationSettingsRepositoryProvider;

  private NativeAppSupportRemoteEntityStoreImpl_Factory
      nativeAppSupportRemoteEntityStoreImplProvider;

  private Provider<NativeAppSupportRemoteEntityStore>
      provideNativeAppSupportRemoteEntityStoreProvider;

  private Provider<NativeAppSupportLocalEntityStore> provideNativeAppSupportLocalEntityStoreProvider;

  private NativeAppSupportRepositoryImpl_Factory nativeAppSupportRepositoryImplProvider;

  private Provider<NativeAppSupportRepository> provideNativeAppSupportRepositoryProvider;

  private ManageRemoteEntityStoreImpl_Factory manageRemoteEntityStoreImplProvider;

  private Provider<ManageRemoteEntityStore> manageRemoteEntityStoreProvider;

  private Provider<ManageLocalEntityStore> manageLocalEntityStoreProvider;

  /**
   * Wrapped in DoubleCheck, so the manage repository impl is a single instance even when injected
   * by its concrete type.
   */
  private Provider<ManageRepositoryImpl> manageRepositoryImplProvider;

  private Provider<ManageRepository> manageRepositoryProvider;

  private Provider<UserPhotoRepository> userPhotoRepositoryProvider;

  private Provider<GetUserPhoto> getUserPhotoProvider;

  private Provider<SetUserPhoto> setUserPhotoProvider;

  private GTFSRemoteEntityStoreImpl_Factory gTFSRemoteEntityStoreImplProvider;

  private Provider<GTFSRemoteEntityStore> provideGTFSRemoteEntityStoreProvider;

  /**
   * GTFS is the only feature whose local store needs its own factory field, because that store
   * takes contextProvider. The other local stores use no-argument factories created inline.
   */
  private GTFSLocalEntityStoreImpl_Factory gTFSLocalEntityStoreImplProvider;

  private Provider<GTFSLocalEntityStore> provideGTFSLocalEntityStoreImplProvider;

  private GTFSRepositoryImpl_Factory gTFSRepositoryImplProvider;

  private Provider<GTFSRepository> provideGTFSRepositoryProvider;

  private FareCappingRemoteEntityStoreImpl_Factory fareCappingRemoteEntityStoreImplProvider;

  private Provider<FareCappingRemoteEntityStore> provideFareCappingRemoteEntityStoreProvider;

  private Provider<FareCappingLocalEntityStore> provideFareCappingLocalEntityStoreProvider;

  /**
   * Cached like the authentication and manage impls. Changing it to a bare factory would give
   * impl-type consumers a separate instance from the interface binding.
   */
  private Provider<FareCappingRepositoryImpl> fareCappingRepositoryImplProvider;

  private Provider<FareCappingRepository> provideFareCappingRepositoryProvider;

  private NewFiltersRemoteEntityStoreImpl_Factory newFiltersRemoteEntityStoreImplProvider;

  private Provider<NewFiltersRemoteEntityStore> provideNewFiltersRemoteEntityStoreProvider;

  private Provider<NewFiltersLocalEntityStore> providersNewFiltersLocalEntityStoreProvider;

  private NewFiltersRepositoryImpl_Factory newFiltersRepositoryImplProvider;

  private Provider<StoreFiltersRepository> providesStoreFiltersRepositoryProvider;

  private TransferPassRemoteEntityStoreImpl_Factory transferPassRemoteEntityStoreImplProvider;

  private Provider<TransferPassRemoteEntityStore> provideTransferPassRemoteEntityStoreProvider;

  private Provider<TransferPassLocalEntityStore> provideTransferPassLocalEntityStoreProvider;

  private TransferPassRepositoryImpl_Factory transferPassRepositoryImplProvider;

  private Provider<TransferPassRepository> provideTransferPassRepositoryProvider;

  // Wires the repositories together with their remote and local entity stores.
  private void initialize2(Builder builder) {
    // Order matters throughout this method. Each create(...) call reads the field values at that
    // moment, so a provider must be assigned above any line that passes it on; a consumer moved
    // above its dependency would capture null. The account, overture, coroutine, application and
    // identifiers providers are read here but not assigned here, so they must be set before this
    // method runs.
    this.authenticationRemoteEntityStoreImplProvider =
        DoubleCheck.provider(
            AuthenticationRemoteEntityStoreImpl_Factory.create(
                accountRestApiProvider,
                overtureRestApiProvider,
                applicationProvider,
                coroutineAccountApiProvider,
                identifiersRepositoryProvider));
    // The module instance is read from the builder at this point. DoubleCheck creates the binding
    // lazily on the first get() and returns that same instance on every later call.
    this.provideAuthenticationRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesAuthenticationRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, authenticationRemoteEntityStoreImplProvider));
    // The local store factory takes no arguments, so it has no dependencies in this graph. Only
    // the module binding around it is cached.
    this.provideAuthenticationLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesAuthenticationLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, AuthenticationLocalEntityStoreImpl_Factory.create()));
    // Every repository impl in this method takes the network manager plus its feature's remote and
    // local store, in that order. Thirteen features follow this same five-step chain: remote impl,
    // remote binding, local binding, repository impl, repository binding.
    this.authenticationRepositoryImplProvider =
        DoubleCheck.provider(
            AuthenticationRepositoryImpl_Factory.create(
                networkManagerProvider,
                provideAuthenticationRemoteEntityStoreProvider,
                provideAuthenticationLocalEntityStoreProvider));
    this.provideAuthenticationRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesAuthenticationRepositoryFactory.create(
                builder.repositoryModule, authenticationRepositoryImplProvider));
    // Not wrapped in DoubleCheck. Caching happens one level up, at the remote store binding
    // assigned next.
    this.sendPassRemoteEntityStoreImplProvider =
        SendPassRemoteEntityStoreImpl_Factory.create(
            applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
    this.provideSendPassRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, sendPassRemoteEntityStoreImplProvider));
    this.provideSendPassLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, SendPassLocalEntityStoreImpl_Factory.create()));
    // Unscoped like the remote impl. The single repository instance comes from the DoubleCheck on
    // the binding assigned below.
    this.sendPassRepositoryImplProvider =
        SendPassRepositoryImpl_Factory.create(
            networkManagerProvider,
            provideSendPassRemoteEntityStoreProvider,
            provideSendPassLocalEntityStoreProvider);
    this.provideSendPassRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesSendPassRepositoryFactory.create(
                builder.repositoryModule, sendPassRepositoryImplProvider));
    this.orderHistoryRemoteEntityStoreImplProvider =
        OrderHistoryRemoteEntityStoreImpl_Factory.create(
            applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
    this.provideOrderHistoryRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesOrderHistoryRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, orderHistoryRemoteEntityStoreImplProvider));
    this.provideOrderHistoryLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesOrderHistoryLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, OrderHistoryLocalEntityStoreImpl_Factory.create()));
    this.orderHistoryRepositoryImplProvider =
        OrderHistoryRepositoryImpl_Factory.create(
            networkManagerProvider,
            provideOrderHistoryRemoteEntityStoreProvider,
            provideOrderHistoryLocalEntityStoreProvider);
    this.provideOrderHistoryRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesOrderHistoryRepositoryFactory.create(
                builder.repositoryModule, orderHistoryRepositoryImplProvider));
    this.subscriptionsRemoteEntityStoreImplProvider =
        SubscriptionsRemoteEntityStoreImpl_Factory.create(
            applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
    this.provideSubscriptionsRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesSubscriptionsRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, subscriptionsRemoteEntityStoreImplProvider));
    this.provideSubscriptionsLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesSubscriptionsLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, SubscriptionsLocalEntityStoreImpl_Factory.create()));
    this.subscriptionsRepositoryImplProvider =
        SubscriptionsRepositoryImpl_Factory.create(
            networkManagerProvider,
            provideSubscriptionsRemoteEntityStoreProvider,
            provideSubscriptionsLocalEntityStoreProvider);
    // The subscriptions repository is bound through RepositoryModule_ProvidesFactory, which
    // carries no feature in its name. This line is the only place that ties it to subscriptions.
    this.provideSubscriptionsRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesFactory.create(
                builder.repositoryModule, subscriptionsRepositoryImplProvider));
    this.voucherRedeemRemoteEntityStoreImplProvider =
        VoucherRedeemRemoteEntityStoreImpl_Factory.create(
            applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
    this.provideVoucherRedeemRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesVoucherRedeemRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, voucherRedeemRemoteEntityStoreImplProvider));
    this.provideVoucherRedeemLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesVoucherRedeemLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, VoucherRedeemLocalEntityStoreImpl_Factory.create()));
    this.voucherRedeemRepositoryImplProvider =
        VoucherRedeemRepositoryImpl_Factory.create(
            networkManagerProvider,
            provideVoucherRedeemRemoteEntityStoreProvider,
            provideVoucherRedeemLocalEntityStoreProvider);
    this.provideVoucherRedeemRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesVoucherRedeemRepositoryFactory.create(
                builder.repositoryModule, voucherRedeemRepositoryImplProvider));
    // Must stay above the GetUserPhoto and SetUserPhoto providers, which are the consumers of this
    // handler in this method.
    this.provideErrorHandlerProvider =
        DoubleCheck.provider(AppModule_ProvideErrorHandlerFactory.create(builder.appModule));
    this.ticketHistoryRemoteEntityStoreImplProvider =
        TicketHistoryRemoteEntityStoreImpl_Factory.create(
            applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
    // The ticket history remote store is bound through the HistoryPasses module method. The
    // repository below consumes this field, so renaming one means updating both.
    this.provideHistoryPassesRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, ticketHistoryRemoteEntityStoreImplProvider));
    this.provideTicketHistoryLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, TicketHistoryLocalEntityStoreImpl_Factory.create()));
    this.ticketHistoryRepositoryImplProvider =
        TicketHistoryRepositoryImpl_Factory.create(
            networkManagerProvider,
            provideHistoryPassesRemoteEntityStoreProvider,
            provideTicketHistoryLocalEntityStoreProvider);
    this.provideTicketHistoryRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesTicketHistoryRepositoryFactory.create(
                builder.repositoryModule, ticketHistoryRepositoryImplProvider));
    this.notificationSettingsRemoteEntityStoreImplProvider =
        NotificationSettingsRemoteEntityStoreImpl_Factory.create(
            applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
    this.provideNotificationSettingsRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesNotificationSettingsRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, notificationSettingsRemoteEntityStoreImplProvider));
    this.provideNotificationSettingsLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesNotificationSettingsLocalEntityStoreFactory.create(
                builder.localEntityStoreModule,
                NotificationSettingsLocalEntityStoreImpl_Factory.create()));
    this.notificationSettingsRepositoryImplProvider =
        NotificationSettingsRepositoryImpl_Factory.create(
            networkManagerProvider,
            provideNotificationSettingsRemoteEntityStoreProvider,
            provideNotificationSettingsLocalEntityStoreProvider);
    this.provideNotificationSettingsRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesNotificationSettingsRepositoryFactory.create(
                builder.repositoryModule, notificationSettingsRepositoryImplProvider));
    this.nativeAppSupportRemoteEntityStoreImplProvider =
        NativeAppSupportRemoteEntityStoreImpl_Factory.create(
            applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
    this.provideNativeAppSupportRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory.create(
                builder.remoteEntityStoreModule, nativeAppSupportRemoteEntityStoreImplProvider));
    this.provideNativeAppSupportLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, NativeAppSupportLocalEntityStoreImpl_Factory.create()));
    this.nativeAppSupportRepositoryImplProvider =
        NativeAppSupportRepositoryImpl_Factory.create(
            networkManagerProvider,
            provideNativeAppSupportRemoteEntityStoreProvider,
            provideNativeAppSupportLocalEntityStoreProvider);
    this.provideNativeAppSupportRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesNativeAppSupportRepositoryFactory.create(
                builder.repositoryModule, nativeAppSupportRepositoryImplProvider));
    this.manageRemoteEntityStoreImplProvider =
        ManageRemoteEntityStoreImpl_Factory.create(
            applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
    this.manageRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ManageRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, manageRemoteEntityStoreImplProvider));
    this.manageLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ManageLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, ManageLocalEntityStoreImpl_Factory.create()));
    // The manage repository impl is cached here as well as through the interface binding below.
    // Both injection paths therefore share one object.
    this.manageRepositoryImplProvider =
        DoubleCheck.provider(
            ManageRepositoryImpl_Factory.create(
                networkManagerProvider, manageRemoteEntityStoreProvider, manageLocalEntityStoreProvider));
    this.manageRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ManageRepositoryFactory.create(
                builder.repositoryModule, manageRepositoryImplProvider));
    // userPhotoRepositoryProvider is not assigned in this method. If it is still null here, both
    // user photo use cases capture null and fail on their first get().
    this.getUserPhotoProvider =
        DoubleCheck.provider(
            GetUserPhoto_Factory.create(userPhotoRepositoryProvider, provideErrorHandlerProvider));
    // Cached with DoubleCheck, so every injection point shares one SetUserPhoto, just as with
    // GetUserPhoto above.
    this.setUserPhotoProvider =
        DoubleCheck.provider(
            SetUserPhoto_Factory.create(userPhotoRepositoryProvider, provideErrorHandlerProvider));
    // The GTFS remote store takes only the application and overture REST API providers. Unlike the
    // other remote stores here, it is given no coroutine API.
    this.gTFSRemoteEntityStoreImplProvider =
        GTFSRemoteEntityStoreImpl_Factory.create(applicationProvider, overtureRestApiProvider);
    this.provideGTFSRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesGTFSRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, gTFSRemoteEntityStoreImplProvider));
    // The only local store factory here with a dependency. contextProvider must already be
    // assigned when this line runs.
    this.gTFSLocalEntityStoreImplProvider =
        GTFSLocalEntityStoreImpl_Factory.create(contextProvider);
    this.provideGTFSLocalEntityStoreImplProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesGTFSLocalEntityStoreImplFactory.create(
                builder.localEntityStoreModule, gTFSLocalEntityStoreImplProvider));
    this.gTFSRepositoryImplProvider =
        GTFSRepositoryImpl_Factory.create(
            networkManagerProvider,
            provideGTFSRemoteEntityStoreProvider,
            provideGTFSLocalEntityStoreImplProvider);
    this.provideGTFSRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesGTFSRepositoryFactory.create(
                builder.repositoryModule, gTFSRepositoryImplProvider));
    this.fareCappingRemoteEntityStoreImplProvider =
        FareCappingRemoteEntityStoreImpl_Factory.create(
            applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
    this.provideFareCappingRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, fareCappingRemoteEntityStoreImplProvider));
    this.provideFareCappingLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, FareCappingLocalEntityStoreImpl_Factory.create()));
    // Cached at the impl level, so code injecting FareCappingRepositoryImpl directly shares the
    // instance behind the interface binding.
    this.fareCappingRepositoryImplProvider =
        DoubleCheck.provider(
            FareCappingRepositoryImpl_Factory.create(
                networkManagerProvider,
                provideFareCappingRemoteEntityStoreProvider,
                provideFareCappingLocalEntityStoreProvider));
    this.provideFareCappingRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesFareCappingRepositoryFactory.create(
                builder.repositoryModule, fareCappingRepositoryImplProvider));
    this.newFiltersRemoteEntityStoreImplProvider =
        NewFiltersRemoteEntityStoreImpl_Factory.create(
            applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
    this.provideNewFiltersRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, newFiltersRemoteEntityStoreImplProvider));
    this.providersNewFiltersLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, NewFiltersLocalEntityStoreImpl_Factory.create()));
    this.newFiltersRepositoryImplProvider =
        NewFiltersRepositoryImpl_Factory.create(
            networkManagerProvider,
            provideNewFiltersRemoteEntityStoreProvider,
            providersNewFiltersLocalEntityStoreProvider);
    // StoreFiltersRepository is backed by the NewFilters impl chain. The interface and the data
    // layer use different names for the same feature.
    this.providesStoreFiltersRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesStoreFiltersRepositoryFactory.create(
                builder.repositoryModule, newFiltersRepositoryImplProvider));
    this.transferPassRemoteEntityStoreImplProvider =
        TransferPassRemoteEntityStoreImpl_Factory.create(
            applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
    this.provideTransferPassRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesTransferPassRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, transferPassRemoteEntityStoreImplProvider));
    this.provideTransferPassLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesTransferPassLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, TransferPassLocalEntityStoreImpl_Factory.create()));
    this.transferPassRepositoryImplProvider =
        TransferPassRepositoryImpl_Factory.create(
            networkManagerProvider,
            provideTransferPassRemoteEntityStoreProvider,
            provideTransferPassLocalEntityStoreProvider);
    // Last binding in the method. Nothing later in this method reads the transfer pass providers,
    // so new chains can be appended below it without reordering.
    this.provideTransferPassRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesTransferPassRepositoryFactory.create(
                builder.repositoryModule, transferPassRepositoryImplProvider));
  }
}
