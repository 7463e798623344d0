/*
 * Maps each local entity store interface to one implementation class. Each method takes the
 * implementation as a parameter, so Dagger first builds it from that class's own binding, and then
 * returns the same object typed as the interface. No method is scoped, so each request runs the
 * method again. Whether two consumers share one store depends only on how the implementation
 * itself is provided.
 */
package co.tallato.di.modules

import co.tallato.data.authentication.local.AuthenticationLocalEntityStore
import co.tallato.data.authentication.local.AuthenticationLocalEntityStoreImpl
import co.tallato.data.credit_pass.local.CreditPassLocalEntityStore
import co.tallato.data.credit_pass.local.CreditPassLocalEntityStoreImpl
import co.tallato.data.discount.local.DiscountLocalEntityStore
import co.tallato.data.discount.local.DiscountLocalEntityStoreImpl
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStoreImpl
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStore
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl
import co.tallato.data.manage.local.ManageLocalEntityStore
import co.tallato.data.manage.local.ManageLocalEntityStoreImpl
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStore
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStoreImpl
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStore
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStoreImpl
import co.tallato.data.notification.local.NotificationLocalEntityStore
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStoreImpl
import co.tallato.data.passes.local.PassesLocalEntityStore
import co.tallato.data.passes.local.PassesLocalEntityStoreImpl
import co.tallato.data.payments.local.PaymentsLocalEntityStore
import co.tallato.data.payments.local.PaymentsLocalEntityStoreImpl
import co.tallato.data.product.local.ProductsLocalEntityStore
import co.tallato.data.product.local.ProductsLocalStoreImpl
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStore
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStoreImpl
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStore
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStoreImpl
import co.tallato.data.schedules.local.GTFSLocalEntityStore
import co.tallato.data.schedules.local.GTFSLocalEntityStoreImpl
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStore
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStoreImpl
import co.tallato.data.send_ticket.local.SendPassLocalEntityStore
import co.tallato.data.send_ticket.local.SendPassLocalEntityStoreImpl
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStore
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStoreImpl
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStore
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStoreImpl
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStore
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStoreImpl
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStore
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStore
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStoreImpl
import dagger.Module
import dagger.Provides

/** Binds each local entity store interface to its implementation. */
@Module
class LocalEntityStoreModule {

    /**
     * Because the parameter is the implementation, Dagger resolves any dependency of
     * ManageLocalEntityStoreImpl before this method runs. A dependency Dagger cannot satisfy fails
     * at compile time.
     */
    @Provides
    fun manageLocalEntityStore(store: ManageLocalEntityStoreImpl): ManageLocalEntityStore = store

    @Provides
    fun paymentsLocalEntityStore(store: PaymentsLocalEntityStoreImpl): PaymentsLocalEntityStore = store

    /**
     * The implementation class here is named ProductsLocalStoreImpl, without Entity, unlike the
     * interface ProductsLocalEntityStore.
     */
    @Provides
    fun productsLocalEntityStore(store: ProductsLocalStoreImpl): ProductsLocalEntityStore = store

    /**
     * FareCappingLocalEntityStore has no other provider in this module, so every consumer asking
     * for it gets the object returned here.
     */
    @Provides
    fun provideFareCappingLocalEntityStore(store: FareCappingLocalEntityStoreImpl): FareCappingLocalEntityStore = store

    /**
     * Dagger matches providers by return type, not by method name. The mixed prefixes used in this
     * module (provide, providers, provides, none) therefore do not affect the wiring.
     */
    @Provides
    fun providersNewFiltersLocalEntityStore(store: NewFiltersLocalEntityStoreImpl): NewFiltersLocalEntityStore = store

    /**
     * Like the others, this method adds no scope. Any single-instance guarantee for the
     * authentication store would have to come from AuthenticationLocalEntityStoreImpl's own
     * binding.
     */
    @Provides
    fun providesAuthenticationLocalEntityStore(store: AuthenticationLocalEntityStoreImpl): AuthenticationLocalEntityStore = store

    @Provides
    fun providesCreditPassLocalEntityStore(store: CreditPassLocalEntityStoreImpl): CreditPassLocalEntityStore = store

    @Provides
    fun providesDiscountLocalEntityStore(store: DiscountLocalEntityStoreImpl): DiscountLocalEntityStore = store

    @Provides
    fun providesFareMediumLocalEntityStore(store: FareMediumLocalEntityStoreImpl): FareMediumLocalEntityStore = store

    /**
     * The method name ends in Impl, but it provides the interface GTFSLocalEntityStore, and
     * consumers ask for that interface.
     */
    @Provides
    fun providesGTFSLocalEntityStoreImpl(store: GTFSLocalEntityStoreImpl): GTFSLocalEntityStore = store

    @Provides
    fun providesNativeAppSupportLocalEntityStore(store: NativeAppSupportLocalEntityStoreImpl): NativeAppSupportLocalEntityStore = store

    @Provides
    fun providesNotificationLocalEntityStore(store: NotificationLocalEntityStoreImpl): NotificationLocalEntityStore = store

    @Provides
    fun providesNotificationSettingsLocalEntityStore(store: NotificationSettingsLocalEntityStoreImpl): NotificationSettingsLocalEntityStore = store

    @Provides
    fun providesOrderHistoryLocalEntityStore(store: OrderHistoryLocalEntityStoreImpl): OrderHistoryLocalEntityStore = store

    @Provides
    fun providesPassLocalEntityStore(store: PassesLocalEntityStoreImpl): PassesLocalEntityStore = store

    @Provides
    fun providesResendReceiptLocalEntityStore(store: ResendReceiptLocalEntityStoreImpl): ResendReceiptLocalEntityStore = store

    @Provides
    fun providesSecurityLocalEntityStore(store: SecurityQuestionLocalEntityStoreImpl): SecurityQuestionLocalEntityStore = store

    /**
     * SendPassLocalEntityStore and its implementation live in the send_ticket package.
     */
    @Provides
    fun providesSendPassLocalEntityStore(store: SendPassLocalEntityStoreImpl): SendPassLocalEntityStore = store

    @Provides
    fun providesSubscriptionsLocalEntityStore(store: SubscriptionsLocalEntityStoreImpl): SubscriptionsLocalEntityStore = store

    @Provides
    fun providesTicketHistoryLocalEntityStore(store: TicketHistoryLocalEntityStoreImpl): TicketHistoryLocalEntityStore = store

    /**
     * TransferPassLocalEntityStore comes from the ticket_storage package, as the imports show.
     */
    @Provides
    fun providesTransferPassLocalEntityStore(store: TransferPassLocalEntityStoreImpl): TransferPassLocalEntityStore = store

    @Provides
    fun providesUserPhotoLocalEntityStore(store: UserPhotoLocalEntityStoreImpl): UserPhotoLocalEntityStore = store

    /**
     * Returns its argument unchanged like the rest. The module keeps no fields and no state of its
     * own.
     */
    @Provides
    fun providesVoucherRedeemLocalEntityStore(store: VoucherRedeemLocalEntityStoreImpl): VoucherRedeemLocalEntityStore = store
}
