/*
 * Hands out the repositories that use cases such as the autoload ones take. Each domain.repository
 * interface is backed by the Impl from the matching data package, and the two sdk.data interfaces
 * are backed by their sdk Impl classes. Every method returns its injected Impl unchanged and adds
 * no scope, so how often an Impl is created rests on the Impl's own binding. Because the domain
 * layer sees only interfaces, a repository can be swapped, for example for a test double, by
 * changing the one method that returns that interface.
 */
package co.tallato.di.modules

import co.tallato.data.authentication.AuthenticationRepositoryImpl
import co.tallato.data.credit_pass.CreditPassRepositoryImpl
import co.tallato.data.discount.DiscountRepositoryImpl
import co.tallato.data.fare_capping.FareCappingRepositoryImpl
import co.tallato.data.fare_medium.FareMediumRepositoryImpl
import co.tallato.data.manage.ManageRepositoryImpl
import co.tallato.data.native_app_support.NativeAppSupportRepositoryImpl
import co.tallato.data.newStoreFilters.NewFiltersRepositoryImpl
import co.tallato.data.notification.NotificationRepositoryImpl
import co.tallato.data.notification_settings.NotificationSettingsRepositoryImpl
import co.tallato.data.passes.PassesRepositoryImpl
import co.tallato.data.payments.PaymentsRepositoryImpl
import co.tallato.data.product.ProductRepositoryImpl
import co.tallato.data.purchase_history.OrderHistoryRepositoryImpl
import co.tallato.data.resend_receipt.ResendReceiptRepositoryImpl
import co.tallato.data.schedules.GTFSRepositoryImpl
import co.tallato.data.securityquestions.SecurityQuestionRepositoryImpl
import co.tallato.data.send_ticket.SendPassRepositoryImpl
import co.tallato.data.subscriptions.SubscriptionsRepositoryImpl
import co.tallato.data.ticket_history.TicketHistoryRepositoryImpl
import co.tallato.data.ticket_storage.TransferPassRepositoryImpl
import co.tallato.data.userphoto.UserPhotoRepositoryImpl
import co.tallato.data.voucher_redeem.VoucherRedeemRepositoryImpl
import co.tallato.domain.repository.AuthenticationRepository
import co.tallato.domain.repository.CreditPassRepository
import co.tallato.domain.repository.DiscountRepository
import co.tallato.domain.repository.FareCappingRepository
import co.tallato.domain.repository.FareMediumRepository
import co.tallato.domain.repository.GTFSRepository
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.repository.NativeAppSupportRepository
import co.tallato.domain.repository.NotificationRepository
import co.tallato.domain.repository.NotificationSettingsRepository
import co.tallato.domain.repository.OrderHistoryRepository
import co.tallato.domain.repository.PassesRepository
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.domain.repository.ProductRepository
import co.tallato.domain.repository.ResendReceiptRepository
import co.tallato.domain.repository.SecurityQuestionRepository
import co.tallato.domain.repository.SendPassRepository
import co.tallato.domain.repository.StoreFiltersRepository
import co.tallato.domain.repository.SubscriptionsRepository
import co.tallato.domain.repository.TicketHistoryRepository
import co.tallato.domain.repository.TransferPassRepository
import co.tallato.domain.repository.UserPhotoRepository
import co.tallato.domain.repository.VoucherRedeemRepository
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl
import co.tallato.sdk.data.userAccount.UserAccountRepository
import co.tallato.sdk.data.userAccount.UserAccountRepositoryImpl
import dagger.Module
import dagger.Provides

/** Binds each repository interface to its implementation. */
@Module
class RepositoryModule {

    /**
     * Dagger first builds ManageRepositoryImpl, along with whatever that class needs in turn, and
     * then calls this method with it. If Dagger has no way to build an Impl, the component does
     * not compile.
     */
    @Provides
    fun manageRepository(repository: ManageRepositoryImpl): ManageRepository = repository

    @Provides
    fun paymentsRepository(repository: PaymentsRepositoryImpl): PaymentsRepository = repository

    /**
     * No other provider in the component may return ProductRepository, because Dagger reports two
     * bindings of the same type as an error.
     */
    @Provides
    fun productRepository(repository: ProductRepositoryImpl): ProductRepository = repository

    /**
     * The method is named just provides, which does not matter to Dagger, because the binding is
     * keyed on the SubscriptionsRepository return type.
     */
    @Provides
    fun provides(repository: SubscriptionsRepositoryImpl): SubscriptionsRepository = repository

    @Provides
    fun providesAuthenticationRepository(repository: AuthenticationRepositoryImpl): AuthenticationRepository = repository

    @Provides
    fun providesCreditPassRepository(repository: CreditPassRepositoryImpl): CreditPassRepository = repository

    @Provides
    fun providesDiscountRepository(repository: DiscountRepositoryImpl): DiscountRepository = repository

    @Provides
    fun providesFareCappingRepository(repository: FareCappingRepositoryImpl): FareCappingRepository = repository

    @Provides
    fun providesFareMediumRepository(repository: FareMediumRepositoryImpl): FareMediumRepository = repository

    @Provides
    fun providesGTFSRepository(repository: GTFSRepositoryImpl): GTFSRepository = repository

    /**
     * IdentifiersRepository here and UserAccountRepository further down come from the sdk.data
     * packages, interface and Impl together, unlike the domain.repository interfaces.
     */
    @Provides
    fun providesIdentifiersRepository(repository: IdentifiersRepositoryImpl): IdentifiersRepository = repository

    @Provides
    fun providesNativeAppSupportRepository(repository: NativeAppSupportRepositoryImpl): NativeAppSupportRepository = repository

    @Provides
    fun providesNotificationRepository(repository: NotificationRepositoryImpl): NotificationRepository = repository

    @Provides
    fun providesNotificationSettingsRepository(repository: NotificationSettingsRepositoryImpl): NotificationSettingsRepository = repository

    @Provides
    fun providesOrderHistoryRepository(repository: OrderHistoryRepositoryImpl): OrderHistoryRepository = repository

    @Provides
    fun providesPassesRepository(repository: PassesRepositoryImpl): PassesRepository = repository

    @Provides
    fun providesResendReceiptRepository(repository: ResendReceiptRepositoryImpl): ResendReceiptRepository = repository

    @Provides
    fun providesSecurityQuestions(repository: SecurityQuestionRepositoryImpl): SecurityQuestionRepository = repository

    @Provides
    fun providesSendPassRepository(repository: SendPassRepositoryImpl): SendPassRepository = repository

    /**
     * StoreFiltersRepository is implemented by NewFiltersRepositoryImpl from data.newStoreFilters.
     * The names do not match, so start from this binding when tracing filter calls.
     */
    @Provides
    fun providesStoreFiltersRepository(repository: NewFiltersRepositoryImpl): StoreFiltersRepository = repository

    @Provides
    fun providesTicketHistoryRepository(repository: TicketHistoryRepositoryImpl): TicketHistoryRepository = repository

    @Provides
    fun providesTransferPassRepository(repository: TransferPassRepositoryImpl): TransferPassRepository = repository

    @Provides
    fun providesUserAccountRepository(repository: UserAccountRepositoryImpl): UserAccountRepository = repository

    @Provides
    fun providesUserPhotoRepository(repository: UserPhotoRepositoryImpl): UserPhotoRepository = repository

    @Provides
    fun providesVoucherRedeemRepository(repository: VoucherRedeemRepositoryImpl): VoucherRedeemRepository = repository
}
