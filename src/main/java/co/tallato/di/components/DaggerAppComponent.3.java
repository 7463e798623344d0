package co.tallato.di.components;

import android.app.Application;
import co.tallato.authentication.delete_account.TransferFundAdapter;
import co.tallato.authentication.voucher_code.VoucherCode$Presenter;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.AppModule_ProvidesPostExecutionSchedulerFactory;
import co.tallato.di.modules.AppModule_ProvidesThreadSchedulerFactory;
import co.tallato.domain.interactor.authentication.RegisterNewUserUseCase;
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase;
import co.tallato.domain.interactor.authentication.ResetPasswordUseCase;
import co.tallato.domain.interactor.authentication.SubmitVoucherCode;
import co.tallato.domain.interactor.authentication.UpdateUser;
import co.tallato.domain.interactor.autoload.SaveAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.autoload.SaveFareMediumAutoloadUseCase;
import co.tallato.domain.interactor.autoload.UpdateAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.autoload.UpdateFareMediumAutoloadUseCase;
import co.tallato.domain.interactor.fare_medium.RemoveFareMediumUseCase;
import co.tallato.domain.interactor.fare_medium.TransferBalanceUseCase;
import co.tallato.domain.interactor.fare_medium.TransferVirtualCardUseCase;
import co.tallato.domain.interactor.fare_medium.UpdateFareMediumStateUseCase;
import co.tallato.domain.interactor.manage.TransactionsUseCase;
import co.tallato.domain.interactor.manage.VerifyUPassEligibilityUseCase;
import co.tallato.domain.interactor.newStoreFilters.StoreFilterUseCase;
import co.tallato.domain.interactor.notification_settings.UpdateNotificationPermissionsUseCase;
import co.tallato.domain.interactor.passes.TransferPassUseCase;
import co.tallato.domain.interactor.passes.TransferPassUseCaseV1;
import co.tallato.domain.interactor.product.PurchaseOrderUseCase;
import co.tallato.domain.interactor.product.PurchaseOrderUseCase_Factory;
import co.tallato.domain.interactor.product.send_pass.SendPassUseCase;
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCase;
import co.tallato.domain.interactor.rewards.VelociaLoginUseCase;
import co.tallato.domain.interactor.securityquestions.UpdateSecurityQuestionUseCase;
import co.tallato.domain.interactor.securityquestions.UserSecurityQuestionUseCase;
import co.tallato.domain.interactor.subscriptions.SubscriptionsUseCase;
import co.tallato.domain.interactor.ticket_history.TicketHistoryUseCase;
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCase;
import co.tallato.domain.model.common.BmErrorHandler;
import co.tallato.domain.model.common.ErrorHandler;
import co.tallato.domain.repository.AuthenticationRepository;
import co.tallato.domain.repository.FareMediumRepository;
import co.tallato.domain.repository.ManageRepository;
import co.tallato.domain.repository.NotificationSettingsRepository;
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
import co.tallato.domain.repository.VoucherRedeemRepository;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.manage.ManageCards$Presenter;
import co.tallato.manage.ManageCards_Presenter_Factory;
import co.tallato.payment_methods.Payments$Presenter;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.UserSecurityQuestionChecker;
import co.tallato.shopping_cart.GooglePayUtil;
import co.tallato.use_tickets.MultiSelect$Presenter;
import co.tallato.use_tickets.MultiSelect_Presenter_Factory;
import co.tallato.use_tickets.UseTickets;
import co.tallato.use_tickets.UseTickets_Presenter_Factory;
import co.tallato.use_tickets.send_ticket_dialog.SendPassViewModel;

import javax.inject.Provider;

/**
 * Each private getter below builds a new object on every call and keeps no reference to it, so two
 * callers never share the instances created here. Any sharing comes only from what the Provider
 * fields return.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<BMNetwork> bMNetworkProvider;
  private Provider<TicketHistoryRepository> ticketHistoryRepositoryProvider;
  private Provider<PaymentsRepository> paymentsRepositoryProvider;
  private Provider<NotificationSettingsRepository> notificationSettingsRepositoryProvider;
  private Provider<FareMediumRepository> fareMediumRepositoryProvider;
  private Provider<ManageRepository> manageRepositoryProvider;
  private Provider<RxEventBus> rXEventBusProvider;
  private Provider<AuthenticationRepository> authenticationRepositoryProvider;
  /**
   * This is held as a plain module instance, not a Provider. Every use case that takes schedulers
   * passes it to the two scheduler factory methods on each call, so it must be assigned before any
   * of those getters run.
   */
  private AppModule appModule;
  private Provider<SecurityQuestionRepository> securityQuestionRepositoryProvider;
  private Provider<RxUtils> rxUtilsProvider;
  private Provider<BmErrorHandler> bmErrorHandlerProvider;
  private Provider<SendPassRepository> sendPassRepositoryProvider;
  private Provider<Application> applicationProvider;
  private Provider<StoreFiltersRepository> storeFiltersRepositoryProvider;
  private Provider<TransferPassRepository> transferPassRepositoryProvider;
  private Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;
  private Provider<GooglePayUtil> googlePayUtilProvider;
  private Provider<ResendReceiptRepository> resendReceiptRepositoryProvider;
  private Provider<VoucherRedeemRepository> voucherRedeemRepositoryProvider;
  private Provider<ErrorHandler> errorHandlerProvider;
  private Provider<ProductRepository> productRepositoryProvider;
  private Provider<PassesRepository> passesRepositoryProvider;

  /**
   * This presenter is created through a no-argument factory and only gets its dependencies
   * afterwards in injectPresenter. The other presenters receive theirs through constructor or
   * factory arguments instead.
   */
  private UseTickets.Presenter getPresenter() {
    return injectPresenter(UseTickets_Presenter_Factory.newPresenter());
  }

  /**
   * Both Provider.get() calls run at the moment this method is called, not when the component is
   * built.
   */
  private MultiSelect$Presenter getPresenter2() {
    return injectPresenter2(
        MultiSelect_Presenter_Factory.newPresenter(
            bMNetworkProvider.get(), rXEventBusProvider.get()));
  }

  /**
   * A new SubmitVoucherCode, with its own scheduler pair, is built for every presenter created
   * here.
   */
  private VoucherCode$Presenter getPresenter3() {
    return new VoucherCode$Presenter(
        getConfHelper(), rxUtilsProvider.get(), getSubmitVoucherCode());
  }

  /**
   * The arguments follow the constructor order. The several payment-method use cases are built
   * fresh on each call and are not shared with other presenters.
   */
  private Payments$Presenter getPresenter4() {
    return new Payments$Presenter(
        bMNetworkProvider.get(),
        getDeletePayPalAccountUseCase(),
        googlePayUtilProvider.get(),
        getGetPaymentMethodsUseCase(),
        getGetAcceptedPaymentMethodsUseCase(),
        getDeletePaymentMethodUseCase(),
        getConfHelper());
  }

  /**
   * Each call creates a new UserSecurityQuestionChecker, which creates its own
   * UserSecurityQuestionUseCase. Two ManageCards presenters therefore never share a checker or a
   * use case.
   */
  private ManageCards$Presenter getPresenter5() {
    return ManageCards_Presenter_Factory.newPresenter(
        rxUtilsProvider.get(),
        getConfHelper(),
        getGetFareMedia(),
        getGetFareMediumContents(),
        getUserSecurityQuestionChecker());
  }

  /**
   * The use cases that take errorHandlerProvider receive an ErrorHandler, while others in this
   * class take a BmErrorHandler from bmErrorHandlerProvider. The two providers are separate
   * fields, so keep each use case paired with the handler type its constructor declares.
   */
  private TransactionsUseCase getTransactionsUseCase() {
    return new TransactionsUseCase(manageRepositoryProvider.get(), errorHandlerProvider.get());
  }

  private SaveFareMediumAutoloadUseCase getSaveFareMediumAutoloadUseCase() {
    return new SaveFareMediumAutoloadUseCase(
        manageRepositoryProvider.get(), errorHandlerProvider.get());
  }

  private UpdateFareMediumAutoloadUseCase getUpdateFareMediumAutoloadUseCase() {
    return new UpdateFareMediumAutoloadUseCase(
        manageRepositoryProvider.get(), errorHandlerProvider.get());
  }

  /**
   * This one takes BmErrorHandler, even though it shares ManageRepository with the
   * ErrorHandler-based autoload and transaction use cases above.
   */
  private VerifyUPassEligibilityUseCase getVerifyUPassEligibilityUseCase() {
    return new VerifyUPassEligibilityUseCase(
        manageRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }

  /**
   * The scheduler arguments follow the constructor order: thread scheduler first, then
   * post-execution scheduler. Keep that order in every getter that passes both, or work would be
   * scheduled on the wrong side.
   */
  private PurchaseOrderUseCase getPurchaseOrderUseCase() {
    return PurchaseOrderUseCase_Factory.newPurchaseOrderUseCase(
        productRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(
            appModule),
        applicationProvider.get(),
        bMNetworkProvider.get());
  }

  private StoreFilterUseCase getStoreFilterUseCase() {
    return new StoreFilterUseCase(storeFiltersRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }

  private SendPassUseCase getSendPassUseCase() {
    return new SendPassUseCase(
        sendPassRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        applicationProvider.get());
  }

  private TransferPassUseCaseV1 getTransferPassUseCaseV1() {
    return new TransferPassUseCaseV1(
        passesRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        applicationProvider.get());
  }

  private TicketHistoryUseCase getTicketHistoryUseCase() {
    return new TicketHistoryUseCase(
        ticketHistoryRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        applicationProvider.get());
  }

  private SubscriptionsUseCase getSubscriptionsUseCase() {
    return new SubscriptionsUseCase(
        subscriptionsRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        applicationProvider.get());
  }

  private RemoveFareMediumUseCase getRemoveFareMediumUseCase() {
    return new RemoveFareMediumUseCase(
        fareMediumRepositoryProvider.get(), errorHandlerProvider.get());
  }

  private UpdateFareMediumStateUseCase getUpdateFareMediumStateUseCase() {
    return new UpdateFareMediumStateUseCase(
        fareMediumRepositoryProvider.get(), errorHandlerProvider.get());
  }

  private SaveAutoLoadForWalletUseCase getSaveAutoLoadForWalletUseCase() {
    return new SaveAutoLoadForWalletUseCase(
        paymentsRepositoryProvider.get(), errorHandlerProvider.get());
  }

  private UpdateAutoLoadForWalletUseCase getUpdateAutoLoadForWalletUseCase() {
    return new UpdateAutoLoadForWalletUseCase(
        paymentsRepositoryProvider.get(), errorHandlerProvider.get());
  }

  /**
   * Like the other scheduler-based use cases, this one receives the Application from
   * applicationProvider in addition to the repository and both schedulers.
   */
  private SubmitVoucherCode getSubmitVoucherCode() {
    return new SubmitVoucherCode(
        authenticationRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        applicationProvider.get());
  }

  private TransferFundAdapter getTransferFundAdapter() {
    return new TransferFundAdapter(getConfHelper());
  }

  private RegisterNewUserUseCase getRegisterNewUserUseCase() {
    return new RegisterNewUserUseCase(
        authenticationRepositoryProvider.get(), errorHandlerProvider.get());
  }

  private UpdateNotificationPermissionsUseCase getUpdateNotificationPermissionsUseCase() {
    return new UpdateNotificationPermissionsUseCase(
        notificationSettingsRepositoryProvider.get(), errorHandlerProvider.get());
  }

  private ResetPasswordUseCase getResetPasswordUseCase() {
    return new ResetPasswordUseCase(authenticationRepositoryProvider.get(), errorHandlerProvider.get());
  }

  private ResendVerificationEmailUseCase getResendVerificationEmailUseCase() {
    return new ResendVerificationEmailUseCase(
        authenticationRepositoryProvider.get(), errorHandlerProvider.get());
  }

  private UserSecurityQuestionUseCase getUserSecurityQuestionUseCase() {
    return new UserSecurityQuestionUseCase(
        securityQuestionRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }

  private UpdateSecurityQuestionUseCase getUpdateSecurityQuestionUseCase() {
    return new UpdateSecurityQuestionUseCase(
        securityQuestionRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }

  /**
   * The checker receives a freshly built use case, separate from any instance returned to other
   * callers of getUserSecurityQuestionUseCase.
   */
  private UserSecurityQuestionChecker getUserSecurityQuestionChecker() {
    return new UserSecurityQuestionChecker(getUserSecurityQuestionUseCase(), getConfHelper());
  }

  private UpdateUser getUpdateUser() {
    return new UpdateUser(
        authenticationRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        applicationProvider.get());
  }

  private TransferVirtualCardUseCase getTransferVirtualCardUseCase() {
    return new TransferVirtualCardUseCase(
        fareMediumRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        applicationProvider.get());
  }

  private TransferBalanceUseCase getTransferBalanceUseCase() {
    return new TransferBalanceUseCase(fareMediumRepositoryProvider.get(), errorHandlerProvider.get());
  }

  /**
   * This takes a BmErrorHandler and the Application but no schedulers. The V1 variant above takes
   * schedulers instead, and the two are built independently.
   */
  private TransferPassUseCase getTransferPassUseCase() {
    return new TransferPassUseCase(
        transferPassRepositoryProvider.get(), bmErrorHandlerProvider.get(), applicationProvider.get());
  }

  private ResendReceiptUseCase getResendReceiptUseCase() {
    return new ResendReceiptUseCase(
        resendReceiptRepositoryProvider.get(),
        AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule),
        AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule),
        applicationProvider.get());
  }

  /**
   * Each view model gets its own SendPassUseCase, which in turn reads sendPassRepositoryProvider
   * and both schedulers at this moment.
   */
  private SendPassViewModel getSendPassViewModel() {
    return new SendPassViewModel(getSendPassUseCase());
  }

  private VoucherRedeemUseCase getVoucherRedeemUseCase() {
    return new VoucherRedeemUseCase(voucherRedeemRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }

  private VelociaLoginUseCase getVelociaLoginUseCase() {
    return new VelociaLoginUseCase(authenticationRepositoryProvider.get(), bmErrorHandlerProvider.get());
  }
}
