/*
 * Maps each remote entity store interface in the data packages to its Impl class, so code that
 * injects the interface receives the Impl that Dagger builds. Each method takes the Impl as a
 * parameter and returns it unchanged, so the interface and the Impl are one and the same object.
 * None of the methods carries a scope, so Dagger calls them on every injection, and whether an
 * Impl is shared rests on how that Impl is itself bound. Dagger must be able to construct every
 * Impl, through an @Inject constructor or another binding, or the component does not compile.
 */
package co.tallato.di.modules

import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStore
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl
import co.tallato.data.credit_pass.remote.CreditPassRemoteEntityStore
import co.tallato.data.credit_pass.remote.CreditPassRemoteEntityStoreImpl
import co.tallato.data.discount.remote.DiscountRemoteEntityStore
import co.tallato.data.discount.remote.DiscountRemoteEntityStoreImpl
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStoreImpl
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStore
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl
import co.tallato.data.manage.remote.ManageRemoteEntityStore
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStore
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStoreImpl
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStore
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStoreImpl
import co.tallato.data.notification.remote.NotificationRemoteEntityStore
import co.tallato.data.notification.remote.NotificationRemoteEntityStoreImpl
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStore
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStoreImpl
import co.tallato.data.passes.remote.PassesRemoteEntityStore
import co.tallato.data.passes.remote.PassesRemoteEntityStoreImpl
import co.tallato.data.payments.remote.PaymentsRemoteEntityStore
import co.tallato.data.payments.remote.PaymentsRemoteEntityStoreImpl
import co.tallato.data.product.remote.ProductsRemoteEntityStore
import co.tallato.data.product.remote.ProductsRemoteStoreImpl
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStore
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStoreImpl
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteEntityStore
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteRemoteEntityStoreImpl
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore
import co.tallato.data.schedules.remote.GTFSRemoteEntityStoreImpl
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStore
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStoreImpl
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStore
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStoreImpl
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStore
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStoreImpl
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStore
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStoreImpl
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStore
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStoreImpl
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStore
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStoreImpl
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStore
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStoreImpl
import dagger.Module
import dagger.Provides

/** Binds each remote entity store interface to its implementation. */
@Module
class RemoteEntityStoreModule {

    /**
     * Dagger picks a binding by its return type alone, so each interface may be returned by only
     * one provider in the component. A second provider returning ManageRemoteEntityStore would be
     * a duplicate binding error.
     */
    @Provides
    fun manageRemoteEntityStore(store: ManageRemoteEntityStoreImpl): ManageRemoteEntityStore = store

    @Provides
    fun paymentsRemoteEntityStore(store: PaymentsRemoteEntityStoreImpl): PaymentsRemoteEntityStore = store

    /**
     * The implementation class here is ProductsRemoteStoreImpl, without "Entity" in its name,
     * while the interface is ProductsRemoteEntityStore.
     */
    @Provides
    fun productsRemoteEntityStore(store: ProductsRemoteStoreImpl): ProductsRemoteEntityStore = store

    @Provides
    fun providesAuthenticationRemoteEntityStore(store: AuthenticationRemoteEntityStoreImpl): AuthenticationRemoteEntityStore = store

    @Provides
    fun providesCreditPassRemoteEntityStore(store: CreditPassRemoteEntityStoreImpl): CreditPassRemoteEntityStore = store

    @Provides
    fun providesDiscountsRemoteEntityStore(store: DiscountRemoteEntityStoreImpl): DiscountRemoteEntityStore = store

    @Provides
    fun providesFareCappingRemoteEntityStore(store: FareCappingRemoteEntityStoreImpl): FareCappingRemoteEntityStore = store

    @Provides
    fun providesFareMediumRemoteEntityStore(store: FareMediumRemoteEntityStoreImpl): FareMediumRemoteEntityStore = store

    @Provides
    fun providesGTFSRemoteEntityStore(store: GTFSRemoteEntityStoreImpl): GTFSRemoteEntityStore = store

    /**
     * Dagger keys this binding on TicketHistoryRemoteEntityStore, and the method name plays no
     * part in it.
     */
    @Provides
    fun providesHistoryPassesRemoteEntityStore(store: TicketHistoryRemoteEntityStoreImpl): TicketHistoryRemoteEntityStore = store

    /**
     * Dagger ignores the method name and matches on the return type, so this supplies
     * NativeAppSupportRemoteEntityStore.
     */
    @Provides
    fun providesNativeAppSupportLocalEntityStore(store: NativeAppSupportRemoteEntityStoreImpl): NativeAppSupportRemoteEntityStore = store

    /**
     * This interface lives under co.tallato.data.newStoreFilters, the same package from which
     * RepositoryModule takes the Impl bound to StoreFiltersRepository.
     */
    @Provides
    fun providesNewFiltersRemoteEntityStore(store: NewFiltersRemoteEntityStoreImpl): NewFiltersRemoteEntityStore = store

    @Provides
    fun providesNotificationRemoteEntityStore(store: NotificationRemoteEntityStoreImpl): NotificationRemoteEntityStore = store

    @Provides
    fun providesNotificationSettingsRemoteEntityStore(store: NotificationSettingsRemoteEntityStoreImpl): NotificationSettingsRemoteEntityStore = store

    @Provides
    fun providesOrderHistoryRemoteEntityStore(store: OrderHistoryRemoteEntityStoreImpl): OrderHistoryRemoteEntityStore = store

    @Provides
    fun providesPassesRemoteEntityStore(store: PassesRemoteEntityStoreImpl): PassesRemoteEntityStore = store

    /**
     * Its implementation class is named ResendReceiptRemoteRemoteEntityStoreImpl, with Remote
     * twice, while the interface is ResendReceiptRemoteEntityStore.
     */
    @Provides
    fun providesResendReceiptRemoteEntityStore(store: ResendReceiptRemoteRemoteEntityStoreImpl): ResendReceiptRemoteEntityStore = store

    @Provides
    fun providesSecurityRemoteEntityStore(store: SecurityQuestionRemoteEntityStoreImpl): SecurityQuestionRemoteEntityStore = store

    @Provides
    fun providesSendPassRemoteEntityStore(store: SendPassRemoteEntityStoreImpl): SendPassRemoteEntityStore = store

    /**
     * This interface and its Impl live in co.tallato.data.subscriptions.Remote, which is
     * capitalised, unlike the other remote packages imported here.
     */
    @Provides
    fun providesSubscriptionsRemoteEntityStore(store: SubscriptionsRemoteEntityStoreImpl): SubscriptionsRemoteEntityStore = store

    @Provides
    fun providesTransferPassRemoteEntityStore(store: TransferPassRemoteEntityStoreImpl): TransferPassRemoteEntityStore = store

    @Provides
    fun providesUserPhotoRemoteEntityStore(store: UserPhotoRemoteEntityStoreImpl): UserPhotoRemoteEntityStore = store

    @Provides
    fun providesVoucherRedeemRemoteEntityStore(store: VoucherRedeemRemoteEntityStoreImpl): VoucherRedeemRemoteEntityStore = store
}
