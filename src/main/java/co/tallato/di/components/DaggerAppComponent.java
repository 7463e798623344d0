/*
 * Builds and holds the app's object graph. The constructor runs initialize and then initialize2,
 * which turn the builder's modules into providers for networking, per-feature remote and local
 * stores and repositories, most wrapped in DoubleCheck so each yields one lazily made instance per
 * component. Private get* methods build new use cases, presenters and view models on every call
 * from those shared providers, and public getters expose the view models through AppComponent.
 * Each inject overload passes an existing object to a private inject* method that sets its fields,
 * base-class injectors first. Builder.build requires AppModule, ConfigModule and NetworkModule and
 * defaults the rest.
 */
package co.tallato.di.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import co.tallato.AssetParser;
import co.tallato.AssetParser_Factory;
import co.tallato.CustomerMobileApp;
import co.tallato.CustomerMobileApp_MembersInjector;
import co.tallato.MainActivity;
import co.tallato.MainActivity_MembersInjector;
import co.tallato.addPaymentMethods.AddPaymentMethodsFragment;
import co.tallato.addPaymentMethods.AddPaymentMethodsFragment_MembersInjector;
import co.tallato.addPaymentMethods.AddPaymentMethodsViewModel;
import co.tallato.add_payment_card.AddPaymentCardFragment;
import co.tallato.add_payment_card.AddPaymentCardFragment_MembersInjector;
import co.tallato.add_payment_card.AddPaymentCardViewModel;
import co.tallato.add_wallet.AddWalletFragment;
import co.tallato.add_wallet.AddWalletFragment_MembersInjector;
import co.tallato.add_wallet.AddWalletViewModel;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.appnotification.NotificationDetailFragmentNew;
import co.tallato.appnotification.NotificationDetailFragmentNew_MembersInjector;
import co.tallato.appnotification.NotificationFragment;
import co.tallato.appnotification.NotificationFragment_MembersInjector;
import co.tallato.appnotification.NotificationViewModel;
import co.tallato.appnotification.NotificationsAdapter;
import co.tallato.appnotification.NotificationsAdapter_MembersInjector;
import co.tallato.authentication.account_management.AccountManagementFragment;
import co.tallato.authentication.account_management.AccountManagementFragment_MembersInjector;
import co.tallato.authentication.account_management.AccountManagementViewModel;
import co.tallato.authentication.change_password.ChangePasswordFragment;
import co.tallato.authentication.change_password.ChangePasswordFragment_MembersInjector;
import co.tallato.authentication.change_password.ChangePasswordViewModel;
import co.tallato.authentication.delete_account.DeleteAccountFragment;
import co.tallato.authentication.delete_account.DeleteAccountFragment_MembersInjector;
import co.tallato.authentication.delete_account.DeleteAccountViewModel;
import co.tallato.authentication.delete_account.TransferFundAdapter;
import co.tallato.authentication.forgot_password.ForgotPasswordFragment;
import co.tallato.authentication.forgot_password.ForgotPasswordFragment_MembersInjector;
import co.tallato.authentication.forgot_password.ForgotPasswordViewModel;
import co.tallato.authentication.forgot_password.ForgotPasswordViewModel_Factory;
import co.tallato.authentication.manage_pin.ManagePinFragment;
import co.tallato.authentication.manage_pin.ManagePinViewModel;
import co.tallato.authentication.manage_pin.ManagePinViewModel_Factory;
import co.tallato.authentication.sign_up.SignUpFragment;
import co.tallato.authentication.sign_up.SignUpFragment_MembersInjector;
import co.tallato.authentication.sign_up.SignUpViewModel;
import co.tallato.authentication.sign_up.SignUpViewModel_Factory;
import co.tallato.authentication.signin.SignInFragment;
import co.tallato.authentication.signin.SignInFragment_MembersInjector;
import co.tallato.authentication.signin.SignInViewModel;
import co.tallato.authentication.signin.SignInViewModel_Factory;
import co.tallato.authentication.voucher_code.VoucherCode;
import co.tallato.authentication.voucher_code.VoucherCodeFragment;
import co.tallato.authentication.voucher_code.VoucherCodeFragment_MembersInjector;
import co.tallato.autoload.AutoloadFragment;
import co.tallato.autoload.AutoloadFragment_MembersInjector;
import co.tallato.autoload.AutoloadViewModel;
import co.tallato.autoload.AutoloadViewModel_Factory;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.base.BaseViewModel;
import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.base.InfoMenuBaseFragment_MembersInjector;
import co.tallato.base.MasterActivity;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.base.ToolbarActivity;
import co.tallato.base.ToolbarActivity_MembersInjector;
import co.tallato.buy_tickets.BuyProductsAdapter;
import co.tallato.buy_tickets.BuyProductsAdapter_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsActivity;
import co.tallato.buy_tickets.BuyTicketsActivityFragment;
import co.tallato.buy_tickets.BuyTicketsActivityFragment_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsActivity_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsPresenter;
import co.tallato.buy_tickets.BuyTicketsPresenter_MembersInjector;
import co.tallato.buy_tickets.filters.NewStoreFiltersFragment;
import co.tallato.buy_tickets.filters.StoreFiltersFragment;
import co.tallato.buy_tickets.filters.StoreFiltersFragment_MembersInjector;
import co.tallato.buy_tickets.filters.StoreFiltersViewModel;
import co.tallato.card_history.CardHistoryAdapter;
import co.tallato.card_history.CardHistoryFragment;
import co.tallato.card_history.CardHistoryFragment_MembersInjector;
import co.tallato.card_history.CardHistoryViewModel;
import co.tallato.card_history.CardHistoryViewModel_Factory;
import co.tallato.data.authentication.AuthenticationRepositoryImpl;
import co.tallato.data.authentication.AuthenticationRepositoryImpl_Factory;
import co.tallato.data.authentication.local.AuthenticationLocalEntityStore;
import co.tallato.data.authentication.local.AuthenticationLocalEntityStoreImpl_Factory;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStore;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl_Factory;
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
import co.tallato.data.fare_capping.FareCappingRepositoryImpl;
import co.tallato.data.fare_capping.FareCappingRepositoryImpl_Factory;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStoreImpl_Factory;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStoreImpl_Factory;
import co.tallato.data.fare_medium.FareMediumRepositoryImpl;
import co.tallato.data.fare_medium.FareMediumRepositoryImpl_Factory;
import co.tallato.data.fare_medium.local.FareMediumDbHelper_Factory;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStore;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl_Factory;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStore;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl_Factory;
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
import co.tallato.data.notification.NotificationRepositoryImpl;
import co.tallato.data.notification.NotificationRepositoryImpl_Factory;
import co.tallato.data.notification.local.NotificationDbHelper;
import co.tallato.data.notification.local.NotificationDbHelper_Factory;
import co.tallato.data.notification.local.NotificationLocalEntityStore;
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl;
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl_Factory;
import co.tallato.data.notification.remote.NotificationRemoteEntityStore;
import co.tallato.data.notification.remote.NotificationRemoteEntityStoreImpl_Factory;
import co.tallato.data.notification_settings.NotificationSettingsRepositoryImpl_Factory;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStoreImpl_Factory;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStore;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStoreImpl_Factory;
import co.tallato.data.passes.PassesRepositoryImpl_Factory;
import co.tallato.data.passes.local.PassesLocalEntityStore;
import co.tallato.data.passes.local.PassesLocalEntityStoreImpl_Factory;
import co.tallato.data.passes.remote.PassesRemoteEntityStore;
import co.tallato.data.passes.remote.PassesRemoteEntityStoreImpl_Factory;
import co.tallato.data.payments.PaymentsRepositoryImpl;
import co.tallato.data.payments.PaymentsRepositoryImpl_Factory;
import co.tallato.data.payments.local.PaymentsLocalEntityStore;
import co.tallato.data.payments.local.PaymentsLocalEntityStoreImpl_Factory;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStore;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStoreImpl_Factory;
import co.tallato.data.product.ProductRepositoryImpl;
import co.tallato.data.product.ProductRepositoryImpl_Factory;
import co.tallato.data.product.local.ProductsLocalEntityStore;
import co.tallato.data.product.local.ProductsLocalStoreImpl;
import co.tallato.data.product.local.ProductsLocalStoreImpl_Factory;
import co.tallato.data.product.remote.ProductsRemoteEntityStore;
import co.tallato.data.product.remote.ProductsRemoteStoreImpl;
import co.tallato.data.product.remote.ProductsRemoteStoreImpl_Factory;
import co.tallato.data.purchase_history.OrderHistoryRepositoryImpl_Factory;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStore;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStoreImpl_Factory;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStore;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStoreImpl_Factory;
import co.tallato.data.resend_receipt.ResendReceiptRepositoryImpl_Factory;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStore;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStoreImpl_Factory;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteEntityStore;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteRemoteEntityStoreImpl_Factory;
import co.tallato.data.schedules.GTFSRepositoryImpl_Factory;
import co.tallato.data.schedules.local.GTFSLocalEntityStore;
import co.tallato.data.schedules.local.GTFSLocalEntityStoreImpl_Factory;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStoreImpl_Factory;
import co.tallato.data.securityquestions.SecurityQuestionRepositoryImpl_Factory;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStore;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStoreImpl_Factory;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStore;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStoreImpl_Factory;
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
import co.tallato.data.userphoto.UserPhotoRepositoryImpl;
import co.tallato.data.userphoto.UserPhotoRepositoryImpl_Factory;
import co.tallato.data.userphoto.local.UserPhotoDbHelper;
import co.tallato.data.userphoto.local.UserPhotoDbHelper_Factory;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStore;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl_Factory;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStore;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStoreImpl_Factory;
import co.tallato.data.voucher_redeem.VoucherRedeemRepositoryImpl_Factory;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStore;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStoreImpl_Factory;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStore;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStoreImpl_Factory;
import co.tallato.di.modules.ApiModule;
import co.tallato.di.modules.ApiModule_ProvidesAPIFactory;
import co.tallato.di.modules.ApiModule_ProvidesAccountRestApiFactory;
import co.tallato.di.modules.ApiModule_ProvidesCoroutineAccountApiFactory;
import co.tallato.di.modules.ApiModule_ProvidesCoroutineOvertureApiFactory;
import co.tallato.di.modules.ApiModule_ProvidesOvertureRestApiFactory;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.AppModule_ProvideErrorHandlerFactory;
import co.tallato.di.modules.AppModule_ProvidesAnalyticsHandlerFactory;
import co.tallato.di.modules.AppModule_ProvidesApplicationFactory;
import co.tallato.di.modules.AppModule_ProvidesContextFactory;
import co.tallato.di.modules.AppModule_ProvidesGooglePayUtilFactory;
import co.tallato.di.modules.AppModule_ProvidesPostExecutionSchedulerFactory;
import co.tallato.di.modules.AppModule_ProvidesSharedPreferencesFactory;
import co.tallato.di.modules.AppModule_ProvidesThreadSchedulerFactory;
import co.tallato.di.modules.ConfigModule;
import co.tallato.di.modules.ConfigModule_ProvideConfHelperFactory;
import co.tallato.di.modules.LocalEntityStoreModule;
import co.tallato.di.modules.LocalEntityStoreModule_ManageLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_PaymentsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProductsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesAuthenticationLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesCreditPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesDiscountLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesFareMediumLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesGTFSLocalEntityStoreImplFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesNotificationLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesNotificationSettingsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesOrderHistoryLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesResendReceiptLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesSecurityLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesSubscriptionsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesTransferPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesUserPhotoLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesVoucherRedeemLocalEntityStoreFactory;
import co.tallato.di.modules.NetworkModule;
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
import co.tallato.di.modules.RemoteEntityStoreModule;
import co.tallato.di.modules.RemoteEntityStoreModule_ManageRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_PaymentsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProductsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesAuthenticationRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesCreditPassRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesDiscountsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesFareMediumRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesGTFSRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNotificationRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNotificationSettingsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesOrderHistoryRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesPassesRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesResendReceiptRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesSecurityRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesSubscriptionsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesTransferPassRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesUserPhotoRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesVoucherRedeemRemoteEntityStoreFactory;
import co.tallato.di.modules.RepositoryModule;
import co.tallato.di.modules.RepositoryModule_ManageRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_PaymentsRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProductRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesAuthenticationRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesCreditPassRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesDiscountRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesFareCappingRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesFareMediumRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesGTFSRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesIdentifiersRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesNativeAppSupportRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesNotificationRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesNotificationSettingsRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesOrderHistoryRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesPassesRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesResendReceiptRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesSecurityQuestionsFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesSendPassRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesStoreFiltersRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesTicketHistoryRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesTransferPassRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesUserAccountRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesUserPhotoRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesVoucherRedeemRepositoryFactory;
import co.tallato.di.modules.UiModule;
import co.tallato.di.modules.UiModule_CoroutineIoScopeFactory;
import co.tallato.di.modules.UiModule_CoroutineUiScopeFactory;
import co.tallato.di.modules.UiModule_ProvidePassViewFactoryFactory;
import co.tallato.domain.interactor.authentication.ChangePasswordUseCase;
import co.tallato.domain.interactor.authentication.ChangePinUseCase;
import co.tallato.domain.interactor.authentication.DeleteAccountUseCase;
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase;
import co.tallato.domain.interactor.authentication.GetUser;
import co.tallato.domain.interactor.authentication.RegisterNewUserUseCase;
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase;
import co.tallato.domain.interactor.authentication.ResetPasswordUseCase;
import co.tallato.domain.interactor.authentication.SubmitVoucherCode;
import co.tallato.domain.interactor.authentication.UpdateUser;
import co.tallato.domain.interactor.autoload.AutoLoadConfigurationUseCase;
import co.tallato.domain.interactor.autoload.DeleteAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.autoload.DeleteFareMediumAutoloadUseCase;
import co.tallato.domain.interactor.autoload.GetAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.autoload.GetAutoloadForFareMediumUseCase;
import co.tallato.domain.interactor.autoload.GetWalletLoadMoneyConfigUseCase;
import co.tallato.domain.interactor.autoload.SaveAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.autoload.SaveFareMediumAutoloadUseCase;
import co.tallato.domain.interactor.autoload.UpdateAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.autoload.UpdateFareMediumAutoloadUseCase;
import co.tallato.domain.interactor.credit_pass.CreditPassUseCase;
import co.tallato.domain.interactor.discount.DiscountCalculationUseCase;
import co.tallato.domain.interactor.fare_capping.GetFareCappingUseCase;
import co.tallato.domain.interactor.fare_medium.GetAllVirtualCardsUseCase;
import co.tallato.domain.interactor.fare_medium.GetAutoLoadConfigUseCase;
import co.tallato.domain.interactor.fare_medium.GetFareMedia;
import co.tallato.domain.interactor.fare_medium.GetFareMedia_Factory;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents_Factory;
import co.tallato.domain.interactor.fare_medium.RemoveFareMediumUseCase;
import co.tallato.domain.interactor.fare_medium.TransferBalanceUseCase;
import co.tallato.domain.interactor.fare_medium.TransferVirtualCardUseCase;
import co.tallato.domain.interactor.fare_medium.UpdateFareMediumStateUseCase;
import co.tallato.domain.interactor.init_fare_capping.GetInitFareCappingUseCase;
import co.tallato.domain.interactor.manage.CreateVirtualCardUseCase;
import co.tallato.domain.interactor.manage.FareMediaCategoriesUseCase;
import co.tallato.domain.interactor.manage.GetInstitutionListUseCase;
import co.tallato.domain.interactor.manage.LinkExistingCardUseCase;
import co.tallato.domain.interactor.manage.TransactionsUseCase;
import co.tallato.domain.interactor.manage.VerifyUPassEligibilityUseCase;
import co.tallato.domain.interactor.native_app_support.NativeAppSupportUseCase;
import co.tallato.domain.interactor.newStoreFilters.StoreFilterUseCase;
import co.tallato.domain.interactor.notification.GetNotificationsUseCase;
import co.tallato.domain.interactor.notification.GetUnreadNotificationsCount;
import co.tallato.domain.interactor.notification.MarkNotificationAsReadUseCase;
import co.tallato.domain.interactor.notification_settings.GetNotificationSettingsUseCase;
import co.tallato.domain.interactor.notification_settings.UpdateNotificationPermissionsUseCase;
import co.tallato.domain.interactor.passes.TransferPassUseCase;
import co.tallato.domain.interactor.passes.TransferPassUseCaseV1;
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
import co.tallato.domain.interactor.product.PurchaseOrderUseCase;
import co.tallato.domain.interactor.product.PurchaseOrderUseCase_Factory;
import co.tallato.domain.interactor.product.order.ApplyPromoCodeUseCase;
import co.tallato.domain.interactor.product.order.CreateOrderUseCase;
import co.tallato.domain.interactor.product.order.MakePaymentUseCase;
import co.tallato.domain.interactor.product.order.card.CardPurchaseUseCase;
import co.tallato.domain.interactor.product.order.ideal.GetPaymentUrlUseCase;
import co.tallato.domain.interactor.product.order.paypal.GetPayPalTokenUseCase;
import co.tallato.domain.interactor.product.send_pass.SendPassUseCase;
import co.tallato.domain.interactor.purchase_history.OrderHistoryUseCase;
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCase;
import co.tallato.domain.interactor.rewards.VelociaLoginUseCase;
import co.tallato.domain.interactor.schedules.GetAgenciesUseCase;
import co.tallato.domain.interactor.schedules.GetDestinationStops;
import co.tallato.domain.interactor.schedules.GetOriginStops;
import co.tallato.domain.interactor.schedules.GetSchedules;
import co.tallato.domain.interactor.securityquestions.GetAllSecurityQuestionUseCase;
import co.tallato.domain.interactor.securityquestions.UpdateSecurityQuestionUseCase;
import co.tallato.domain.interactor.securityquestions.UserSecurityQuestionUseCase;
import co.tallato.domain.interactor.subscriptions.CancelSubscriptionsUseCase;
import co.tallato.domain.interactor.subscriptions.SubscriptionsUseCase;
import co.tallato.domain.interactor.ticket_history.TicketHistoryUseCase;
import co.tallato.domain.interactor.userphoto.GetUserPhoto;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus_Factory;
import co.tallato.domain.interactor.userphoto.GetUserPhoto_Factory;
import co.tallato.domain.interactor.userphoto.SetUserPhoto;
import co.tallato.domain.interactor.userphoto.SetUserPhoto_Factory;
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCase;
import co.tallato.domain.model.common.BmErrorHandler;
import co.tallato.domain.model.common.BmErrorHandler_Factory;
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
import co.tallato.fare_capping.FareCappingFragment;
import co.tallato.fare_capping.FareCappingViewModel;
import co.tallato.fare_capping.FareCappingViewModel_Factory;
import co.tallato.fare_capping.FareCappingViewModel_MembersInjector;
import co.tallato.formly.adapter.FormlyAdapter;
import co.tallato.formly.adapter.FormlyAdapter_MembersInjector;
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate;
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate_ButtonViewHolder_MembersInjector;
import co.tallato.formly.adapterdelegates.DatePickerFragment;
import co.tallato.formly.adapterdelegates.DatePickerFragment_MembersInjector;
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator;
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator_Factory;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.EmailIntentBuilder;
import co.tallato.helpers.EmailIntentBuilder_MembersInjector;
import co.tallato.helpers.RatingAndFeedBackHelper;
import co.tallato.helpers.RatingAndFeedBackHelper_MembersInjector;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxEventBus_Factory;
import co.tallato.helpers.RxUtils;
import co.tallato.incomm.SelectRetailerFragment;
import co.tallato.incomm.SelectRetailerViewModel;
import co.tallato.incomm.SelectRetailerViewModel_Factory;
import co.tallato.incomm.SelectRetailerViewModel_MembersInjector;
import co.tallato.incomm.retailer_details.RetailerDetailsFragment;
import co.tallato.init_fare_capping.InitFareCappingFragment;
import co.tallato.init_fare_capping.InitFareCappingFragment_MembersInjector;
import co.tallato.init_fare_capping.InitFareCappingViewModel;
import co.tallato.init_fare_capping.InitFareCappingViewModel_Factory;
import co.tallato.manage.ManageCardActionFragment;
import co.tallato.manage.ManageCards;
import co.tallato.manage.ManageCardsFragment;
import co.tallato.manage.ManageCardsFragment_MembersInjector;
import co.tallato.manage.ManageCards_Presenter_Factory;
import co.tallato.manage.available_passes.AvailablePassesFragment;
import co.tallato.manage.available_passes.AvailablePassesFragment_MembersInjector;
import co.tallato.manage.available_passes.AvailablePassesViewModel;
import co.tallato.manage.available_passes.AvailablePassesViewModel_Factory;
import co.tallato.manage.available_passes.AvailablePassesViewModel_MembersInjector;
import co.tallato.manage.block_unblock_card.BlockUnblockCardFragment;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel_Factory;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel_MembersInjector;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardFragment;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardViewModel_Factory;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardFragment;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardViewModel_Factory;
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumViewModel;
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumViewModel_Factory;
import co.tallato.manage.upass.UPassValidationViewModel;
import co.tallato.menu.MenuAdapter;
import co.tallato.menu.MenuAdapter_MembersInjector;
import co.tallato.menu.MenuFragment;
import co.tallato.menu.MenuFragment_MembersInjector;
import co.tallato.menu.MenuViewModel;
import co.tallato.menu.MenuViewModel_Factory;
import co.tallato.menu.MenuViewModel_MembersInjector;
import co.tallato.nativeappsupport.NativeAppSupportFragment;
import co.tallato.nativeappsupport.NativeAppSupportFragment_MembersInjector;
import co.tallato.nativeappsupport.NativeAppSupportViewModel;
import co.tallato.nativeappsupport.NativeAppSupportViewModel_Factory;
import co.tallato.nativeappsupport.NativeAppSupportViewModel_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsFragment;
import co.tallato.notification_settings.NotificationSettingsFragment_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsItemAdapter;
import co.tallato.notification_settings.NotificationSettingsItemAdapter_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsViewModel;
import co.tallato.notification_settings.NotificationSettingsViewModel_Factory;
import co.tallato.notification_settings.NotificationSettingsViewModel_MembersInjector;
import co.tallato.payment_methods.PaymentMethodOrderComparator;
import co.tallato.payment_methods.PaymentMethodOrderComparator_MembersInjector;
import co.tallato.payment_methods.PaymentMethodsActivity;
import co.tallato.payment_methods.PaymentMethodsFragment;
import co.tallato.payment_methods.PaymentMethodsFragment_MembersInjector;
import co.tallato.payment_methods.PaymentMethodsPresenter;
import co.tallato.payment_methods.PaymentMethodsPresenter_MembersInjector;
import co.tallato.payment_methods.Payments;
import co.tallato.payment_methods.PaymentsFragment;
import co.tallato.payment_methods.PaymentsFragment_MembersInjector;
import co.tallato.product_details.ProductDetailsActivity;
import co.tallato.product_details.ProductDetailsActivityFragment;
import co.tallato.product_details.ProductDetailsActivityFragment_MembersInjector;
import co.tallato.product_details.ProductDetailsActivity_MembersInjector;
import co.tallato.purchase_history.OrderHistoryFragment;
import co.tallato.purchase_history.OrderHistoryFragment_MembersInjector;
import co.tallato.purchase_history.OrderHistoryViewModel;
import co.tallato.receipt.ReceiptFragment;
import co.tallato.receipt.ReceiptFragment_MembersInjector;
import co.tallato.receipt.ReceiptViewModel;
import co.tallato.receipt.ReceiptViewModel_Factory;
import co.tallato.receipt.ReceiptViewModel_MembersInjector;
import co.tallato.rewards.velocia.VelociaRewardsFragment;
import co.tallato.rewards.velocia.VelociaRewardsViewModel;
import co.tallato.schedules.OriginDestinationSpinnerAdapter;
import co.tallato.schedules.OriginDestinationSpinnerAdapter_MembersInjector;
import co.tallato.schedules.SchedulesActivityFragment;
import co.tallato.schedules.SchedulesViewModel;
import co.tallato.schedules.SchedulesViewModel_Factory;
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
import co.tallato.sdk.network_impl.API;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.UserSecurityQuestionChecker;
import co.tallato.securityquestion.base.SecurityQuestionBaseFragment;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel_Factory;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel_Factory;
import co.tallato.settings.SettingsFragment;
import co.tallato.settings.SettingsFragment_MembersInjector;
import co.tallato.settings.SettingsViewModel;
import co.tallato.settings.SettingsViewModel_Factory;
import co.tallato.settings.SettingsViewModel_MembersInjector;
import co.tallato.settings.menu.SettingsMenuAdapter;
import co.tallato.settings.menu.SettingsMenuAdapter_MembersInjector;
import co.tallato.shopping_cart.AcceptPaymentActivity;
import co.tallato.shopping_cart.AcceptPaymentActivity_MembersInjector;
import co.tallato.shopping_cart.AcceptPaymentFragment;
import co.tallato.shopping_cart.AcceptPaymentFragment_MembersInjector;
import co.tallato.shopping_cart.AcceptPaymentPresenter;
import co.tallato.shopping_cart.AcceptPaymentPresenter_Factory;
import co.tallato.shopping_cart.GooglePayUtil;
import co.tallato.shopping_cart_new.NewShoppingCartActivityFragment;
import co.tallato.shopping_cart_new.NewShoppingCartActivityFragment_MembersInjector;
import co.tallato.splash.SplashScreenActivity;
import co.tallato.splash.SplashScreenActivity_MembersInjector;
import co.tallato.static_resource.ImageRendererFragment;
import co.tallato.static_resource.ImageRendererFragment_MembersInjector;
import co.tallato.subscriptions.ListSubscriptionsFragment;
import co.tallato.subscriptions.SubscriptionsViewModel;
import co.tallato.ticket_storage.TicketStorageFragment;
import co.tallato.ticket_storage.TicketStorageFragment_MembersInjector;
import co.tallato.ticket_storage.TicketStorageViewModel;
import co.tallato.ticket_storage.TicketStorageViewModel_Factory;
import co.tallato.transfer_balance.TransferBalanceFragment;
import co.tallato.transfer_balance.TransferBalanceViewModel;
import co.tallato.transfer_virtual_card.TransferVirtualCardFragment;
import co.tallato.transfer_virtual_card.TransferVirtualCardFragment_MembersInjector;
import co.tallato.transfer_virtual_card.TransferVirtualCardViewModel;
import co.tallato.tutorial.TutorialManager;
import co.tallato.tutorial.TutorialManager_Factory;
import co.tallato.use_tickets.FareMediumFragment;
import co.tallato.use_tickets.FareMediumFragment_MembersInjector;
import co.tallato.use_tickets.MultiSelect;
import co.tallato.use_tickets.MultiSelectFragment;
import co.tallato.use_tickets.MultiSelectFragment_MembersInjector;
import co.tallato.use_tickets.MultiSelectPassAdapter;
import co.tallato.use_tickets.MultiSelectPassAdapter_MembersInjector;
import co.tallato.use_tickets.MultiSelect_Presenter_Factory;
import co.tallato.use_tickets.MultiSelect_Presenter_MembersInjector;
import co.tallato.use_tickets.TicketDetailsFragment;
import co.tallato.use_tickets.TicketDetailsFragment_MembersInjector;
import co.tallato.use_tickets.TicketHistoryFragment;
import co.tallato.use_tickets.TicketHistoryFragment_MembersInjector;
import co.tallato.use_tickets.TicketHistoryViewModel;
import co.tallato.use_tickets.UseTickets;
import co.tallato.use_tickets.UseTicketsActiveFragment;
import co.tallato.use_tickets.UseTicketsActiveFragment_MembersInjector;
import co.tallato.use_tickets.UseTicketsActivity;
import co.tallato.use_tickets.UseTicketsActivity_MembersInjector;
import co.tallato.use_tickets.UseTicketsAvailableFragment;
import co.tallato.use_tickets.UseTicketsAvailableFragment_MembersInjector;
import co.tallato.use_tickets.UseTickets_Presenter_Factory;
import co.tallato.use_tickets.UseTickets_Presenter_MembersInjector;
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium;
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium_MembersInjector;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew_MembersInjector;
import co.tallato.use_tickets.passview.BaseItemRowHolder;
import co.tallato.use_tickets.passview.BaseItemRowHolder_MembersInjector;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.passview.PassViewFactory_MembersInjector;
import co.tallato.use_tickets.passview.RowViewHolder;
import co.tallato.use_tickets.passview.RowViewHolder_MembersInjector;
import co.tallato.use_tickets.passview.SingleItemRowHolder;
import co.tallato.use_tickets.passview.SingleItemRowHolder_MembersInjector;
import co.tallato.use_tickets.send_ticket_dialog.SendPassViewModel;
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog;
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog_MembersInjector;
import co.tallato.use_tickets.viewholder.FareMediumViewHolder;
import co.tallato.use_tickets.viewholder.FareMediumViewHolder_MembersInjector;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder_MembersInjector;
import co.tallato.userphoto.AccountPhotoFragment;
import co.tallato.userphoto.AccountPhotoStandardsFragment;
import co.tallato.userphoto.AccountPhotoUploadFragment;
import co.tallato.userphoto.AccountPhotoViewModel;
import co.tallato.userphoto.AccountPhotoViewModel_Factory;
import co.tallato.voucher_redeem.VoucherRedeemFragment;
import co.tallato.voucher_redeem.VoucherRedeemFragment_MembersInjector;
import co.tallato.voucher_redeem.VoucherRedeemViewModel;
import co.tallato.voucher_redeem.VoucherRedeemViewModel_Factory;
import co.tallato.webview.WebViewActivity;
import co.tallato.webview.WebViewActivity_MembersInjector;
import co.tallato.webview.WebViewFragment;
import co.tallato.widgets.stackview.ViewHolder;
import co.tallato.widgets.stackview.ViewHolder_MembersInjector;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout_MembersInjector;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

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
   * Assigned in initialize from NetworkModule using application and apiProvider, and wrapped in
   * DoubleCheck, so one BMNetwork is shared by every consumer: AcceptPaymentPresenter,
   * CardPurchaseUseCase, PurchaseOrderUseCase, the Payments, MultiSelect, UseTickets, BuyTickets
   * and PaymentMethods presenters, and several view models. Swapping the provider assigned here
   * changes that object for all of them at once.
   */
  private Provider<BMNetwork> bmNetwork;
  /**
   * The concrete PaymentsRepositoryImpl provider and the PaymentsRepository interface provider
   * are separate fields. Code typed against the domain interface can only be fed from the
   * interface-typed one. The same concrete/interface pairing recurs for notification, fare
   * medium, manage, user photo, authentication, fare capping, product, identifiers and user
   * account.
   */
  //payments
  private Provider<PaymentsRepositoryImpl> paymentsRepositoryImpl;
  /**
   * Typed by the domain interface and cached with DoubleCheck in initialize2. The implementation
   * behind it comes from ticketHistoryRepositoryImplProvider, an uncached factory, so this wrapper
   * is where the one shared repository lives. Every TicketHistoryUseCase built by
   * getTicketHistoryUseCase receives that same repository.
   */
  private Provider<TicketHistoryRepository> ticketHistoryRepositoryProvider;
  /**
   * This field is typed as the generated factory class, not as Provider. It can hold only that
   * factory, never a wrapper such as DoubleCheck. Every other *_Factory field below follows the
   * same rule.
   */
  //notifications...
  private NotificationRemoteEntityStoreImpl_Factory notificationRemoteEntityStoreFactory;
  /**
   * Read by the payment-method, PayPal, wallet and wallet-autoload use case getters. Both this
   * field and paymentsRepositoryImpl are DoubleCheck providers, so the module method behind it
   * runs once, and a use case built now and one built later hold the same repository object.
   */
  private Provider<PaymentsRepository> paymentsRepository;
  /**
   * Despite the Provider suffix, this holds the remote store's factory class itself. It is
   * assigned in initialize2 and passed to RemoteEntityStoreModule, and the DoubleCheck wrapper in
   * provideNotificationSettingsRemoteEntityStoreProvider caches the store that results. Many
   * fields ending in Provider in this class are factories in the same way.
   */
  private NotificationSettingsRemoteEntityStoreImpl_Factory notificationSettingsRemoteEntityStoreImplProvider;
  /**
   * Made by RemoteEntityStoreModule from notificationRemoteEntityStoreFactory and cached;
   * notificationRepositoryImpl is its only reader.
   */
  private Provider<NotificationRemoteEntityStore> notificationRemoteEntityStore;
  //discounts
  private DiscountRemoteEntityStoreImpl_Factory discountRemoteEntityStoreFactory;
  private Provider<NotificationSettingsRemoteEntityStore> provideNotificationSettingsRemoteEntityStoreProvider;
  /**
   * One helper per component, built from application on first use. Its only reader is
   * NotificationLocalEntityStoreImpl_Factory, so the cached notification local store always works
   * through this single helper.
   */
  private Provider<NotificationDbHelper> notificationDbHelper;
  private Provider<DiscountRemoteEntityStore> discountRemoteEntityStore;
  private Provider<NotificationSettingsLocalEntityStore> provideNotificationSettingsLocalEntityStoreProvider;
  /**
   * Unlike most features, the notification local store implementation is cached itself and takes
   * constructor arguments, application and the helper above. LocalEntityStoreModule then exposes
   * it through notificationLocalEntityStore.
   */
  private Provider<NotificationLocalEntityStoreImpl> notificationLocalEntityStoreImpl;
  private Provider<DiscountLocalEntityStore> discountLocalEntityStore;
  private NotificationSettingsRepositoryImpl_Factory notificationSettingsRepositoryImplProvider;
  private Provider<NotificationLocalEntityStore> notificationLocalEntityStore;
  /**
   * Uncached factory; the discount repository it makes is cached only once RepositoryModule wraps
   * it in discountRepository, so nothing should read this factory directly if a single shared
   * repository is expected.
   */
  private DiscountRepositoryImpl_Factory discountRepositoryFactory;
  private Provider<NotificationSettingsRepository> notificationSettingsRepositoryProvider;
  /**
   * Cached at the implementation level as well as at the interface level in
   * notificationRepository, the same two-layer caching used for fare medium, user photo, manage,
   * authentication, fare capping, products, payments, identifiers and user account.
   */
  private Provider<NotificationRepositoryImpl> notificationRepositoryImpl;
  private Provider<DiscountRepository> discountRepository;
  private NativeAppSupportRemoteEntityStoreImpl_Factory nativeAppSupportRemoteEntityStoreImplProvider;
  /**
   * Shared by GetNotificationsUseCase, GetUnreadNotificationsCount and
   * MarkNotificationAsReadUseCase, so marking an item read and counting unread items go through
   * one repository object.
   */
  private Provider<NotificationRepository> notificationRepository;
  /**
   * First link of the identifiers chain built in one nested expression in initialize. Unlike the
   * feature db helpers, which are built from application, this one and the user account helper are
   * built from the Context provider.
   */
  private Provider<IdentifiersDbHelper> identifiersDbHelperProvider;
  private Provider<NativeAppSupportRemoteEntityStore> provideNativeAppSupportRemoteEntityStoreProvider;
  //fareMedium...
  private FareMediumRemoteEntityStoreImpl_Factory fareMediumRemoteEntityStoreFactory;
  private Provider<IdentifiersDaoImpl> identifiersDaoImplProvider;
  private Provider<NativeAppSupportLocalEntityStore> provideNativeAppSupportLocalEntityStoreProvider;
  private Provider<FareMediumRemoteEntityStore> fareMediumRemoteEntityStore;
  private Provider<IdentifiersLocalEntityStoreImpl> identifiersLocalEntityStoreImplProvider;
  private NativeAppSupportRepositoryImpl_Factory nativeAppSupportRepositoryImplProvider;
  /**
   * Declared without a type argument, so get() on it would return Object. In the code shown it is
   * only handed to FareMediumLocalEntityStoreImpl_Factory and never read directly.
   */
  private Provider fareMediumDbHelper;
  private Provider<IdentifiersRepositoryImpl> identifiersRepositoryImpl;
  private Provider<NativeAppSupportRepository> provideNativeAppSupportRepositoryProvider;
  private Provider<FareMediumLocalEntityStoreImpl> fareMediumLocalEntityStoreImpl;
  /**
   * Readers are MainActivity, SingleItemRowHolder, SignInViewModel, the authentication remote
   * store and the user account DAO. The user account chain in initialize captures this field, so
   * it has to be assigned before that chain.
   */
  private Provider<IdentifiersRepository> identifiersRepository;
  private ManageRemoteEntityStoreImpl_Factory manageRemoteEntityStoreImplProvider;
  private Provider<FareMediumLocalEntityStore> fareMediumLocalEntityStore;
  /**
   * The one link of the user account chain held as its bare factory type rather than a DoubleCheck
   * provider; it is created from context.
   */
  private UserAccountDbHelper_Factory userAccountDbHelperFactory;
  private Provider<ManageRemoteEntityStore> manageRemoteEntityStoreProvider;
  private Provider<FareMediumRepositoryImpl> fareMediumRepositoryImpl;
  /**
   * Receives the helper factory, context and identifiersRepository, which makes user account
   * storage depend on the identifiers repository being wired first.
   */
  private Provider<UserAccountDaoImpl> userAccountDaoImplProvider;
  private Provider<ManageLocalEntityStore> manageLocalEntityStoreProvider;
  private Provider<FareMediumRepository> fareMediumRepository;
  private Provider<UserAccountLocalEntityStoreImpl> userAccountLocalEntityStoreImplProvider;
  private Provider<ManageRepositoryImpl> manageRepositoryImplProvider;
  //userPhoto...
  private UserPhotoRemoteEntityStoreImpl_Factory userPhotoRemoteEntityStoreFactory;
  private Provider<UserAccountRepositoryImpl> userAccountRepositoryImplProvider;
  /**
   * The manage repository backs the most use cases of any repository here: virtual card creation,
   * fare media categories, fare-medium autoload get, save, update and delete, init fare capping,
   * institution list, UPass eligibility, card linking and transactions.
   */
  private Provider<ManageRepository> manageRepositoryProvider;
  private Provider<UserPhotoRemoteEntityStore> userPhotoRemoteEntityStore;
  /**
   * Read by MainActivity, SingleItemRowHolder, SignInViewModel and SignUpViewModel, all of which
   * receive the same cached repository.
   */
  private Provider<UserAccountRepository> userAccountRepository;
  /**
   * A use case held in a cached provider, unlike most use cases here, which get* methods build new
   * on each call. Every AccountPhotoViewModel from getAccountPhotoViewModel therefore receives
   * this one GetUserPhoto instance, and the same holds for setUserPhotoProvider.
   */
  private Provider<GetUserPhoto> getUserPhotoProvider;
  private Provider<UserPhotoDbHelper> userPhotoDbHelper;
  /**
   * Built from a no-argument factory and cached, so every FormlyAdapter injected by this component
   * shares one validator.
   */
  private Provider<FormlyDelegatesValidator> formlyDelegatesValidator;
  private Provider<SetUserPhoto> setUserPhotoProvider;
  private Provider<UserPhotoLocalEntityStoreImpl> userPhotoLocalEntityStoreImpl;
  /**
   * This is one of four Provider<Retrofit> fields, along with coroutineAccountRetrofit,
   * overtureRetrofit and coroutineOvertureRetrofit. They share one type, so the
   * compiler will accept any of them where another is meant. Only the field name tells them
   * apart.
   */
  private Provider<Retrofit> accountRetrofit;
  /**
   * The GTFS remote store factory receives only application and overtureRestApiProvider, not the
   * coroutine Overture API that most other remote store factories take.
   */
  private GTFSRemoteEntityStoreImpl_Factory gTFSRemoteEntityStoreImplProvider;
  private Provider<UserPhotoLocalEntityStore> userPhotoLocalEntityStore;
  /**
   * Built from accountRetrofit at the end of initialize; its only reader is the authentication
   * remote store in initialize2.
   */
  private Provider<AccountRestApi> accountRestApiProvider;
  private Provider<GTFSRemoteEntityStore> provideGTFSRemoteEntityStoreProvider;
  private Provider<UserPhotoRepositoryImpl> userPhotoRepositoryImpl;
  /**
   * This is the account counterpart of coroutineOvertureRetrofit, sitting beside
   * coroutineAccountApiProvider.
   */
  private Provider<Retrofit> coroutineAccountRetrofit;
  /**
   * GTFS is the only feature whose local store needs its own factory field, because that store
   * takes context. The other local stores use no-argument factories created inline.
   */
  private GTFSLocalEntityStoreImpl_Factory gTFSLocalEntityStoreImplProvider;
  /**
   * Captured by GetUserPhotoStatus in initialize and by GetUserPhoto and SetUserPhoto in
   * initialize2, so it must be assigned before all three.
   */
  private Provider<UserPhotoRepository> userPhotoRepositoryProvider;
  private Provider<CoroutineAccountApi> coroutineAccountApiProvider;
  private Provider<GTFSLocalEntityStore> provideGTFSLocalEntityStoreImplProvider;
  /**
   * Use-case getters obtain the thread scheduler through the static proxy on appModule, not
   * through this field; the factory object is only passed to GetUserPhotoStatus_Factory, which
   * needs a Provider.
   */
  private AppModule_ProvidesThreadSchedulerFactory providesThreadSchedulerFactory;
  /**
   * The only remote store that uses the account APIs; it also depends on identifiersRepository,
   * which is why it is wired in initialize2 after the identifiers chain.
   */
  private Provider<AuthenticationRemoteEntityStoreImpl> authenticationRemoteEntityStoreImplProvider;
  private GTFSRepositoryImpl_Factory gTFSRepositoryImplProvider;
  /**
   * Paired with providesThreadSchedulerFactory for the same reason: GetUserPhotoStatus_Factory
   * needs the post-execution scheduler as a Provider rather than as a value.
   */
  private AppModule_ProvidesPostExecutionSchedulerFactory postExecutionScheduler;
  private Provider<AuthenticationRemoteEntityStore> provideAuthenticationRemoteEntityStoreProvider;
  private Provider<GTFSRepository> gtfsRepository;
  /**
   * Cached, so every UseTickets.Presenter receives the same GetUserPhotoStatus, whereas the other
   * use cases injected into that presenter are built new per presenter.
   */
  private Provider<GetUserPhotoStatus> getUserPhotoStatus;
  private Provider<AuthenticationLocalEntityStore> provideAuthenticationLocalEntityStoreProvider;
  private FareCappingRemoteEntityStoreImpl_Factory fareCappingRemoteEntityStoreImplProvider;
  /**
   * Built from a no-argument factory and cached, so every injection site gets the same RxEventBus.
   * AcceptPaymentFragment, FareMediumFragment, the UseTickets and MultiSelect presenters,
   * SingleItemRowHolder and SendTicketToUserDialog, among others, all hold this one instance.
   */
  private Provider<RxEventBus> rxEventBus;
  private Provider<AuthenticationRepositoryImpl> authenticationRepositoryImplProvider;
  private Provider<FareCappingRemoteEntityStore> provideFareCappingRemoteEntityStoreProvider;
  /**
   * The module instance is kept as a field, so every binding drawn from ConfigModule comes from
   * this one object held by the component. configHelperFactory is the factory for one of
   * those bindings.
   */
  private ConfigModule configModule;
  //security questions...
  private SecurityQuestionRemoteEntityStoreImpl_Factory securityQuestionRemoteEntityStoreFactory;
  /**
   * Read by eleven use case getters: change password, change PIN, delete account, OAuth token, get
   * user, voucher code, register, reset password, resend verification email, update user and the
   * Velocia login.
   */
  private Provider<AuthenticationRepository> authenticationRepositoryProvider;
  private Provider<FareCappingLocalEntityStore> provideFareCappingLocalEntityStoreProvider;
  /**
   * AppModule is held the same way. providesThreadSchedulerFactory and
   * postExecutionScheduler are both factories for bindings from AppModule, so
   * they share this one instance.
   */
  private AppModule appModule;
  private Provider<SecurityQuestionRemoteEntityStore> securityQuestionRemoteEntityStore;
  private SendPassRemoteEntityStoreImpl_Factory sendPassRemoteEntityStoreImplProvider;
  /**
   * Cached at the implementation level; provideFareCappingRepositoryProvider wraps it and is the
   * only reader shown.
   */
  private Provider<FareCappingRepositoryImpl> fareCappingRepositoryImplProvider;
  /**
   * Kept as a field because every view-model injector asks UiModule for the IO and UI coroutine
   * scopes through static proxies on each injection; nothing in this class caches those scopes.
   */
  private UiModule uiModule;
  private Provider<SecurityQuestionLocalEntityStore> securityQuestionLocalEntityStore;
  private Provider<SendPassRemoteEntityStore> provideSendPassRemoteEntityStoreProvider;
  private Provider<FareCappingRepository> provideFareCappingRepositoryProvider;
  /**
   * Application is a subclass of Context, yet context and application are
   * distinct fields. Each is looked up by its own declared type, so a consumer asking for
   * Context is served from this field and never from application.
   */
  private Provider<Context> context;
  private SecurityQuestionRepositoryImpl_Factory securityQuestionRepositoryFactory;
  private Provider<SendPassLocalEntityStore> provideSendPassLocalEntityStoreProvider;
  private NewFiltersRemoteEntityStoreImpl_Factory newFiltersRemoteEntityStoreImplProvider;
  //assets
  private Provider<AssetParser> assetParser;
  /**
   * Shared by GetAllSecurityQuestionUseCase, UserSecurityQuestionUseCase and
   * UpdateSecurityQuestionUseCase.
   */
  private Provider<SecurityQuestionRepository> securityQuestionRepository;
  private SendPassRepositoryImpl_Factory sendPassRepositoryImplProvider;
  private Provider<NewFiltersRemoteEntityStore> provideNewFiltersRemoteEntityStoreProvider;
  /**
   * Depends only on NetworkModule and is cached; one RxUtils goes into every fragment base class
   * and into the UseTickets, ManageCards and VoucherCode presenters.
   */
  private Provider<RxUtils> rxUtils;
  /**
   * BmErrorHandler and ErrorHandler each have their own field. Consumers typed against
   * ErrorHandler are served through errorHandler, not through this one.
   */
  private Provider<BmErrorHandler> bmErrorHandlerProvider;
  private Provider<SendPassRepository> sendPassRepositoryProvider;
  private Provider<NewFiltersLocalEntityStore> providersNewFiltersLocalEntityStoreProvider;
  /**
   * Kept apart from context because the two are bound by different types, even though an
   * Application is also a Context.
   */
  private Provider<Application> application;
  /**
   * Created from application through AppModule and cached. TutorialManager captures this provider
   * in initialize, so it is assigned before that step.
   */
  private Provider<SharedPreferences> sharedPreferences;
  private OrderHistoryRemoteEntityStoreImpl_Factory orderHistoryRemoteEntityStoreImplProvider;
  private NewFiltersRepositoryImpl_Factory newFiltersRepositoryImplProvider;
  /**
   * Built from application and cached. Every repository implementation factory receives it as its
   * first argument, and CustomerMobileApp receives it by injection, so all of them hold one
   * NetworkManager.
   */
  private Provider<NetworkManager> networkManager;
  /**
   * Built from application and cached; it is the most widely injected object in this class, set on
   * nearly every activity, fragment and presenter that receives analytics.
   */
  private Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapter;
  private Provider<OrderHistoryRemoteEntityStore> provideOrderHistoryRemoteEntityStoreProvider;
  /**
   * Exposes the NewFilters repository implementation under the StoreFiltersRepository interface;
   * StoreFilterUseCase is its only reader.
   */
  private Provider<StoreFiltersRepository> storeFiltersRepositoryProvider;
  /**
   * The OkHttp Cache has its own provider, separate from okHttpClient. Code that needs
   * only the cache can obtain it without reaching through the client.
   */
  private Provider<Cache> cache;
  //credit pass...
  private CreditPassRemoteEntityStoreImpl_Factory creditPassRemoteEntityStoreFactory;
  private Provider<OrderHistoryLocalEntityStore> provideOrderHistoryLocalEntityStoreProvider;
  private TransferPassRemoteEntityStoreImpl_Factory transferPassRemoteEntityStoreImplProvider;
  /**
   * Built from the cache provider; the overture, coroutine overture, account and coroutine account
   * Retrofit providers all capture this one client.
   */
  private Provider<OkHttpClient> okHttpClient;
  private Provider<CreditPassRemoteEntityStore> creditPassRemoteEntityStore;
  private OrderHistoryRepositoryImpl_Factory orderHistoryRepositoryImplProvider;
  private Provider<TransferPassRemoteEntityStore> provideTransferPassRemoteEntityStoreProvider;
  /**
   * Shared by the four Retrofit providers and injected directly into several activities, fragments
   * and BuyProductsAdapter.
   */
  private Provider<Gson> gson;
  private Provider<CreditPassLocalEntityStore> creditPassLocalEntityStore;
  private Provider<OrderHistoryRepository> provideOrderHistoryRepositoryProvider;
  private Provider<TransferPassLocalEntityStore> provideTransferPassLocalEntityStoreProvider;
  /**
   * overtureRetrofit and coroutineOvertureRetrofit sit beside
   * overtureRestApiProvider and coroutineOvertureApi. Keep each Retrofit field paired
   * with the API field of the same prefix when editing.
   */
  private Provider<Retrofit> overtureRetrofit;
  private CreditPassRepositoryImpl_Factory creditPassRepositoryFactory;
  private SubscriptionsRemoteEntityStoreImpl_Factory subscriptionsRemoteEntityStoreImplProvider;
  private TransferPassRepositoryImpl_Factory transferPassRepositoryImplProvider;
  /**
   * Passed to almost every remote store factory; the products and GTFS stores receive only this
   * API and not the coroutine one.
   */
  private Provider<OvertureRestApi> overtureRestApiProvider;
  private Provider<CreditPassRepository> creditPassRepository;
  private Provider<SubscriptionsRemoteEntityStore> provideSubscriptionsRemoteEntityStoreProvider;
  private Provider<TransferPassRepository> transferPassRepositoryProvider;
  private Provider<Retrofit> coroutineOvertureRetrofit;
  /**
   * Assigned in initialize, but getConfHelper calls the module through its static proxy instead of
   * this factory. The factory object is used only as TutorialManager's ConfHelper provider.
   */
  private ConfigModule_ProvideConfHelperFactory configHelperFactory;
  private Provider<SubscriptionsLocalEntityStore> provideSubscriptionsLocalEntityStoreProvider;
  /**
   * The coroutine Overture API is the third argument of most remote store factories; products and
   * GTFS are the exceptions.
   */
  private Provider<CoroutineOvertureApi> coroutineOvertureApi;
  /**
   * Cached and built from configHelperFactory and sharedPreferences; FareMediumFragment,
   * UseTicketsActiveFragment, UseTicketsAvailableFragment and SplashScreenActivity all share it.
   */
  private Provider<TutorialManager> tutorialManager;
  private SubscriptionsRepositoryImpl_Factory subscriptionsRepositoryImplProvider;
  /**
   * The field name has a single "Remote", but its class
   * ResendReceiptRemoteRemoteEntityStoreImpl_Factory has two. Search by the class name when
   * tracing this binding.
   */
  // resendReceipt declarations...
  private ResendReceiptRemoteRemoteEntityStoreImpl_Factory resendReceiptRemoteEntityStoreFactory;
  /**
   * Built by UiModule from application and cached, so MultiSelectPassAdapter,
   * UseTicketsAdapterFareMedium and UseTicketsAdapterNew all receive one PassViewFactory.
   */
  private Provider<PassViewFactory> passViewFactory;
  private Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;
  private Provider<ResendReceiptRemoteEntityStore> resendReceiptRemoteEntityStore;
  /**
   * Made by AppModule with no arguments and cached; AcceptPaymentPresenter, Payments.Presenter,
   * BuyTicketsPresenter and BuyTicketsActivityFragment share it.
   */
  private Provider<GooglePayUtil> googlePayUtil;
  private VoucherRedeemRemoteEntityStoreImpl_Factory voucherRedeemRemoteEntityStoreImplProvider;
  private Provider<ResendReceiptLocalEntityStore> resendReceiptLocalEntityStore;
  //ProductsRepository
  private Provider<ProductsRemoteStoreImpl> productsRemoteStoreImpl;
  private Provider<VoucherRedeemRemoteEntityStore> provideVoucherRedeemRemoteEntityStoreProvider;
  private ResendReceiptRepositoryImpl_Factory resendReceiptRepositoryFactory;
  private Provider<ProductsRemoteEntityStore> productsRemoteEntityStore;
  private Provider<VoucherRedeemLocalEntityStore> provideVoucherRedeemLocalEntityStoreProvider;
  private Provider<ResendReceiptRepository> resendReceiptRepositoryProvider;
  /**
   * Cached directly, unlike the other no-argument local store implementations, which reach
   * LocalEntityStoreModule as bare factories.
   */
  private Provider<ProductsLocalStoreImpl> productsLocalStoreImpl;
  private VoucherRedeemRepositoryImpl_Factory voucherRedeemRepositoryImplProvider;
  //passes...
  private PassesRemoteEntityStoreImpl_Factory passesRemoteEntityStoreFactory;
  private Provider<ProductsLocalEntityStore> productsLocalEntityStore;
  private Provider<VoucherRedeemRepository> voucherRedeemRepositoryProvider;
  private Provider<PassesRemoteEntityStore> passesRemoteEntityStore;
  /**
   * Cached concrete product repository; productRepository wraps it through RepositoryModule.
   */
  private Provider<ProductRepositoryImpl> productRepositoryImplProvider;
  /**
   * Assigned in initialize2, not in initialize. Anything wired in initialize that captured this
   * field would capture null, so the use case factories that need it (GetUserPhoto, SetUserPhoto)
   * sit in initialize2 after its assignment.
   */
  private Provider<ErrorHandler> errorHandler;
  private Provider<PassesLocalEntityStore> passesLocalEntityStore;
  /**
   * Read by the order, payment, promo code, accepted payment methods, PayPal token, payment URL
   * and purchase use case getters, all sharing one repository.
   */
  private Provider<ProductRepository> productRepository;
  private TicketHistoryRemoteEntityStoreImpl_Factory ticketHistoryRemoteEntityStoreImplProvider;
  private PassesRepositoryImpl_Factory passesRepositoryFactory;
  private PaymentsRemoteEntityStoreImpl_Factory paymentsRemoteEntityStoreFactory;
  /**
   * Holds the ticket history remote store, although its name says history passes.
   */
  private Provider<TicketHistoryRemoteEntityStore> provideHistoryPassesRemoteEntityStoreProvider;
  /**
   * Read only by getTransferPassUseCaseV1; the other transfer use case reads
   * transferPassRepositoryProvider, a separate repository.
   */
  private Provider<PassesRepository> passesRepositoryProvider;
  private Provider<PaymentsRemoteEntityStore> paymentsRemoteEntityStoreProvider;
  private Provider<TicketHistoryLocalEntityStore> provideTicketHistoryLocalEntityStoreProvider;
  /**
   * API and BMNetwork (bmNetwork) both come from the sdk network_impl package and are
   * held as separate bindings.
   */
  private Provider<API> apiProvider;
  private Provider<PaymentsLocalEntityStore> paymentsLocalEntityStoreProvider;
  /**
   * Uncached factory; ticketHistoryRepositoryProvider is where the result is cached.
   */
  private TicketHistoryRepositoryImpl_Factory ticketHistoryRepositoryImplProvider;


    /**
     * Entry point for building the component; appModule, configModule and networkModule must be
     * set on the returned Builder before build(), or build throws.
     */
    public static Builder builder() {
        return new Builder();
    }

/**
 * Wires the app's dependencies: builds use cases, view models and presenters
 * from the shared repositories and schedulers.
 */


  private AcceptPaymentPresenter getAcceptPaymentPresenter() {
    // Collects fifteen collaborators, and every use case argument is built new for this presenter.
    // Tracing the purchase helpers: getCardPurchaseUseCase makes its own CreateOrderUseCase and
    // MakePaymentUseCase, getGetPaymentUrlUseCase makes another MakePaymentUseCase, and
    // getCreateOrderUseCase adds one more CreateOrderUseCase, so a presenter holds two of each,
    // all on the cached productRepository. bmNetwork, sharedPreferences, googlePayUtil and
    // rxEventBus are the component-wide instances.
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
   * Built from its constructor with a ConfHelper, UpdateUser and GetUser, all new for this call.
   * No inject* method runs on it afterwards, so only constructor arguments are set. Both use cases
   * read the same cached authentication repository.
   */
  private AccountManagementViewModel getAccountManagementViewModel() {
    return new AccountManagementViewModel(getConfHelper(), getUpdateUser(), getGetUser());
  }

  /**
   * Four-argument use case shape: the cached repository, the thread and post-execution schedulers
   * obtained by calling AppModule's methods through static proxies on appModule, and the
   * Application. Each call repeats those module calls, so whether the schedulers are shared
   * objects depends on what AppModule returns.
   */
  private AddPayPalAccountUseCase getAddPayPalAccountUseCase() {
    return new AddPayPalAccountUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Built separately for AddPaymentCardViewModel and AddPaymentMethodsViewModel, so each view
   * model owns its own instance over the one payments repository.
   */
  private AddPaymentMethodV2UseCase getAddPaymentMethodV2UseCase() {
    return new AddPaymentMethodV2UseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Only AcceptPaymentPresenter asks for this; it reads the same productRepository as the
   * presenter's other purchase use cases.
   */
  private ApplyPromoCodeUseCase getApplyPromoCodeUseCase() {
    return new ApplyPromoCodeUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Use cases built this way take only (repository, error handler) and no schedulers or
   * Application. Which error handler a constructor expects decides whether errorHandler or
   * bmErrorHandlerProvider is passed.
   */
  private AutoLoadConfigurationUseCase getAutoLoadConfigurationUseCase() {
    return new AutoLoadConfigurationUseCase(paymentsRepository.get(), errorHandler.get());
  }

  /**
   * SubscriptionsViewModel receives this together with getSubscriptionsUseCase; both wrap the one
   * cached SubscriptionsRepository.
   */
  private CancelSubscriptionsUseCase getCancelSubscriptionsUseCase() {
    return new CancelSubscriptionsUseCase(subscriptionsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * A new adapter per call holding a ConfHelper; each CardHistoryFragment injection gets its own
   * adapter.
   */
  private CardHistoryAdapter getCardHistoryAdapter() {
    return new CardHistoryAdapter(getConfHelper());
  }

  /**
   * Composite use case: besides the four scheduler-shape arguments it takes a new
   * CreateOrderUseCase, a new MakePaymentUseCase and the shared BMNetwork. Changing either inner
   * getter's constructor arguments changes what this one receives.
   */
  private CardPurchaseUseCase getCardPurchaseUseCase() {
    return new CardPurchaseUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get(), getCreateOrderUseCase(), getMakePaymentUseCase(), bmNetwork.get());
  }

  /**
   * ChangePasswordViewModel, through getChangePasswordViewModel, is its only caller here.
   */
  private ChangePasswordUseCase getChangePasswordUseCase() {
    return new ChangePasswordUseCase(authenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Each ChangePasswordFragment injection calls this, so each fragment owns a distinct view model
   * and use case.
   */
  private ChangePasswordViewModel getChangePasswordViewModel() {
    return new ChangePasswordViewModel(getConfHelper(), getChangePasswordUseCase());
  }

  /**
   * Takes bmErrorHandlerProvider, not errorHandler. Only this use case, GetAllSecurityQuestionUseCase and
   * GetInstitutionListUseCase use that handler among the ones built here.
   */
  private ChangePinUseCase getChangePinUseCase() {
    return new ChangePinUseCase(authenticationRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }

  /**
   * Calls ConfigModule's method through the static proxy on every call, passing configModule, the
   * cached Context and the cached AssetParser; nothing here caches the result. Example:
   * injectMainActivity calls this twice, once for MasterActivity's field and once for
   * MainActivity's, so if the module returns a new object per call those two fields hold different
   * instances.
   */
  private ConfHelper getConfHelper() {
    return ConfigModule_ProvideConfHelperFactory.proxyProvideConfHelper(configModule, context.get(), assetParser.get());
  }

  /**
   * Also called inside getCardPurchaseUseCase, so AcceptPaymentPresenter ends up with one
   * CreateOrderUseCase of its own and another nested in its CardPurchaseUseCase.
   */
  private CreateOrderUseCase getCreateOrderUseCase() {
    return new CreateOrderUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * CreateVirtualCardViewModel receives it alongside FareMediaCategoriesUseCase; both are on the
   * manage repository with errorHandler.
   */
  private CreateVirtualCardUseCase getCreateVirtualCardUseCase() {
    return new CreateVirtualCardUseCase(manageRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * AddWalletViewModel is its only consumer; the payments repository it wraps is the same one the
   * autoload and payment-method use cases hold.
   */
  private CreateWalletUseCase getCreateWalletUseCase() {
    return new CreateWalletUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Injected into every UseTickets.Presenter by injectPresenter; reads creditPassRepository, which
   * is assigned in initialize.
   */
  private CreditPassUseCase getCreditPassUseCase() {
    return new CreditPassUseCase(creditPassRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * DeleteAccountViewModel is the only consumer; the repository is the cached authentication
   * repository shared with sign-in and sign-up use cases.
   */
  private DeleteAccountUseCase getDeleteAccountUseCase() {
    return new DeleteAccountUseCase(authenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Three collaborators, all new for this call: DeleteAccountUseCase, GetPaymentMethodsUseCase and
   * a ConfHelper. injectDeleteAccountFragment calls this for each fragment and pairs it with a new
   * TransferFundAdapter.
   */
  private DeleteAccountViewModel getDeleteAccountViewModel() {
    return new DeleteAccountViewModel(getDeleteAccountUseCase(), getGetPaymentMethodsUseCase(), getConfHelper());
  }

  /**
   * One of four wallet autoload use cases (get, save, update, delete) that share the payments
   * repository and errorHandler; AutoloadViewModel takes all four in one constructor call.
   */
  private DeleteAutoLoadForWalletUseCase getDeleteAutoLoadForWalletUseCase() {
    return new DeleteAutoLoadForWalletUseCase(paymentsRepository.get(), errorHandler.get());
  }

  /**
   * Fare-medium counterpart of the wallet delete: same shape, but on manageRepositoryProvider
   * rather than paymentsRepository.
   */
  private DeleteFareMediumAutoloadUseCase getDeleteFareMediumAutoloadUseCase() {
    return new DeleteFareMediumAutoloadUseCase(manageRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * Payments.Presenter is the only consumer; it also receives getDeletePaymentMethodUseCase, built
   * on the same repository.
   */
  private DeletePayPalAccountUseCase getDeletePayPalAccountUseCase() {
    return new DeletePayPalAccountUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private DeletePaymentMethodUseCase getDeletePaymentMethodUseCase() {
    return new DeletePaymentMethodUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Last argument of AcceptPaymentPresenter; reads discountRepository, whose implementation
   * factory is uncached but whose interface wrapper is cached.
   */
  private DiscountCalculationUseCase getDiscountCalculationUseCase() {
    return new DiscountCalculationUseCase(discountRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Paired with getCreateVirtualCardUseCase in CreateVirtualCardViewModel.
   */
  private FareMediaCategoriesUseCase getFareMediaCategoriesUseCase() {
    return new FareMediaCategoriesUseCase(manageRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * Four consumers: AcceptPaymentPresenter, Payments.Presenter, BuyTicketsPresenter and
   * AutoloadViewModel, each with its own instance over the shared product repository.
   */
  private GetAcceptedPaymentMethodsUseCase getGetAcceptedPaymentMethodsUseCase() {
    return new GetAcceptedPaymentMethodsUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * One of four GTFS use cases (agencies, origin stops, destination stops, schedules) on the same
   * cached gtfsRepository; SchedulesViewModel takes all four in one call.
   */
  private GetAgenciesUseCase getGetAgenciesUseCase() {
    return new GetAgenciesUseCase(gtfsRepository.get(), errorHandler.get());
  }

  /**
   * Same (repository, error handler) shape as above, but with bmErrorHandlerProvider.
   */
  private GetAllSecurityQuestionUseCase getGetAllSecurityQuestionUseCase() {
    return new GetAllSecurityQuestionUseCase(securityQuestionRepository.get(), bmErrorHandlerProvider.get());
  }

  /**
   * Uses fareMediumRepository with schedulers, unlike GetAutoLoadConfigUseCase,
   * TransferBalanceUseCase, RemoveFareMediumUseCase and UpdateFareMediumStateUseCase, which use
   * the same repository with errorHandler.
   */
  private GetAllVirtualCardsUseCase getGetAllVirtualCardsUseCase() {
    return new GetAllVirtualCardsUseCase(fareMediumRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * TransferBalanceViewModel's second argument.
   */
  private GetAutoLoadConfigUseCase getGetAutoLoadConfigUseCase() {
    return new GetAutoLoadConfigUseCase(fareMediumRepository.get(), errorHandler.get());
  }

  private GetAutoLoadForWalletUseCase getGetAutoLoadForWalletUseCase() {
    return new GetAutoLoadForWalletUseCase(paymentsRepository.get(), errorHandler.get());
  }

  /**
   * AutoloadViewModel's second argument; reads the manage repository rather than fare medium.
   */
  private GetAutoloadForFareMediumUseCase getGetAutoloadForFareMediumUseCase() {
    return new GetAutoloadForFareMediumUseCase(manageRepositoryProvider.get(), errorHandler.get());
  }

  private GetDestinationStops getGetDestinationStops() {
    return new GetDestinationStops(gtfsRepository.get(), errorHandler.get());
  }

  /**
   * FareCappingViewModel receives this through member injection after FareCappingViewModel_Factory
   * has built it, not through its constructor.
   */
  private GetFareCappingUseCase getGetFareCappingUseCase() {
    return new GetFareCappingUseCase(provideFareCappingRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * Made through GetFareMedia_Factory's static helper with the same four arguments as the
   * scheduler-shape use cases. UseTickets.Presenter, ManageCards.Presenter and
   * TransferBalanceViewModel each receive a separate instance.
   */
  private GetFareMedia getGetFareMedia() {
    return GetFareMedia_Factory.newGetFareMedia(fareMediumRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Also made through its factory's static helper. AvailablePassesViewModel gets it by member
   * injection, ManageCards.Presenter by constructor and UseTickets.Presenter by its injector, each
   * as a new instance.
   */
  private GetFareMediumContents getGetFareMediumContents() {
    return GetFareMediumContents_Factory.newGetFareMediumContents(fareMediumRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Reads manageRepositoryProvider rather than the fare capping repository;
   * InitFareCappingViewModel is the consumer.
   */
  private GetInitFareCappingUseCase getGetInitFareCappingUseCase() {
    return new GetInitFareCappingUseCase(manageRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * Pairs with getVerifyUPassEligibilityUseCase in UPassValidationViewModel, and both pass
   * bmErrorHandlerProvider.
   */
  private GetInstitutionListUseCase getGetInstitutionListUseCase() {
    return new GetInstitutionListUseCase(manageRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }

  private GetNotificationSettingsUseCase getGetNotificationSettingsUseCase() {
    return new GetNotificationSettingsUseCase(notificationSettingsRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * SignInViewModel and NotificationViewModel each get their own instance over the same
   * notification repository.
   */
  private GetNotificationsUseCase getGetNotificationsUseCase() {
    return new GetNotificationsUseCase(notificationRepository.get(), errorHandler.get());
  }

  /**
   * Built separately for SignInViewModel and SignUpViewModel.
   */
  private GetOAuthTokenUseCase getGetOAuthTokenUseCase() {
    return new GetOAuthTokenUseCase(authenticationRepositoryProvider.get(), errorHandler.get());
  }

  private GetOriginStops getGetOriginStops() {
    return new GetOriginStops(gtfsRepository.get(), errorHandler.get());
  }

  private GetPayPalTokenUseCase getGetPayPalTokenUseCase() {
    return new GetPayPalTokenUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Four consumers: AcceptPaymentPresenter, Payments.Presenter, DeleteAccountViewModel and
   * AutoloadViewModel.
   */
  private GetPaymentMethodsUseCase getGetPaymentMethodsUseCase() {
    return new GetPaymentMethodsUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * Takes a MakePaymentUseCase built just for it as a fifth argument, so the payment URL flow and
   * the card purchase flow never share a MakePaymentUseCase.
   */
  private GetPaymentUrlUseCase getGetPaymentUrlUseCase() {
    return new GetPaymentUrlUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get(), getMakePaymentUseCase());
  }

  /**
   * SelectRetailerViewModel receives this and the location variant below by member injection; both
   * read the payments repository with errorHandler.
   */
  private GetRetailersWithAddressUseCase getGetRetailersWithAddressUseCase() {
    return new GetRetailersWithAddressUseCase(paymentsRepository.get(), errorHandler.get());
  }

  private GetRetailersWithLocationUseCase getGetRetailersWithLocationUseCase() {
    return new GetRetailersWithLocationUseCase(paymentsRepository.get(), errorHandler.get());
  }

  private GetSchedules getGetSchedules() {
    return new GetSchedules(gtfsRepository.get(), errorHandler.get());
  }

  /**
   * Scheduler shape on the notification repository, the same repository GetNotificationsUseCase
   * and MarkNotificationAsReadUseCase use with errorHandler instead; UseTickets.Presenter is its
   * consumer.
   */
  private GetUnreadNotificationsCount getGetUnreadNotificationsCount() {
    return new GetUnreadNotificationsCount(notificationRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * AccountManagementViewModel is the only consumer; it is paired with UpdateUser on the same
   * repository.
   */
  private GetUser getGetUser() {
    return new GetUser(authenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * AcceptPaymentPresenter is the only consumer.
   */
  private GetWalletLoadMoneyConfigUseCase getGetWalletLoadMoneyConfigUseCase() {
    return new GetWalletLoadMoneyConfigUseCase(paymentsRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  /**
   * ReceiptViewModel receives this by member injection after ReceiptViewModel_Factory builds it
   * with no arguments.
   */
  private IncommBarcodeDetailUseCase getIncommBarcodeDetailUseCase() {
    return new IncommBarcodeDetailUseCase(paymentsRepository.get(), errorHandler.get());
  }

  private LinkExistingCardUseCase getLinkExistingCardUseCase() {
    return new LinkExistingCardUseCase(manageRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * Built in two places, inside CardPurchaseUseCase and inside GetPaymentUrlUseCase; each receives
   * its own instance.
   */
  private MakePaymentUseCase getMakePaymentUseCase() {
    return new MakePaymentUseCase(productRepository.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }

  private MarkNotificationAsReadUseCase getMarkNotificationAsReadUseCase() {
    return new MarkNotificationAsReadUseCase(notificationRepository.get(), errorHandler.get());
  }

  /**
   * NativeAppSupportViewModel gets it by member injection, not through its constructor.
   */
  private NativeAppSupportUseCase getNativeAppSupportUseCase() {
    return new NativeAppSupportUseCase(provideNativeAppSupportRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * Same four-argument shape; productRepository is not involved here, only provideOrderHistoryRepositoryProvider.
   */
  private OrderHistoryUseCase getOrderHistoryUseCase() {
    // OrderHistoryViewModel, built with new, is the only consumer.
    return new OrderHistoryUseCase(provideOrderHistoryRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), application.get());
  }


  /**
   * Creates a presenter through UseTickets_Presenter_Factory with no constructor arguments, then
   * fills fourteen fields through injectPresenter. Each call yields a new presenter, so
   * FareMediumFragment, UseTicketsActiveFragment and UseTicketsAvailableFragment each hold their
   * own.
   */
  private UseTickets.Presenter getPresenter() {
    return injectPresenter(UseTickets_Presenter_Factory.newPresenter());
  }

  /**
   * BMNetwork and RxEventBus go into the constructor, then injectPresenter2 sets the event bus
   * again along with analytics; since rxEventBus is cached, both steps hand over the same bus.
   */
  private MultiSelect.Presenter getPresenter2() {
    return injectPresenter2(
        MultiSelect_Presenter_Factory.newPresenter(
            bmNetwork.get(), rxEventBus.get()));
  }

  /**
   * Built with new and no member injection step; VoucherCodeFragment is the consumer.
   */
  private VoucherCode.Presenter getPresenter3() {
    return new VoucherCode.Presenter(
        getConfHelper(), rxUtils.get(), getSubmitVoucherCode());
  }

  /**
   * Seven constructor arguments: three use cases read the payments repository and one the product
   * repository; BMNetwork and GooglePayUtil are the shared instances.
   */
  private Payments.Presenter getPresenter4() {
    return new Payments.Presenter(
        bmNetwork.get(),
        getDeletePayPalAccountUseCase(),
        googlePayUtil.get(),
        getGetPaymentMethodsUseCase(),
        getGetAcceptedPaymentMethodsUseCase(),
        getDeletePaymentMethodUseCase(),
        getConfHelper());
  }

  /**
   * getUserSecurityQuestionChecker builds its own ConfHelper and use case, so this presenter makes
   * two ConfHelper module calls in total.
   */
  private ManageCards.Presenter getPresenter5() {
    return ManageCards_Presenter_Factory.newPresenter(
        rxUtils.get(),
        getConfHelper(),
        getGetFareMedia(),
        getGetFareMediumContents(),
        getUserSecurityQuestionChecker());
  }

  /**
   * The use cases that take errorHandler receive an ErrorHandler, while others in this
   * class take a BmErrorHandler from bmErrorHandlerProvider. The two providers are separate
   * fields, so keep each use case paired with the handler type its constructor declares.
   */
  private TransactionsUseCase getTransactionsUseCase() {
    return new TransactionsUseCase(manageRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * Save and update fare-medium autoload both use the manage repository with errorHandler, and
   * AutoloadViewModel takes both.
   */
  private SaveFareMediumAutoloadUseCase getSaveFareMediumAutoloadUseCase() {
    return new SaveFareMediumAutoloadUseCase(
        manageRepositoryProvider.get(), errorHandler.get());
  }

  private UpdateFareMediumAutoloadUseCase getUpdateFareMediumAutoloadUseCase() {
    return new UpdateFareMediumAutoloadUseCase(
        manageRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * Among the getters here, ten pass bmErrorHandlerProvider: change PIN, all security questions,
   * institution list, this UPass eligibility check, store filters, user security question, update
   * security question, transfer pass, voucher redeem and Velocia login. The rest that take a
   * handler pass errorHandler.
   */
  private VerifyUPassEligibilityUseCase getVerifyUPassEligibilityUseCase() {
    return new VerifyUPassEligibilityUseCase(
        manageRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }

  /**
   * Made through the factory's static helper with five arguments, BMNetwork last;
   * AcceptPaymentPresenter is the only consumer.
   */
  private PurchaseOrderUseCase getPurchaseOrderUseCase() {
    return PurchaseOrderUseCase_Factory.newPurchaseOrderUseCase(
        productRepository.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(
            appModule),
        application.get(),
        bmNetwork.get());
  }

  /**
   * StoreFiltersViewModel's only argument; the repository behind it is the NewFilters
   * implementation bound as StoreFiltersRepository.
   */
  private StoreFilterUseCase getStoreFilterUseCase() {
    return new StoreFilterUseCase(storeFiltersRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }

  /**
   * Reaches SendTicketToUserDialog through getSendPassViewModel.
   */
  private SendPassUseCase getSendPassUseCase() {
    return new SendPassUseCase(
        sendPassRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        application.get());
  }

  /**
   * Reads passesRepositoryProvider, while TransferPassUseCase reads
   * transferPassRepositoryProvider, so the two transfer use cases work on different repositories.
   */
  private TransferPassUseCaseV1 getTransferPassUseCaseV1() {
    return new TransferPassUseCaseV1(
        passesRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        application.get());
  }

  /**
   * TicketHistoryViewModel pairs this with a ResendReceiptUseCase.
   */
  private TicketHistoryUseCase getTicketHistoryUseCase() {
    return new TicketHistoryUseCase(
        ticketHistoryRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        application.get());
  }

  private SubscriptionsUseCase getSubscriptionsUseCase() {
    return new SubscriptionsUseCase(
        subscriptionsRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        application.get());
  }

  /**
   * RemovePhysicalFareMediumViewModel's constructor argument.
   */
  private RemoveFareMediumUseCase getRemoveFareMediumUseCase() {
    return new RemoveFareMediumUseCase(
        fareMediumRepository.get(), errorHandler.get());
  }

  /**
   * Used by both BlockUnblockCardViewModel and RemovePhysicalFareMediumViewModel, each set through
   * the same BlockUnblockCardViewModel injector.
   */
  private UpdateFareMediumStateUseCase getUpdateFareMediumStateUseCase() {
    return new UpdateFareMediumStateUseCase(
        fareMediumRepository.get(), errorHandler.get());
  }

  /**
   * Save and update wallet autoload both read the payments repository with errorHandler;
   * AutoloadViewModel takes both.
   */
  private SaveAutoLoadForWalletUseCase getSaveAutoLoadForWalletUseCase() {
    return new SaveAutoLoadForWalletUseCase(
        paymentsRepository.get(), errorHandler.get());
  }

  private UpdateAutoLoadForWalletUseCase getUpdateAutoLoadForWalletUseCase() {
    return new UpdateAutoLoadForWalletUseCase(
        paymentsRepository.get(), errorHandler.get());
  }

  /**
   * Like the other scheduler-based use cases, this one receives the Application from
   * application in addition to the repository and both schedulers.
   */
  private SubmitVoucherCode getSubmitVoucherCode() {
    return new SubmitVoucherCode(
        authenticationRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        application.get());
  }

  /**
   * A new adapter per DeleteAccountFragment injection.
   */
  private TransferFundAdapter getTransferFundAdapter() {
    return new TransferFundAdapter(getConfHelper());
  }

  /**
   * SignUpViewModel is the only consumer.
   */
  private RegisterNewUserUseCase getRegisterNewUserUseCase() {
    return new RegisterNewUserUseCase(
        authenticationRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * NotificationSettingsViewModel receives this by member injection together with
   * GetNotificationSettingsUseCase; both read one cached settings repository.
   */
  private UpdateNotificationPermissionsUseCase getUpdateNotificationPermissionsUseCase() {
    return new UpdateNotificationPermissionsUseCase(
        notificationSettingsRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * ForgotPasswordViewModel is the only consumer.
   */
  private ResetPasswordUseCase getResetPasswordUseCase() {
    return new ResetPasswordUseCase(authenticationRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * Built separately for SignInViewModel and SignUpViewModel.
   */
  private ResendVerificationEmailUseCase getResendVerificationEmailUseCase() {
    return new ResendVerificationEmailUseCase(
        authenticationRepositoryProvider.get(), errorHandler.get());
  }

  /**
   * Consumed by UserSecurityQuestionChecker and by SecurityQuestionSettingViewModel.
   */
  private UserSecurityQuestionUseCase getUserSecurityQuestionUseCase() {
    return new UserSecurityQuestionUseCase(
        securityQuestionRepository.get(), bmErrorHandlerProvider.get());
  }

  private UpdateSecurityQuestionUseCase getUpdateSecurityQuestionUseCase() {
    return new UpdateSecurityQuestionUseCase(
        securityQuestionRepository.get(), bmErrorHandlerProvider.get());
  }

  /**
   * A new checker per call: ManageCards.Presenter, UseTickets.Presenter and SettingsViewModel each
   * get one, each with its own ConfHelper module call.
   */
  private UserSecurityQuestionChecker getUserSecurityQuestionChecker() {
    return new UserSecurityQuestionChecker(getUserSecurityQuestionUseCase(), getConfHelper());
  }

  /**
   * AccountManagementViewModel is the only consumer.
   */
  private UpdateUser getUpdateUser() {
    return new UpdateUser(
        authenticationRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        application.get());
  }

  /**
   * TransferVirtualCardViewModel pairs this with GetAllVirtualCardsUseCase; both read
   * fareMediumRepository with schedulers.
   */
  private TransferVirtualCardUseCase getTransferVirtualCardUseCase() {
    return new TransferVirtualCardUseCase(
        fareMediumRepository.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        application.get());
  }

  /**
   * TransferBalanceViewModel's third argument.
   */
  private TransferBalanceUseCase getTransferBalanceUseCase() {
    return new TransferBalanceUseCase(fareMediumRepository.get(), errorHandler.get());
  }

  /**
   * Three-argument shape found only here: repository, bmErrorHandlerProvider and Application, with
   * no schedulers.
   */
  private TransferPassUseCase getTransferPassUseCase() {
    return new TransferPassUseCase(
        transferPassRepositoryProvider.get(), bmErrorHandlerProvider.get(), application.get());
  }

  /**
   * Built for two consumers, UseTickets.Presenter and TicketHistoryViewModel, each getting its own
   * instance.
   */
  private ResendReceiptUseCase getResendReceiptUseCase() {
    return new ResendReceiptUseCase(
        resendReceiptRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        application.get());
  }

  /**
   * Built with new and no BaseViewModel injection; each SendTicketToUserDialog injection gets a
   * new view model.
   */
  private SendPassViewModel getSendPassViewModel() {
    return new SendPassViewModel(getSendPassUseCase());
  }

  /**
   * VoucherRedeemViewModel's only constructor argument.
   */
  private VoucherRedeemUseCase getVoucherRedeemUseCase() {
    return new VoucherRedeemUseCase(voucherRedeemRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }

  /**
   * VelociaRewardsViewModel's only constructor argument.
   */
  private VelociaLoginUseCase getVelociaLoginUseCase() {
    return new VelociaLoginUseCase(authenticationRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }


  // Builds the provider graph from the builder's modules.
  private void initialize(Builder builder) {
    // Copied from the builder first; getConfHelper reads this field and configHelperFactory is
    // built from it. The other module fields, appModule and uiModule, are copied later in this
    // method, and getters that read them cannot run until construction ends.
    configModule = builder.configModule;
    // The Context provider is created and stored inside this expression, then given to
    // AssetParser's factory. The identifiers and user account chains, configHelperFactory and the
    // GTFS local store capture this same field later, so it must stay ahead of them. No object is
    // built yet; DoubleCheck defers each module call until the first get().
    assetParser = DoubleCheck.provider(AssetParser_Factory.create(context = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(builder.appModule))));
    rxUtils = DoubleCheck.provider(NetworkModule_ProvidesRxUtilsFactory.create(builder.networkModule));
    // Captured by networkManager, the cache, every db helper and nearly every remote store factory
    // below, so it must be assigned before all of them.
    application = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));
    networkManager = DoubleCheck.provider(NetworkModule_ProvideNetworkMangerFactory.create(builder.networkModule, application));
    // okHttpClient on the next line captures this provider; if the order were swapped, the client
    // factory would hold null.
    cache = DoubleCheck.provider(NetworkModule_ProvidesOkHttpCacheFactory.create(builder.networkModule, application));
    okHttpClient = DoubleCheck.provider(NetworkModule_ProvidesOkHttpClientFactory.create(builder.networkModule, cache));
    gson = DoubleCheck.provider(NetworkModule_ProvidesGsonFactory.create(builder.networkModule));
    // First of four Retrofit providers, each built from the same client and Gson; this one feeds
    // both overtureRestApiProvider and apiProvider.
    overtureRetrofit = DoubleCheck.provider(NetworkModule_ProvideOvertureRetrofitFactory.create(builder.networkModule, okHttpClient, gson));
    overtureRestApiProvider = DoubleCheck.provider(ApiModule_ProvidesOvertureRestApiFactory.create(builder.apiModule, overtureRetrofit));
    coroutineOvertureRetrofit = DoubleCheck.provider(NetworkModule_ProvideCoroutineOvertureRetrofitFactory.create(builder.networkModule, okHttpClient, gson));
    // Assigns the field and a raw local alias in one statement. The resend-receipt factory takes
    // the alias and later factories take the field; both point to the same provider.
    Provider coroutineOvertureApiProvider = coroutineOvertureApi = DoubleCheck.provider(ApiModule_ProvidesCoroutineOvertureApiFactory.create(builder.apiModule, coroutineOvertureRetrofit));
    // Uncached; the module call on the next line is what DoubleCheck caches.
    resendReceiptRemoteEntityStoreFactory = ResendReceiptRemoteRemoteEntityStoreImpl_Factory.create(application, overtureRestApiProvider, coroutineOvertureApiProvider);
    resendReceiptRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesResendReceiptRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule,
        resendReceiptRemoteEntityStoreFactory));
    // The resend-receipt local store implementation factory takes no arguments, the common case
    // for local stores.
    Provider resendReceiptLocalStore = resendReceiptLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesResendReceiptLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        ResendReceiptLocalEntityStoreImpl_Factory.create()));
    // Network manager, remote store and local store in that order, the argument pattern every
    // feature repository below repeats.
    resendReceiptRepositoryFactory = ResendReceiptRepositoryImpl_Factory.create(networkManager, resendReceiptRemoteEntityStore, resendReceiptLocalStore);
    resendReceiptRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesResendReceiptRepositoryFactory.create(builder.repositoryModule, resendReceiptRepositoryFactory));
    // Copied now for the getters that call AppModule through static proxies; the bindings in this
    // method read builder.appModule directly.
    appModule = builder.appModule;
    // Same triple as the other remote stores: application, the REST API and the coroutine API,
    // here read through the field rather than the alias.
    passesRemoteEntityStoreFactory = PassesRemoteEntityStoreImpl_Factory.create(application, overtureRestApiProvider, coroutineOvertureApi);
    passesRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesPassesRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, passesRemoteEntityStoreFactory));
    Provider passesLocalStore = passesLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesPassLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        PassesLocalEntityStoreImpl_Factory.create()));
    passesRepositoryFactory = PassesRepositoryImpl_Factory.create(networkManager, passesRemoteEntityStore, passesLocalStore);
    // The passes repository is cached only at this interface level; TransferPassUseCaseV1 reads
    // it.
    passesRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesPassesRepositoryFactory.create(builder.repositoryModule, passesRepositoryFactory));
    // This API is made from overtureRetrofit, the same Retrofit behind overtureRestApiProvider, so
    // bmNetwork and the remote stores go through one base setup and HTTP client.
    apiProvider = DoubleCheck.provider(ApiModule_ProvidesAPIFactory.create(builder.apiModule, overtureRetrofit));
    // Captures apiProvider assigned just above; moving this line higher would capture null.
    bmNetwork = DoubleCheck.provider(NetworkModule_ProvidesBmNetworkFactory.create(builder.networkModule, application, apiProvider));
    notificationRemoteEntityStoreFactory = NotificationRemoteEntityStoreImpl_Factory.create(application, overtureRestApiProvider, coroutineOvertureApi);
    notificationRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesNotificationRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule,
        notificationRemoteEntityStoreFactory));
    // The helper is cached and aliased so the local store factory on the next line can take it.
    Provider notificationDbHelperProvider = notificationDbHelper = DoubleCheck.provider(NotificationDbHelper_Factory.create(application));
    notificationLocalEntityStoreImpl = DoubleCheck.provider(NotificationLocalEntityStoreImpl_Factory.create(application, notificationDbHelperProvider));
    Provider notificationLocalStore = notificationLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesNotificationLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        notificationLocalEntityStoreImpl));
    // Cached at the implementation level too; the next line's RepositoryModule wrapper reads it.
    notificationRepositoryImpl = DoubleCheck.provider(NotificationRepositoryImpl_Factory.create(networkManager, notificationRemoteEntityStore, notificationLocalStore));
    notificationRepository = DoubleCheck.provider(RepositoryModule_ProvidesNotificationRepositoryFactory.create(builder.repositoryModule, notificationRepositoryImpl));
    fareMediumRemoteEntityStoreFactory = FareMediumRemoteEntityStoreImpl_Factory.create(application, overtureRestApiProvider, coroutineOvertureApi);
    fareMediumRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesFareMediumRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, fareMediumRemoteEntityStoreFactory));
    // Fare medium repeats the notification layout: helper, cached local implementation,
    // module-wrapped local store, cached repository implementation, cached interface.
    Provider fareMediumDbHelperProvider = fareMediumDbHelper = DoubleCheck.provider(FareMediumDbHelper_Factory.create(application));
    fareMediumLocalEntityStoreImpl = DoubleCheck.provider(FareMediumLocalEntityStoreImpl_Factory.create(application, fareMediumDbHelperProvider));
    Provider fareMediumLocalStore = fareMediumLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesFareMediumLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        fareMediumLocalEntityStoreImpl));
    fareMediumRepositoryImpl = DoubleCheck.provider(FareMediumRepositoryImpl_Factory.create(networkManager, fareMediumRemoteEntityStore, fareMediumLocalStore));
    fareMediumRepository = DoubleCheck.provider(RepositoryModule_ProvidesFareMediumRepositoryFactory.create(builder.repositoryModule, fareMediumRepositoryImpl));
    userPhotoRemoteEntityStoreFactory = UserPhotoRemoteEntityStoreImpl_Factory.create(application, overtureRestApiProvider, coroutineOvertureApi);
    userPhotoRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesUserPhotoRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, userPhotoRemoteEntityStoreFactory));
    // User photo follows the same helper-based local store layout as notification and fare medium.
    Provider userPhotoDbHelperProvider = userPhotoDbHelper = DoubleCheck.provider(UserPhotoDbHelper_Factory.create(application));
    userPhotoLocalEntityStoreImpl = DoubleCheck.provider(UserPhotoLocalEntityStoreImpl_Factory.create(application, userPhotoDbHelperProvider));
    Provider userPhotoLocalStore = userPhotoLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesUserPhotoLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        userPhotoLocalEntityStoreImpl));
    userPhotoRepositoryImpl = DoubleCheck.provider(UserPhotoRepositoryImpl_Factory.create(networkManager, userPhotoRemoteEntityStore, userPhotoLocalStore));
    userPhotoRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesUserPhotoRepositoryFactory.create(builder.repositoryModule, userPhotoRepositoryImpl));
    // Kept as a factory object because GetUserPhotoStatus_Factory, three lines down, needs the
    // scheduler as a Provider.
    providesThreadSchedulerFactory = AppModule_ProvidesThreadSchedulerFactory.create(builder.appModule);
    // Stores the factory in the field and in a local used by the next statement.
    AppModule_ProvidesPostExecutionSchedulerFactory postExecutionSchedulerFactory = postExecutionScheduler = AppModule_ProvidesPostExecutionSchedulerFactory.create(builder.appModule);
    // Needs userPhotoRepositoryProvider and both scheduler factories assigned above; moving it higher
    // would capture unset providers.
    getUserPhotoStatus = DoubleCheck.provider(GetUserPhotoStatus_Factory.create(userPhotoRepositoryProvider, providesThreadSchedulerFactory, postExecutionSchedulerFactory, application));
    // No dependencies, so its position is free; the DoubleCheck makes one bus per component.
    rxEventBus = DoubleCheck.provider(RxEventBus_Factory.create());
    securityQuestionRemoteEntityStoreFactory = SecurityQuestionRemoteEntityStoreImpl_Factory.create(application, overtureRestApiProvider, coroutineOvertureApi);
    securityQuestionRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesSecurityRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, securityQuestionRemoteEntityStoreFactory));
    // The security question local store implementation takes no arguments; the field and alias
    // point to one cached provider.
    Provider securityQuestionLocalStore = securityQuestionLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesSecurityLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        SecurityQuestionLocalEntityStoreImpl_Factory.create()));
    securityQuestionRepositoryFactory = SecurityQuestionRepositoryImpl_Factory.create(networkManager, securityQuestionRemoteEntityStore, securityQuestionLocalStore);
    securityQuestionRepository = DoubleCheck.provider(RepositoryModule_ProvidesSecurityQuestionsFactory.create(builder.repositoryModule, securityQuestionRepositoryFactory));
    // No module involved; one BmErrorHandler per component.
    bmErrorHandlerProvider = DoubleCheck.provider(BmErrorHandler_Factory.create());
    // Must be assigned before TutorialManager, which captures it below.
    sharedPreferences = DoubleCheck.provider(AppModule_ProvidesSharedPreferencesFactory.create(builder.appModule, application));
    analyticsPlatformAdapter = DoubleCheck.provider(AppModule_ProvidesAnalyticsHandlerFactory.create(builder.appModule, application));
    creditPassRemoteEntityStoreFactory = CreditPassRemoteEntityStoreImpl_Factory.create(application, overtureRestApiProvider, coroutineOvertureApi);
    creditPassRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesCreditPassRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule,
        creditPassRemoteEntityStoreFactory));
    Provider creditPassLocalStore = creditPassLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesCreditPassLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        CreditPassLocalEntityStoreImpl_Factory.create()));
    creditPassRepositoryFactory = CreditPassRepositoryImpl_Factory.create(networkManager, creditPassRemoteEntityStore, creditPassLocalStore);
    creditPassRepository = DoubleCheck.provider(RepositoryModule_ProvidesCreditPassRepositoryFactory.create(builder.repositoryModule, creditPassRepositoryFactory));
    // configHelperFactory is assigned inline as TutorialManager's first argument and captures
    // context and assetParser from the top of this method. TutorialManager is cached, so the
    // ConfHelper it receives is fixed at its first use, while getConfHelper makes a module call
    // each time.
    tutorialManager = DoubleCheck.provider(TutorialManager_Factory.create(configHelperFactory = ConfigModule_ProvideConfHelperFactory.create(builder.configModule,
        context, assetParser), sharedPreferences));
    // UiModule builds the PassViewFactory from application; the result is cached and shared by
    // three ticket adapters.
    passViewFactory = DoubleCheck.provider(UiModule_ProvidePassViewFactoryFactory.create(builder.uiModule, application));
    googlePayUtil = DoubleCheck.provider(AppModule_ProvidesGooglePayUtilFactory.create(builder.appModule));
    // Takes only application and the REST API, with no coroutine API.
    productsRemoteStoreImpl = DoubleCheck.provider(ProductsRemoteStoreImpl_Factory.create(application, overtureRestApiProvider));
    productsRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProductsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, productsRemoteStoreImpl));
    // No-argument factory, but cached before being handed to LocalEntityStoreModule.
    productsLocalStoreImpl = DoubleCheck.provider(ProductsLocalStoreImpl_Factory.create());
    Provider productsLocalStore = productsLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProductsLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        productsLocalStoreImpl));
    // Cached concrete product repository, built from network manager, remote store and local
    // store.
    productRepositoryImplProvider = DoubleCheck.provider(ProductRepositoryImpl_Factory.create(networkManager, productsRemoteEntityStore, productsLocalStore));
    productRepository = DoubleCheck.provider(RepositoryModule_ProductRepositoryFactory.create(builder.repositoryModule, productRepositoryImplProvider));
    paymentsRemoteEntityStoreFactory = PaymentsRemoteEntityStoreImpl_Factory.create(application, overtureRestApiProvider, coroutineOvertureApi);
    paymentsRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_PaymentsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, paymentsRemoteEntityStoreFactory));
    Provider paymentsLocalStore = paymentsLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_PaymentsLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        PaymentsLocalEntityStoreImpl_Factory.create()));
    // Cached concrete payments repository; paymentsRepository wraps it on the next line.
    paymentsRepositoryImpl = DoubleCheck.provider(PaymentsRepositoryImpl_Factory.create(networkManager, paymentsRemoteEntityStoreProvider, paymentsLocalStore));
    paymentsRepository = DoubleCheck.provider(RepositoryModule_PaymentsRepositoryFactory.create(builder.repositoryModule, paymentsRepositoryImpl));
    discountRemoteEntityStoreFactory = DiscountRemoteEntityStoreImpl_Factory.create(application, overtureRestApiProvider, coroutineOvertureApi);
    discountRemoteEntityStore = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesDiscountsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule,
        discountRemoteEntityStoreFactory));
    Provider discountLocalStore = discountLocalEntityStore = DoubleCheck.provider(LocalEntityStoreModule_ProvidesDiscountLocalEntityStoreFactory.create(builder.localEntityStoreModule,
        DiscountLocalEntityStoreImpl_Factory.create()));
    // Uncached factory; discountRepository is where the instance is cached.
    discountRepositoryFactory = DiscountRepositoryImpl_Factory.create(networkManager, discountRemoteEntityStore, discountLocalStore);
    discountRepository = DoubleCheck.provider(RepositoryModule_ProvidesDiscountRepositoryFactory.create(builder.repositoryModule, discountRepositoryFactory));
    // Built inside out: the helper from context, the DAO from helper and context, the local store
    // from DAO and context, then the repository implementation from the local store, each cached
    // and stored in its field. This repository has no remote store and no network manager.
    identifiersRepositoryImpl = DoubleCheck.provider(IdentifiersRepositoryImpl_Factory.create(identifiersLocalEntityStoreImplProvider = DoubleCheck.provider(IdentifiersLocalEntityStoreImpl_Factory.create(identifiersDaoImplProvider = DoubleCheck.provider(IdentifiersDaoImpl_Factory.create(identifiersDbHelperProvider = DoubleCheck.provider(IdentifiersDbHelper_Factory.create(context)),
        context)), context))));
    // Must come before the user account chain, which captures this provider.
    identifiersRepository = DoubleCheck.provider(RepositoryModule_ProvidesIdentifiersRepositoryFactory.create(builder.repositoryModule, identifiersRepositoryImpl));
    // Same inside-out nesting: helper factory from context, DAO from helper, context and
    // identifiersRepository, local store from DAO and context, repository from local store. Only
    // the helper is left uncached.
    userAccountRepositoryImplProvider = DoubleCheck.provider(UserAccountRepositoryImpl_Factory.create(userAccountLocalEntityStoreImplProvider = DoubleCheck.provider(UserAccountLocalEntityStoreImpl_Factory.create(userAccountDaoImplProvider = DoubleCheck.provider(UserAccountDaoImpl_Factory.create(userAccountDbHelperFactory = UserAccountDbHelper_Factory.create(context),
        context, identifiersRepository)), context))));
    userAccountRepository = DoubleCheck.provider(RepositoryModule_ProvidesUserAccountRepositoryFactory.create(builder.repositoryModule, userAccountRepositoryImplProvider));
    // Copied for the view-model injectors, which call its coroutine scope methods on every
    // injection.
    uiModule = builder.uiModule;
    formlyDelegatesValidator = DoubleCheck.provider(FormlyDelegatesValidator_Factory.create());
    // The account Retrofit and API providers are built last; initialize2 needs
    // accountRestApiProvider and coroutineAccountApiProvider for the authentication remote store,
    // which is why initialize must run first.
    accountRetrofit = DoubleCheck.provider(NetworkModule_ProvideAccountRetrofitFactory.create(builder.networkModule, okHttpClient, gson));
    accountRestApiProvider = DoubleCheck.provider(ApiModule_ProvidesAccountRestApiFactory.create(builder.apiModule, accountRetrofit));
    // Built from the same client and Gson as the other three Retrofit providers.
    coroutineAccountRetrofit = DoubleCheck.provider(NetworkModule_ProvideCoroutineAccountRetrofitFactory.create(builder.networkModule, okHttpClient, gson));
    coroutineAccountApiProvider = DoubleCheck.provider(ApiModule_ProvidesCoroutineAccountApiFactory.create(builder.apiModule, coroutineAccountRetrofit));
  }


  /**
   * context through identifiersRepository, networkManager and
   * userPhotoRepositoryProvider are read by initialize2 but never assigned in it. They have to be
   * set before initialize2 is called.
   */

  // Wires the repositories together with their remote and local entity stores.
  private void initialize2(Builder builder) {
    // The only remote store that uses the account APIs; it also takes the Overture REST API,
    // application and identifiersRepository, all assigned in initialize.
    this.authenticationRemoteEntityStoreImplProvider =
        DoubleCheck.provider(
            AuthenticationRemoteEntityStoreImpl_Factory.create(
                accountRestApiProvider,
                overtureRestApiProvider,
                application,
                coroutineAccountApiProvider,
                identifiersRepository));
    this.provideAuthenticationRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesAuthenticationRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, authenticationRemoteEntityStoreImplProvider));
    // Local authentication store from a no-argument factory, cached by the module wrapper.
    this.provideAuthenticationLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesAuthenticationLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, AuthenticationLocalEntityStoreImpl_Factory.create()));
    // Cached implementation layer; authenticationRepositoryProvider below wraps it.
    this.authenticationRepositoryImplProvider =
        DoubleCheck.provider(
            AuthenticationRepositoryImpl_Factory.create(
                networkManager,
                provideAuthenticationRemoteEntityStoreProvider,
                provideAuthenticationLocalEntityStoreProvider));
    // One authentication repository for the eleven use case getters that read it.
    this.authenticationRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesAuthenticationRepositoryFactory.create(
                builder.repositoryModule, authenticationRepositoryImplProvider));
    // Uncached factory passed into the module wrapper on the next statement.
    this.sendPassRemoteEntityStoreImplProvider =
        SendPassRemoteEntityStoreImpl_Factory.create(
            application, overtureRestApiProvider, coroutineOvertureApi);
    this.provideSendPassRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, sendPassRemoteEntityStoreImplProvider));
    this.provideSendPassLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, SendPassLocalEntityStoreImpl_Factory.create()));
    // Uncached repository factory; sendPassRepositoryProvider caches the result.
    this.sendPassRepositoryImplProvider =
        SendPassRepositoryImpl_Factory.create(
            networkManager,
            provideSendPassRemoteEntityStoreProvider,
            provideSendPassLocalEntityStoreProvider);
    this.sendPassRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesSendPassRepositoryFactory.create(
                builder.repositoryModule, sendPassRepositoryImplProvider));
    // Order history repeats the pattern: factory, cached module remote store, cached module local
    // store, uncached implementation factory, cached interface.
    this.orderHistoryRemoteEntityStoreImplProvider =
        OrderHistoryRemoteEntityStoreImpl_Factory.create(
            application, overtureRestApiProvider, coroutineOvertureApi);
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
            networkManager,
            provideOrderHistoryRemoteEntityStoreProvider,
            provideOrderHistoryLocalEntityStoreProvider);
    // OrderHistoryUseCase is the only reader.
    this.provideOrderHistoryRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesOrderHistoryRepositoryFactory.create(
                builder.repositoryModule, orderHistoryRepositoryImplProvider));
    this.subscriptionsRemoteEntityStoreImplProvider =
        SubscriptionsRemoteEntityStoreImpl_Factory.create(
            application, overtureRestApiProvider, coroutineOvertureApi);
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
            networkManager,
            provideSubscriptionsRemoteEntityStoreProvider,
            provideSubscriptionsLocalEntityStoreProvider);
    // The subscriptions binding comes from a RepositoryModule factory with a generic name; search
    // for this call when tracing subscriptions.
    this.subscriptionsRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesFactory.create(
                builder.repositoryModule, subscriptionsRepositoryImplProvider));
    // Voucher redeem follows the same pattern as send pass and order history.
    this.voucherRedeemRemoteEntityStoreImplProvider =
        VoucherRedeemRemoteEntityStoreImpl_Factory.create(
            application, overtureRestApiProvider, coroutineOvertureApi);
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
            networkManager,
            provideVoucherRedeemRemoteEntityStoreProvider,
            provideVoucherRedeemLocalEntityStoreProvider);
    this.voucherRedeemRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesVoucherRedeemRepositoryFactory.create(
                builder.repositoryModule, voucherRedeemRepositoryImplProvider));
    // errorHandler is assigned from AppModule here; GetUserPhoto and SetUserPhoto below capture
    // it, so it must stay above them.
    this.errorHandler =
        DoubleCheck.provider(AppModule_ProvideErrorHandlerFactory.create(builder.appModule));
    this.ticketHistoryRemoteEntityStoreImplProvider =
        TicketHistoryRemoteEntityStoreImpl_Factory.create(
            application, overtureRestApiProvider, coroutineOvertureApi);
    // The ticket history remote store, held under a field named for history passes.
    this.provideHistoryPassesRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, ticketHistoryRemoteEntityStoreImplProvider));
    this.provideTicketHistoryLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, TicketHistoryLocalEntityStoreImpl_Factory.create()));
    // Uncached implementation factory; the interface field on the next statement caches the
    // repository.
    this.ticketHistoryRepositoryImplProvider =
        TicketHistoryRepositoryImpl_Factory.create(
            networkManager,
            provideHistoryPassesRemoteEntityStoreProvider,
            provideTicketHistoryLocalEntityStoreProvider);
    this.ticketHistoryRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesTicketHistoryRepositoryFactory.create(
                builder.repositoryModule, ticketHistoryRepositoryImplProvider));
    this.notificationSettingsRemoteEntityStoreImplProvider =
        NotificationSettingsRemoteEntityStoreImpl_Factory.create(
            application, overtureRestApiProvider, coroutineOvertureApi);
    // Notification settings uses a plain local implementation factory, unlike notification, which
    // uses a helper.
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
            networkManager,
            provideNotificationSettingsRemoteEntityStoreProvider,
            provideNotificationSettingsLocalEntityStoreProvider);
    this.notificationSettingsRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesNotificationSettingsRepositoryFactory.create(
                builder.repositoryModule, notificationSettingsRepositoryImplProvider));
    this.nativeAppSupportRemoteEntityStoreImplProvider =
        NativeAppSupportRemoteEntityStoreImpl_Factory.create(
            application, overtureRestApiProvider, coroutineOvertureApi);
    // The module factory's name says LocalEntityStore, yet it comes from RemoteEntityStoreModule,
    // receives the remote implementation factory and fills the remote-store field.
    this.provideNativeAppSupportRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory.create(
                builder.remoteEntityStoreModule, nativeAppSupportRemoteEntityStoreImplProvider));
    this.provideNativeAppSupportLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, NativeAppSupportLocalEntityStoreImpl_Factory.create()));
    // Repository factory for native app support; NativeAppSupportUseCase reads the cached
    // interface.
    this.nativeAppSupportRepositoryImplProvider =
        NativeAppSupportRepositoryImpl_Factory.create(
            networkManager,
            provideNativeAppSupportRemoteEntityStoreProvider,
            provideNativeAppSupportLocalEntityStoreProvider);
    this.provideNativeAppSupportRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesNativeAppSupportRepositoryFactory.create(
                builder.repositoryModule, nativeAppSupportRepositoryImplProvider));
    this.manageRemoteEntityStoreImplProvider =
        ManageRemoteEntityStoreImpl_Factory.create(
            application, overtureRestApiProvider, coroutineOvertureApi);
    this.manageRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ManageRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, manageRemoteEntityStoreImplProvider));
    this.manageLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ManageLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, ManageLocalEntityStoreImpl_Factory.create()));
    // Manage is cached at both the implementation and interface level, like fare capping below.
    this.manageRepositoryImplProvider =
        DoubleCheck.provider(
            ManageRepositoryImpl_Factory.create(
                networkManager, manageRemoteEntityStoreProvider, manageLocalEntityStoreProvider));
    this.manageRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ManageRepositoryFactory.create(
                builder.repositoryModule, manageRepositoryImplProvider));
    // Cached use case built from userPhotoRepositoryProvider, assigned in initialize, and
    // errorHandler, assigned above in this method.
    this.getUserPhotoProvider =
        DoubleCheck.provider(
            GetUserPhoto_Factory.create(userPhotoRepositoryProvider, errorHandler));
    this.setUserPhotoProvider =
        DoubleCheck.provider(
            SetUserPhoto_Factory.create(userPhotoRepositoryProvider, errorHandler));
    // GTFS remote store factory with only application and the REST API.
    this.gTFSRemoteEntityStoreImplProvider =
        GTFSRemoteEntityStoreImpl_Factory.create(application, overtureRestApiProvider);
    this.provideGTFSRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesGTFSRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, gTFSRemoteEntityStoreImplProvider));
    // The only local store factory here with a dependency. context must already be
    // assigned when this line runs.
    this.gTFSLocalEntityStoreImplProvider =
        GTFSLocalEntityStoreImpl_Factory.create(context);
    this.provideGTFSLocalEntityStoreImplProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidesGTFSLocalEntityStoreImplFactory.create(
                builder.localEntityStoreModule, gTFSLocalEntityStoreImplProvider));
    // Uncached implementation factory; gtfsRepository caches the result for the four schedule use
    // cases.
    this.gTFSRepositoryImplProvider =
        GTFSRepositoryImpl_Factory.create(
            networkManager,
            provideGTFSRemoteEntityStoreProvider,
            provideGTFSLocalEntityStoreImplProvider);
    this.gtfsRepository =
        DoubleCheck.provider(
            RepositoryModule_ProvidesGTFSRepositoryFactory.create(
                builder.repositoryModule, gTFSRepositoryImplProvider));
    this.fareCappingRemoteEntityStoreImplProvider =
        FareCappingRemoteEntityStoreImpl_Factory.create(
            application, overtureRestApiProvider, coroutineOvertureApi);
    this.provideFareCappingRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, fareCappingRemoteEntityStoreImplProvider));
    this.provideFareCappingLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, FareCappingLocalEntityStoreImpl_Factory.create()));
    // Cached implementation layer for fare capping.
    this.fareCappingRepositoryImplProvider =
        DoubleCheck.provider(
            FareCappingRepositoryImpl_Factory.create(
                networkManager,
                provideFareCappingRemoteEntityStoreProvider,
                provideFareCappingLocalEntityStoreProvider));
    this.provideFareCappingRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesFareCappingRepositoryFactory.create(
                builder.repositoryModule, fareCappingRepositoryImplProvider));
    this.newFiltersRemoteEntityStoreImplProvider =
        NewFiltersRemoteEntityStoreImpl_Factory.create(
            application, overtureRestApiProvider, coroutineOvertureApi);
    this.provideNewFiltersRemoteEntityStoreProvider =
        DoubleCheck.provider(
            RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory.create(
                builder.remoteEntityStoreModule, newFiltersRemoteEntityStoreImplProvider));
    this.providersNewFiltersLocalEntityStoreProvider =
        DoubleCheck.provider(
            LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory.create(
                builder.localEntityStoreModule, NewFiltersLocalEntityStoreImpl_Factory.create()));
    // The NewFilters implementation factory, exposed below under the StoreFiltersRepository
    // interface.
    this.newFiltersRepositoryImplProvider =
        NewFiltersRepositoryImpl_Factory.create(
            networkManager,
            provideNewFiltersRemoteEntityStoreProvider,
            providersNewFiltersLocalEntityStoreProvider);
    this.storeFiltersRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesStoreFiltersRepositoryFactory.create(
                builder.repositoryModule, newFiltersRepositoryImplProvider));
    // Transfer pass is the last feature wired; its repository is read only by TransferPassUseCase.
    this.transferPassRemoteEntityStoreImplProvider =
        TransferPassRemoteEntityStoreImpl_Factory.create(
            application, overtureRestApiProvider, coroutineOvertureApi);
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
            networkManager,
            provideTransferPassRemoteEntityStoreProvider,
            provideTransferPassLocalEntityStoreProvider);
    this.transferPassRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesTransferPassRepositoryFactory.create(
                builder.repositoryModule, transferPassRepositoryImplProvider));
  }



  /**
   * Sets fields from the most general class down: BaseActivity's analytics adapter,
   * MasterActivity's ConfHelper, then AcceptPaymentActivity's own fields. The analytics adapter is
   * set twice, once per class level, with the same cached object.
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
   * BaseMvpFragment fields first, then the fragment's own. ConfHelper is requested twice here and
   * once more inside getAcceptPaymentPresenter, three module calls per injection.
   */
  private AcceptPaymentFragment injectAcceptPaymentFragment(AcceptPaymentFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    AcceptPaymentFragment_MembersInjector.injectGson(instance, gson.get());
    AcceptPaymentFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    AcceptPaymentFragment_MembersInjector.injectSharedPreferences(
        instance, sharedPreferences.get());
    // A new presenter per fragment injection, with all its use cases new too.
    AcceptPaymentFragment_MembersInjector.injectPresenter(instance, getAcceptPaymentPresenter());
    AcceptPaymentFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
    AcceptPaymentFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  /**
   * BaseMvvmFragment fields first, then a view model built new for this fragment.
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
   * Account photo fragments receive only the BaseMvvmFragment fields.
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
   * Sets the BaseViewModel trio: application, plus IO and UI coroutine scopes, each fetched from
   * UiModule at this call.
   */
  private AccountPhotoViewModel injectAccountPhotoViewModel(AccountPhotoViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(
        instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(
        instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * The AssetParser is the cached one shared with SplashScreenActivity and ConfHelper.
   */
  private AddPaymentCardFragment injectAddPaymentCardFragment(AddPaymentCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    AddPaymentCardFragment_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    AddPaymentCardFragment_MembersInjector.injectAssetParser(instance, assetParser.get());
    return instance;
  }

  /**
   * Only analytics is set; no base-class injector runs for this fragment.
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

  /**
   * Base trio first, then the fare medium contents use case, new for this view model.
   */
  private AvailablePassesViewModel injectAvailablePassesViewModel(
      AvailablePassesViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(
        instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(
        instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    AvailablePassesViewModel_MembersInjector.injectFareMediumContentUseCase(
        instance, getGetFareMediumContents());
    return instance;
  }

  /**
   * Also run on SingleItemRowHolder through injectSingleItemRowHolder, which starts with this same
   * injector call.
   */
  private BaseItemRowHolder injectBaseItemRowHolder(BaseItemRowHolder instance) {
    BaseItemRowHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Reached through inject(BaseViewModel); whatever the runtime subclass, only the three base
   * fields are set.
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

  /**
   * Base trio first, then the update-state use case through this view model's own injector.
   */
  private BlockUnblockCardViewModel injectBlockUnblockCardViewModel(
      BlockUnblockCardViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(
        instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(
        instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    BlockUnblockCardViewModel_MembersInjector.injectUpdateStateUseCase(
        instance, getUpdateFareMediumStateUseCase());
    return instance;
  }

  private BmSwipeRefreshLayout injectBmSwipeRefreshLayout(BmSwipeRefreshLayout instance) {
    BmSwipeRefreshLayout_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The nested ButtonViewHolder receives only analytics.
   */
  private ButtonAdapterDelegate.ButtonViewHolder injectButtonViewHolder(
      ButtonAdapterDelegate.ButtonViewHolder instance) {
    ButtonAdapterDelegate_ButtonViewHolder_MembersInjector.injectAnalyticsPlatformAdapter(
        instance, analyticsPlatformAdapter.get());
    return instance;
  }

  /**
   * Five fields, all from cached providers except ConfHelper, which is a fresh module call.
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
   * Base activity fields, then Gson, a second ConfHelper and shared preferences.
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
   * The only fragment here that receives GooglePayUtil directly.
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
   * The presenter is created elsewhere and passed in; this sets BMNetwork, GooglePayUtil,
   * ConfHelper and a new accepted-payment-methods use case.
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
    // The adapter comes from getCardHistoryAdapter, new per fragment.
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

  /**
   * The InfoMenuBaseFragment injector adds shared preferences between the base fields and any own
   * fields; CreateVirtualCard, InitFareCapping and LinkExistingCard fragments use it.
   */
  private CreateVirtualCardFragment injectCreateVirtualCardFragment(
      CreateVirtualCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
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
   * CustomerMobileApp receives the cached NetworkManager, so the application object and every
   * repository hold the same one.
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

  /**
   * The view model and adapter are both new per fragment.
   */
  private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    DeleteAccountFragment_MembersInjector.injectViewModel(instance, getDeleteAccountViewModel());
    DeleteAccountFragment_MembersInjector.injectAdapter(instance, getTransferFundAdapter());
    return instance;
  }

  private EmailIntentBuilder injectEmailIntentBuilder(EmailIntentBuilder instance) {
    EmailIntentBuilder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Base fields only; the view model comes from getFareCappingViewModel.
   */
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
    // Set after the base trio; FareCappingViewModel_Factory creates the view model without it.
    FareCappingViewModel_MembersInjector.injectFareCappingUseCase(
        instance, getGetFareCappingUseCase());
    return instance;
  }



  /**
   * Receives a new UseTickets.Presenter and the cached TutorialManager and event bus.
   */
  private FareMediumFragment injectFareMediumFragment(FareMediumFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    FareMediumFragment_MembersInjector.injectConfigHelper(instance, getConfHelper());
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

  private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    ForgotPasswordFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    // Calls the public getForgotPasswordViewModel, which runs member injection on the view model
    // itself, so the fragment receives a fully injected one.
    ForgotPasswordFragment_MembersInjector.injectViewModel(instance, getForgotPasswordViewModel());
    return instance;
  }

  private ForgotPasswordViewModel injectForgotPasswordViewModel(ForgotPasswordViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * ConfHelper is new per adapter; the validator is the cached one.
   */
  private FormlyAdapter injectFormlyAdapter(FormlyAdapter instance) {
    FormlyAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    FormlyAdapter_MembersInjector.injectFormlyDelegatesValidator(instance, formlyDelegatesValidator.get());
    return instance;
  }

  private ImageRendererFragment injectImageRendererFragment(ImageRendererFragment instance) {
    ImageRendererFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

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
   * Receives both the identifiers and user account repositories, the same cached instances
   * SignInViewModel and SingleItemRowHolder get.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    MainActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    MainActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    MainActivity_MembersInjector.injectRepository(instance, identifiersRepository.get());
    MainActivity_MembersInjector.injectUserAccountRepository(instance, userAccountRepository.get());
    return instance;
  }

  private ManageCardActionFragment injectManageCardActionFragment(ManageCardActionFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  private ManageCardsFragment injectManageCardsFragment(ManageCardsFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    // A new ManageCards.Presenter per fragment, built by getPresenter5.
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

  /**
   * Base trio only; ChangePinUseCase reached it through the factory in getManagePinViewModel.
   */
  private ManagePinViewModel injectManagePinViewModel(ManagePinViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * The inject(MasterActivity) path sets only the two base-level fields.
   */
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
   * MenuViewModel_Factory builds it with no arguments, so ConfHelper arrives here through its
   * injector.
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
    // A new MultiSelect.Presenter per fragment injection.
    MultiSelectFragment_MembersInjector.injectPresenter(instance, getPresenter2());
    return instance;
  }

  private MultiSelectPassAdapter injectMultiSelectPassAdapter(MultiSelectPassAdapter instance) {
    MultiSelectPassAdapter_MembersInjector.injectPassViewFactory(instance, passViewFactory.get());
    return instance;
  }

  private NativeAppSupportFragment injectNativeAppSupportFragment(
      NativeAppSupportFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    // Gets its view model from the public getter, which already ran the view model's member
    // injection.
    NativeAppSupportFragment_MembersInjector.injectNativeAppSupportViewModel(instance, getNativeAppSupportViewModel());
    return instance;
  }

  /**
   * Base trio, then ConfHelper and a new NativeAppSupportUseCase.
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
   * Shared preferences and Gson come from the component-wide cached providers.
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

  /**
   * Base trio, then the two notification settings use cases, both on one cached repository.
   */
  private NotificationSettingsViewModel injectNotificationSettingsViewModel(
      NotificationSettingsViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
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

  /**
   * The inject(PassViewFactory) path sets only ConfHelper.
   */
  private PassViewFactory injectPassViewFactory(PassViewFactory instance) {
    PassViewFactory_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private PaymentMethodOrderComparator injectPaymentMethodOrderComparator(
      PaymentMethodOrderComparator instance) {
    PaymentMethodOrderComparator_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private PaymentMethodsActivity injectPaymentMethodsActivity(PaymentMethodsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private PaymentMethodsFragment injectPaymentMethodsFragment(PaymentMethodsFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    PaymentMethodsFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Sets only BMNetwork.
   */
  private PaymentMethodsPresenter injectPaymentMethodsPresenter(PaymentMethodsPresenter instance) {
    PaymentMethodsPresenter_MembersInjector.injectBmNetwork(instance, bmNetwork.get());
    return instance;
  }

// Generated component that wires dependencies into fragments, view models, activities and
// view holders.


  private PaymentsFragment injectPaymentsFragment(PaymentsFragment instance) {
    // BaseMvpFragment fields, then a new Payments.Presenter from getPresenter4.
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    PaymentsFragment_MembersInjector.injectPresenter(instance, getPresenter4());
    PaymentsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  /**
   * Base trio, then the update-state use case set through BlockUnblockCardViewModel's injector, so
   * a change to that injector's signature affects this view model too.
   */
  private RemovePhysicalFareMediumViewModel injectRemovePhysicalFareMediumViewModel(RemovePhysicalFareMediumViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    BlockUnblockCardViewModel_MembersInjector.injectUpdateStateUseCase(instance, getUpdateFareMediumStateUseCase());
    return instance;
  }

  /**
   * Shared by getPresenter and inject(UseTickets.Presenter); sets fourteen fields. Only
   * GetUserPhotoStatus, BMNetwork, RxUtils, the event bus, shared preferences and analytics are
   * shared instances; the other use cases and the checker are new per presenter.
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
   * Sets the event bus and analytics; the constructor call in getPresenter2 already supplied the
   * same bus.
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
    ProductDetailsActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    ProductDetailsActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    return instance;
  }

  /**
   * No base-class injector runs for this fragment; only its own three fields are set.
   */
  private ProductDetailsActivityFragment injectProductDetailsActivityFragment(ProductDetailsActivityFragment instance) {
    ProductDetailsActivityFragment_MembersInjector.injectGson(instance, gson.get());
    ProductDetailsActivityFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    ProductDetailsActivityFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
    return instance;
  }

  private RatingAndFeedBackHelper injectRatingAndFeedBackHelper(RatingAndFeedBackHelper instance) {
    RatingAndFeedBackHelper_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private ReceiptFragment injectReceiptFragment(ReceiptFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    ReceiptFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
    return instance;
  }

  private ReceiptViewModel injectReceiptViewModel(ReceiptViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    // The use case arrives here because ReceiptViewModel_Factory takes no arguments.
    ReceiptViewModel_MembersInjector.injectIncommBarcodeDetailUseCase(instance, getIncommBarcodeDetailUseCase());
    return instance;
  }

  private RetailerDetailsFragment injectRetailerDetailsFragment(RetailerDetailsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

  private RowViewHolder injectRowViewHolder(RowViewHolder instance) {
    RowViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private SchedulesActivityFragment injectSchedulesActivityFragment(SchedulesActivityFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
    return instance;
  }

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
    // Set after the two retailer use cases; the factory that built the view model took no
    // arguments.
    SelectRetailerViewModel_MembersInjector.injectConfigHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The view model is new per dialog; the event bus is the shared one.
   */
  private SendTicketToUserDialog injectSendTicketToUserDialog(SendTicketToUserDialog instance) {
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

  /**
   * Base trio, then ConfHelper, a new security question checker and the shared BMNetwork.
   */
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
    // Uses the public getSignUpViewModel, so the view model has already had its base fields set.
    SignUpFragment_MembersInjector.injectViewModel(instance, getSignUpViewModel());
    return instance;
  }

  private SignUpViewModel injectSignUpViewModel(SignUpViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, application.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * BaseItemRowHolder's injector runs first, then the row holder's event bus and the two shared
   * repositories.
   */
  private SingleItemRowHolder injectSingleItemRowHolder(SingleItemRowHolder instance) {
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
   * Analytics, RxUtils, the cached AssetParser and TutorialManager; no MasterActivity injector
   * runs.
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

  /**
   * Shared preferences and analytics are added after the base fields.
   */
  private TicketStorageFragment injectTicketStorageFragment(TicketStorageFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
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



    /**
     * Both use cases come from cached providers, so every AccountPhotoViewModel from this getter
     * shares them.
     */
    @Override
    public AccountPhotoViewModel getAccountPhotoViewModel() {
        return injectAccountPhotoViewModel(
                AccountPhotoViewModel_Factory.newAccountPhotoViewModel(getUserPhotoProvider.get(), setUserPhotoProvider.get()));
    }

    /**
     * Built with new and not passed to any inject* method.
     */
    @Override
    public AddPaymentCardViewModel getAddPaymentCardViewModel() {
       return new AddPaymentCardViewModel(getConfHelper()
               , getAddPaymentMethodV2UseCase(), bmNetwork.get());
    }

    /**
     * Five constructor arguments: three new use cases and the two cached repositories.
     */
    @Override
    public SignInViewModel getSignInViewModel() {
        return injectSignInViewModel(
                SignInViewModel_Factory
                        .newSignInViewModel(getGetNotificationsUseCase(), getResendVerificationEmailUseCase(), getGetOAuthTokenUseCase(), identifiersRepository.get(), userAccountRepository.get()));
    }

    /**
     * Register, resend verification and OAuth token use cases are new; the user account repository
     * is the shared one.
     */
    @Override
    public SignUpViewModel getSignUpViewModel() {
        return injectSignUpViewModel(
                SignUpViewModel_Factory
                        .newSignUpViewModel(getResendVerificationEmailUseCase(), getRegisterNewUserUseCase(), getGetOAuthTokenUseCase(), getConfHelper(), userAccountRepository.get()));
    }

    /**
     * Fourteen constructor arguments, eleven of them use cases built for this call: nine use
     * errorHandler (four fare-medium autoload on manage, four wallet autoload plus
     * AutoLoadConfiguration on payments) and two use schedulers (payment methods, accepted payment
     * methods). BMNetwork and shared preferences are shared; ConfHelper is a fresh call.
     */
    @Override
    public AutoloadViewModel getAutoloadViewModel() {
        return injectAutoloadViewModel((AutoloadViewModel_Factory.newAutoloadViewModel(getGetPaymentMethodsUseCase(), getGetAutoloadForFareMediumUseCase(), getSaveFareMediumAutoloadUseCase(), getUpdateFareMediumAutoloadUseCase(), getDeleteFareMediumAutoloadUseCase(), getGetAutoLoadForWalletUseCase(), getSaveAutoLoadForWalletUseCase(), getUpdateAutoLoadForWalletUseCase(), getDeleteAutoLoadForWalletUseCase(), getAutoLoadConfigurationUseCase(), bmNetwork.get(), sharedPreferences.get(), getConfHelper(), getGetAcceptedPaymentMethodsUseCase())));
    }

    /**
     * ResetPasswordUseCase and ConfHelper go to the constructor; the base trio follows.
     */
    @Override
    public ForgotPasswordViewModel getForgotPasswordViewModel() {
        return injectForgotPasswordViewModel(
                ForgotPasswordViewModel_Factory
                        .newForgotPasswordViewModel(getResetPasswordUseCase(), getConfHelper()));
    }

    /**
     * Created with no arguments; its use case arrives in injectReceiptViewModel.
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
     * Built with new; its three use cases read the product and payments repositories.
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

    /**
     * The constructor gets the all-questions use case and ConfHelper, then the base trio is set.
     */
    @Override
    public SecurityQuestionSignUpViewModel getSecurityQuestionSignUpViewModel() {
        return injectSecurityQuestionSignUpViewModel(
                SecurityQuestionSignUpViewModel_Factory
                        .newSecurityQuestionSignUpViewModel(getGetAllSecurityQuestionUseCase(), getConfHelper()));
    }

    /**
     * Created with no arguments; all dependencies arrive through injectSettingsViewModel.
     */
    @Override
    public SettingsViewModel getSettingsViewModel() {
        return injectSettingsViewModel(SettingsViewModel_Factory.newSettingsViewModel());
    }

    @Override
    public AddWalletViewModel getAddWalletViewModel() {
        return new AddWalletViewModel(getCreateWalletUseCase());
    }

    /**
     * The four GTFS use cases all share one cached repository.
     */
    @Override
    public SchedulesViewModel getSchedulesViewModel() {
        return injectSchedulesViewModel(
                SchedulesViewModel_Factory
                        .newSchedulesViewModel(getGetOriginStops(), getGetDestinationStops(), getGetSchedules(), getGetAgenciesUseCase()));
    }

    /**
     * Five constructor arguments including application and analytics; built with new and not
     * member-injected.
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

    /**
     * The getter name says Pass while the type is AvailablePassesViewModel; the use case arrives
     * through member injection.
     */
    @Override
    public AvailablePassesViewModel getAvailablePassViewModel() {
        return injectAvailablePassesViewModel(
                AvailablePassesViewModel_Factory.newAvailablePassesViewModel());
    }

    /**
     * Three security question use cases plus ConfHelper, then the base trio.
     */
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

    /**
     * TransferPassUseCase, BMNetwork and analytics go to the constructor, then the base trio.
     */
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
        // The transactions use case goes to the factory; CardHistoryViewModel's injector adds only
        // the base trio.
        return injectCardHistoryViewModel(CardHistoryViewModel_Factory.newCardHistoryViewModel(getTransactionsUseCase()));
    }

    @Override
    public BlockUnblockCardViewModel getBlockUnblockCardViewModel() {
        // Created with no arguments; the update-state use case arrives in
        // injectBlockUnblockCardViewModel.
        return injectBlockUnblockCardViewModel(BlockUnblockCardViewModel_Factory.newBlockUnblockCardViewModel());
    }

    @Override
    public TicketHistoryViewModel getTicketHistoryViewModel() {
        // Built with new; the two use cases are new for this view model.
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
        // The change-PIN use case uses bmErrorHandlerProvider, unlike most manage-screen use
        // cases.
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
        // The remove use case goes to the factory, and injection then adds the update-state use
        // case through BlockUnblockCardViewModel's injector.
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
     * Only the base trio is set; the redeem use case was given to the factory.
     */
    private VoucherRedeemViewModel injectVoucherRedeemViewModel(VoucherRedeemViewModel voucherRedeemViewModel) {
        BaseViewModel_MembersInjector.injectApplication(voucherRedeemViewModel, application.get());
        BaseViewModel_MembersInjector.injectIoScope(voucherRedeemViewModel, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(voucherRedeemViewModel, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return voucherRedeemViewModel;
    }

    /**
     * Uses ToolbarActivity's own injector for ConfHelper rather than MasterActivity's.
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

    private UseTicketsActivity injectUseTicketsActivity(UseTicketsActivity instance) {
        BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
        UseTicketsActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        UseTicketsActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
        return instance;
    }

    /**
     * A new UseTickets.Presenter is built for this fragment alone.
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
     * Like the active fragment, plus shared preferences.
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
     * The PassViewFactory is the cached one; ConfHelper is a fresh call.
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

    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
        BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
        WebViewActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        return instance;
    }

    private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
        BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
        BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        return instance;
    }

    /**
     * A new VoucherCode.Presenter per injection.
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

    private ViewHolder injectViewHolder(ViewHolder instance) {
        ViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
        return instance;
    }

    /**
     * Shared preferences arrive under an injector named injectPreference.
     */
    private VoucherRedeemFragment injectVoucherRedeemFragment(VoucherRedeemFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
        VoucherRedeemFragment_MembersInjector.injectPreference(instance, sharedPreferences.get());
        VoucherRedeemFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapter.get());
        return instance;
    }

    private TransferBalanceFragment injectTransferBalanceFragment(TransferBalanceFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtils.get());
        return instance;
    }




  /**
   * initialize must run before initialize2, because initialize2 reads providers such as context,
   * application, networkManager, identifiersRepository, userPhotoRepositoryProvider and the
   * account APIs that only initialize assigns.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Built with new: fare media, autoload config and transfer balance use cases, all on the fare
   * medium repository.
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

  /**
   * Both use cases read the manage repository with bmErrorHandlerProvider.
   */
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
   * The redeem use case goes to the factory, then the base trio is set.
   */
  @Override
  public VoucherRedeemViewModel getVoucherRedeemViewModel() {
    return injectVoucherRedeemViewModel(
        VoucherRedeemViewModel_Factory.newVoucherRedeemViewModel(getVoucherRedeemUseCase()));
  }

  /**
   * Each inject overload forwards to the matching private method and discards its return value;
   * the object passed in is modified in place.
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
   * Shares injectPresenter with getPresenter, so a presenter created elsewhere gets the same
   * fourteen fields.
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

  /**
   * Sets only ConfHelper on the PassViewFactory passed in.
   */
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

  /**
   * Lets a BlockUnblockCardViewModel created elsewhere receive the base trio and update-state use
   * case.
   */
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
   * Sets only the three base fields, whatever subclass is passed.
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
    // The last inject overload; VelociaRewardsFragment receives only the BaseMvpFragment fields.
    injectVelociaRewardsFragment(velociaRewardsFragment);
  }

  /**
   * Collects module instances; the component reads them in its constructor, so every module must
   * be set before build().
   */
  public static final class Builder {
    /**
     * Required; build throws if this is still null.
     */
    private AppModule appModule;

    private ConfigModule configModule;

    private NetworkModule networkModule;

    private ApiModule apiModule;

    /**
     * No setter exists for this, localEntityStoreModule or repositoryModule, so build always
     * supplies the default instances.
     */
    private RemoteEntityStoreModule remoteEntityStoreModule;

    private LocalEntityStoreModule localEntityStoreModule;

    private RepositoryModule repositoryModule;

    private UiModule uiModule;

    /**
     * Private, so builder() is the only way to get a Builder.
     */
    private Builder() {
    }

    /**
     * Example: with only appModule, configModule and networkModule set, build creates the five
     * other modules with no-argument constructors and passes them all to a new component. Each
     * call makes a new component with its own cached providers.
     */
    public AppComponent build() {
      // Missing required modules fail fast with IllegalStateException naming the module class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (configModule == null) {
        throw new IllegalStateException(ConfigModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      // Defaults cover modules that can be built without arguments.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (remoteEntityStoreModule == null) {
        this.remoteEntityStoreModule = new RemoteEntityStoreModule();
      }
      if (localEntityStoreModule == null) {
        this.localEntityStoreModule = new LocalEntityStoreModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (uiModule == null) {
        this.uiModule = new UiModule();
      }
      // Every build returns a separate component, so objects cached in one are not shared with
      // another.
      return new DaggerAppComponent(this);
    }

    public Builder apiModule(ApiModule apiModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null module never
      // reaches the field.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      // AppModule supplies Application, Context, schedulers, shared preferences, analytics,
      // GooglePayUtil and ErrorHandler.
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
      // Overrides the default UiModule that build would otherwise create.
      this.uiModule = Preconditions.checkNotNull(uiModule);
      return this;
    }
  }
}
