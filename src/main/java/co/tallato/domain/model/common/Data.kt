/*
 * Holds one decoded server response as a single flat object: Gson fills each field from the JSON
 * key named in its @SerializedName, so a given call populates only a few fields and leaves the
 * rest null or empty. The class also implements Parcelable by hand. writeToParcel emits every
 * field in constructor order, and CREATOR.createFromParcel reads them back in that same order so
 * it can call the constructor positionally. Nullable lists and nested objects are preceded by a
 * 1/0 presence int, while a few non-null lists carry only a count. Nested values use either their
 * own writeToParcel paired with a matching createFromParcel, or writeParcelable paired with
 * readParcelable.
 */
package co.tallato.domain.model.common

import android.os.Parcel
import android.os.Parcelable

import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.autoload.Autoload
import co.tallato.domain.model.autoload.PostAutoload
import co.tallato.domain.model.discount.DiscountData
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.Transaction
import co.tallato.domain.model.fare_medium.fares.Fare
import co.tallato.domain.model.init_fare_capping.InitFareCapping
import co.tallato.domain.model.manage.AddSmartCard
import co.tallato.domain.model.manage.FareCategory
import co.tallato.domain.model.notification.Notification
import co.tallato.domain.model.notificationSettings.NotificationSettings
import co.tallato.domain.model.order.OfferServe
import co.tallato.domain.model.order.Order
import co.tallato.domain.model.payments.Card
import co.tallato.domain.model.private_key.PrivateKey
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.domain.model.userphoto.UserPhoto
import co.tallato.sdk.Pass
import co.tallato.sdk.model.payment_methods.AcceptedPaymentMethod
import co.tallato.sdk.model.payment_methods.DotPay
import co.tallato.sdk.model.payment_methods.GooglePay
import co.tallato.sdk.model.payment_methods.Issuer
import co.tallato.sdk.model.payment_methods.PaymentMethods
import co.tallato.sdk.model.payment_methods.StoredWallets
import co.tallato.sdk.model.payment_methods.WalletAutoLoadConfig
import co.tallato.sdk.model.payment_methods.WalletAutoLoadThresholdConfig
import co.tallato.sdk.model.payment_methods.WalletLoadMoneyConfig
import co.tallato.sdk.model.purchase_history.Pagination
import co.tallato.sdk.model.subscriptions.Subscriptions
import co.tallato.sdk.pojo.PayPalAccount
import co.tallato.sdk.post_body.Ideal
import co.tallato.sdk.post_body.PayNearMe

import com.google.gson.annotations.SerializedName

/**
 * The JSON key and the Kotlin name differ in several places, such as "results" feeding
 * filterResults and "result" feeding initFareCappings, so search by key when tracing a response
 * field. As a data class, equals, hashCode and toString take in every constructor property, the
 * private ones included.
 */
data class Data(
    @SerializedName("cards")
    private val cards: List<Card>?,
    @SerializedName("oauth_token")
    private val oauthToken: String?,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("notifications")
    private val notifications: List<Notification>?,
    @SerializedName("user_photo")
    private val userPhoto: UserPhoto?,
    @SerializedName("formly")
    val formly: List<Formly>?,
    @SerializedName("fare_mediums")
    val fareMediums: List<FareMedium>?,
    @SerializedName("stored_value")
    val storedValue: String?,
    @SerializedName("transfer_time")
    val transferTime: String?,
    @SerializedName("fares")
    val fares: List<Fare>?,
    @SerializedName("results")
    private val filterResults: List<FilterResult>?,
    @SerializedName("private_keys")
    private val privateKeys: List<PrivateKey>?,
    @SerializedName("order")
    private val order: Order?,
    @SerializedName("braintree_client_token")
    val brainTreeClientToken: String?,
    @SerializedName("order_uuid")
    val orderUuid: String?,
    @SerializedName("issuers")
    private val issuers: ArrayList<Issuer>,
    @SerializedName("payment")
    val payment: Map<String, String>?,
    @SerializedName("ideal")
    val ideal: Ideal?,
    @SerializedName("pay_near_me")
    private val payNearMe: PayNearMe?,
    @SerializedName("braintree_paypal_payment_methods")
    val braintreePaypalPaymentMethods: List<PayPalAccount>,
    @SerializedName("accepted_card_types")
    private val acceptedPayments: List<String>,
    @SerializedName("accepted_payment_methods")
    val acceptedPaymentMethod: AcceptedPaymentMethod?,
    @SerializedName("addSmartCard")
    private val addSmartCard: AddSmartCard?,
    @SerializedName("farecategories")
    private val fareCategories: List<FareCategory>,
    @SerializedName("notification_settings")
    private val notification_settings: List<NotificationSettings>?,
    @SerializedName("offer_serve")
    val offerServe: OfferServe?,
    @SerializedName("payment_methods")
    val paymentMethods: PaymentMethods?,
    @SerializedName("google_wallet")
    private val googlePay: GooglePay?,
    @SerializedName("transactions")
    private val transactions: List<Transaction>?,
    @SerializedName("postAutoload")
    private val postAutoload: PostAutoload?,
    @SerializedName("dotpay")
    private val dotPay: DotPay?,
    @SerializedName("autoload")
    private val autoload: Autoload?,
    @SerializedName("result")
    private val initFareCappings: List<InitFareCapping>?,
    @SerializedName("orders")
    val orders: List<co.tallato.sdk.model.common.Order>,
    @SerializedName("page_count")
    private val pageCount: Int,
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("pagination")
    val pagination: Pagination?,
    @SerializedName("subscribed_pass_list")
    val subscriptions: List<Subscriptions>,
    @SerializedName("load_config")
    val walletLoadMoneyConfig: WalletLoadMoneyConfig?,
    @SerializedName("autoload_config")
    private val walletAutoLoadConfig: WalletAutoLoadConfig?,
    @SerializedName("autoload_threshold_config")
    private val walletAutoLoadThresholdConfig: WalletAutoLoadThresholdConfig?,
    @SerializedName("uuid")
    private val uuid: String,
    @SerializedName("amount")
    private val amount: Int,
    @SerializedName("threshold_amount")
    private val thresholdAmount: Int,
    @SerializedName("stored_wallets")
    private val storedWallets: StoredWallets?,
    @SerializedName("payment_uuid")
    private val paymentUuid: String?,
    @SerializedName("status")
    private val status: String?,
    @SerializedName("passes")
    val passes: List<Pass>?,
    @SerializedName("card_uuid")
    private val cardUuid: String?,
    @SerializedName("payment_type")
    private var paymentType: String,
    @SerializedName("discount_data")
    val discountData: DiscountData?
) : Parcelable {
    // Naming the companion CREATOR gives Data the static CREATOR field that the Android runtime
    // looks up when it recreates a Parcelable, for example from a Bundle or Intent extra.
    companion object CREATOR : Parcelable.Creator<Data> {
        /**
         * Each argument is read at the point it appears, so the reads happen strictly in
         * constructor order. That order must match writeToParcel exactly. Adding, removing or
         * moving a field on only one side shifts every later read and produces garbage values or a
         * crash further down.
         */
        override fun createFromParcel(parcel: Parcel): Data {

            return Data(
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // The count is used only as the initial capacity, and the loop then consumes
                    // exactly that many encoded cards.
                    ArrayList<Card>(size).apply {
                        for (i in 0 until size) {
                            add(Card.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<Notification>(size).apply {
                        for (i in 0 until size) {
                            add(Notification.createFromParcel(parcel))
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) {
                    // Single nested objects follow the same scheme as lists, with a presence int
                    // followed directly by the object's fields and no count.
                    UserPhoto.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<Formly>(size).apply {
                        for (i in 0 until size) {
                            add(Formly.createFromParcel(parcel))
                        }
                    }
                } else null, if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<FareMedium>(size).apply {
                        for (i in 0 until size) {
                            // Each reader call here must be the counterpart of the writer's direct
                            // fareMedium.writeToParcel, which writes fields only and no class
                            // name.
                            add(FareMedium.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
                parcel.readString(),
                parcel.readString(), if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<Fare>(size).apply {
                        for (i in 0 until size) {
                            add(Fare.createFromParcel(parcel))
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) {
                    // filterResults and privateKeys below use the same flag, count and elements
                    // layout as the other nullable lists.
                    val filterCount = parcel.readInt()
                    ArrayList<FilterResult>(filterCount).apply {
                        for (j in 0 until filterCount) {
                            add(FilterResult.createFromParcel(parcel))
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) {
                    val privateKeyCount = parcel.readInt()
                    ArrayList<PrivateKey>(privateKeyCount).apply {
                        for (j in 0 until privateKeyCount) {
                            add(PrivateKey.createFromParcel(parcel))
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) {
                    // This is the domain Order read with its own createFromParcel, not the SDK
                    // Order list read further down through readParcelable.
                    Order.createFromParcel(parcel)
                } else null,
                parcel.readString(),
                parcel.readString(),
                run {
                    val size = parcel.readInt()
                    ArrayList<Issuer>(size).apply {
                        for (i in 0 until size) {
                            // readParcelable reads the class name the writer stored with
                            // writeParcelable and uses this class loader to resolve it. The !!
                            // means every stored issuer must be non-null.
                            add(parcel.readParcelable<Issuer>(Data::class.java.classLoader)!!)
                        }
                    }
                },
                if (parcel.readInt() != 0) {
                    // payment map is stored as 1, the entry count, then alternating key and value
                    // strings. For example, two entries read as 1, 2, key, value, key, value.
                    // LinkedHashMap keeps them in the order they were written.
                    val size = parcel.readInt()
                    LinkedHashMap<String, String>(size).apply {
                        for (i in 0 until size) {
                            // Both key and value are asserted non-null, so a map entry with a null
                            // string cannot be restored.
                            put(parcel.readString()!!, parcel.readString()!!)
                        }
                    }
                } else null,
                parcel.readParcelable(Data::class.java.classLoader),
                parcel.readParcelable(Data::class.java.classLoader),
                run {
                    // braintreePaypalPaymentMethods is a non-null list written as a bare count
                    // plus writeParcelable elements, the same as issuers.
                    val size = parcel.readInt()
                    ArrayList<PayPalAccount>(size).apply {
                        for (i in 0 until size) {
                            add(parcel.readParcelable<PayPalAccount>(Data::class.java.classLoader)!!)
                        }
                    }
                },
                parcel.createStringArrayList()!!,
                parcel.readParcelable(Data::class.java.classLoader),
                if (parcel.readInt() != 0) AddSmartCard.createFromParcel(parcel)
                else null,
                run {
                    // fareCategories has no presence flag; its count is followed by elements
                    // written with FareCategory's own writeToParcel.
                    val size = parcel.readInt()
                    ArrayList<FareCategory>(size).apply {
                        for (i in 0 until size) {
                            add(FareCategory.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() != 0) {
                    // The notification_settings list is optional and uses the standard flag, count
                    // and elements layout.
                    val tempNotificationCount = parcel.readInt()
                    ArrayList<NotificationSettings>(tempNotificationCount).apply {
                        for (j in 0 until tempNotificationCount) {
                            add(NotificationSettings.createFromParcel(parcel))
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) {
                    // OfferServe, and PostAutoload, Autoload and DiscountData further down, all
                    // pair a presence int with their own createFromParcel.
                    OfferServe.createFromParcel(parcel)
                } else null,
                parcel.readParcelable(Data::class.java.classLoader),
                parcel.readParcelable(Data::class.java.classLoader),
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<Transaction>(size).apply {
                        for (i in 0 until size) {
                            add(Transaction.createFromParcel(parcel))
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) {
                    PostAutoload.createFromParcel(parcel)
                } else null,
                parcel.readParcelable(Data::class.java.classLoader),
                if (parcel.readInt() != 0) Autoload.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) {
                    // The initFareCappings list from the "result" key follows the flag, count and
                    // elements layout.
                    val size = parcel.readInt()
                    ArrayList<InitFareCapping>(size).apply {
                        for (i in 0 until size) {
                            add(InitFareCapping.createFromParcel(parcel))
                        }
                    }
                } else null,
                run {
                    // Both orders and subscriptions are bare-count lists whose elements carry
                    // class names, so each element is read back with readParcelable and asserted
                    // non-null.
                    val size = parcel.readInt()
                    ArrayList<co.tallato.sdk.model.common.Order>(size).apply {
                        for (i in 0 until size) {
                            add(parcel.readParcelable<co.tallato.sdk.model.common.Order>(Data::class.java.classLoader)!!)
                        }
                    }
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(Data::class.java.classLoader),
                run {
                    val size = parcel.readInt()
                    ArrayList<Subscriptions>(size).apply {
                        for (i in 0 until size) {
                            add(parcel.readParcelable<Subscriptions>(Data::class.java.classLoader)!!)
                        }
                    }
                },
                parcel.readParcelable(Data::class.java.classLoader),
                parcel.readParcelable(Data::class.java.classLoader),
                parcel.readParcelable(Data::class.java.classLoader),
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(Data::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // Passes differ from the other readParcelable lists because they have a
                    // presence flag ahead of the count, so a null list survives the round trip.
                    val size = parcel.readInt()
                    ArrayList<Pass>(size).apply {
                        for (i in 0 until size) {
                            add(parcel.readParcelable<Pass>(Data::class.java.classLoader)!!)
                        }
                    }
                } else null,
                parcel.readString(),
                parcel.readString() ?: "",
                if (parcel.readInt() != 0) {
                    // DiscountData is the last value in the parcel, so any new field appended to
                    // the class must be written after it and read after this point.
                    DiscountData.createFromParcel(parcel)
                } else null
            )
        }

        /**
         * newArray lets the platform size arrays of Data, for example when a typed array of them
         * is unparcelled. Its slots start as null.
         */
        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }

    }

    // Writes the fields in exactly the order createFromParcel reads them. Some fields use explicit
    // presence ints, and others rely on writeParcelable, which encodes null by itself.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as 1 before the count when cards exist and as 0 alone when they do not, which is
        // the marker the reader checks first.
        parcel.writeInt(if (cards != null) {
            1
        } else 0)
        cards?.let { tempCards ->
            parcel.writeInt(tempCards.size)
            tempCards.forEach {
                // writeToParcel writes no class name, so the reader has to use
                // Card.CREATOR.createFromParcel rather than readParcelable. The same pairing holds for
                // every nested writeToParcel call here.
                it.writeToParcel(parcel, 0)
            }
        }
        // writeString accepts null, and readString returns it as null, so nullable strings such as
        // oauthToken need no extra flag.
        parcel.writeString(oauthToken)
        // The success flag is encoded as 1 or 0 because the reader turns the int back into a
        // Boolean with != 0.
        parcel.writeInt(if (success) {
            1
        } else 0)
        parcel.writeInt(if (notifications != null) {
            1
        } else 0)
        notifications?.let { notificationTemp ->
            parcel.writeInt(notificationTemp.size)
            notificationTemp.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        parcel.writeInt(if (userPhoto != null) {
            1
        } else 0)
        // When userPhoto is null, only the 0 marker above is written, and the reader skips
        // UserPhoto.createFromParcel.
        userPhoto?.writeToParcel(parcel, 0)
        parcel.writeInt(if (formly != null) {
            1
        } else 0)
        formly?.let { formlyTemp ->
            parcel.writeInt(formlyTemp.size)
            formlyTemp.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        parcel.writeInt(if (fareMediums != null) {
            1
        } else 0)
        fareMediums?.let { fareMediumTemp ->
            parcel.writeInt(fareMediumTemp.size)
            fareMediumTemp.forEach { fareMedium ->
                fareMedium.writeToParcel(parcel, 0)
            }

        }
        // These two strings sit between the fareMediums block and the fares block, matching the
        // reader's two consecutive readString calls.
        parcel.writeString(storedValue)
        parcel.writeString(transferTime)
        parcel.writeInt(if (fares != null) {
            1
        } else 0)
        fares?.let { fareTemp ->
            parcel.writeInt(fareTemp.size)
            fareTemp.forEach { fare ->
                fare.writeToParcel(parcel, 0)
            }
        }
        parcel.writeInt(if (filterResults != null) {
            1
        } else 0)
        filterResults?.let {
            parcel.writeInt(it.size)
            it.forEach { filterResult ->
                filterResult.writeToParcel(parcel, 0)
            }
        }
        parcel.writeInt(if (privateKeys != null) {
            1
        } else 0)
        privateKeys?.let { keys ->
            parcel.writeInt(keys.size)
            keys.forEach { privateKey ->
                privateKey.writeToParcel(parcel, 0)
            }
        }
        parcel.writeInt(if (order != null) {
            1
        } else 0)
        // The nested order writes its fields with no class name, which is why the reader calls
        // Order.createFromParcel directly.
        order?.writeToParcel(parcel, 0)

        parcel.writeString(brainTreeClientToken)
        parcel.writeString(orderUuid)

        // No presence int is written for this list, only the count, which is what the run block in
        // the reader expects. A missing list is written as an empty one.
        parcel.writeInt(issuers?.size ?: 0)
        issuers?.forEach {
            // The caller's flags are passed on to writeParcelable here, whereas direct nested
            // writeToParcel calls in this method use 0.
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(if (payment != null) {
            1
        } else 0)
        // Each entry is written as a key followed by its value, and the count placed just before
        // lets the reader know how many pairs to consume.
        payment?.let { payMap ->
            parcel.writeInt(payMap.size)
            payMap.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        // writeParcelable writes a null marker or the class name plus contents, so ideal and
        // payNearMe round-trip as null without a separate flag.
        parcel.writeParcelable(ideal, flags)
        parcel.writeParcelable(payNearMe, flags)
        // The bare count with no presence flag matches the reader's run block for
        // braintreePaypalPaymentMethods.
        parcel.writeInt(braintreePaypalPaymentMethods.size)
        braintreePaypalPaymentMethods.forEach {
            parcel.writeParcelable(it, flags)
        }
        // writeStringList pairs with createStringArrayList on the reader side, which asserts that
        // the result is non-null.
        parcel.writeStringList(acceptedPayments)
        parcel.writeParcelable(acceptedPaymentMethod, flags)

        parcel.writeInt(if (addSmartCard != null) {
            1
        } else 0)
        addSmartCard?.writeToParcel(parcel, 0)

        // fareCategories is always written as a count plus elements, so an empty list round-trips
        // as an empty list.
        parcel.writeInt(fareCategories.size)
        fareCategories.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(if (notification_settings != null) {
            1
        } else 0)
        notification_settings?.let { notification ->
            parcel.writeInt(notification.size)
            notification.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        parcel.writeInt(if (offerServe != null) {
            1
        } else 0)
        offerServe?.writeToParcel(parcel, 0)
        // paymentMethods and googlePay rely on writeParcelable's own null handling, so they take
        // no presence int.
        parcel.writeParcelable(paymentMethods, flags)
        parcel.writeParcelable(googlePay, flags)
        parcel.writeInt(if (transactions != null) {
            1
        } else 0)
        transactions?.let { transactionsTemp ->
            parcel.writeInt(transactionsTemp.size)
            transactionsTemp.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        parcel.writeInt(if (postAutoload != null) {
            1
        } else 0)
        postAutoload?.writeToParcel(parcel, 0)
        parcel.writeParcelable(dotPay, flags)
        parcel.writeInt(if (autoload != null) {
            1
        } else 0)
        autoload?.writeToParcel(parcel, 0)

        parcel.writeInt(if (initFareCappings != null) {
            1
        } else 0)
        initFareCappings?.let { init ->
            parcel.writeInt(init.size)
            init.forEach { fareCapping ->
                fareCapping.writeToParcel(parcel, 0)
            }
        }
        // Orders are written as a bare count followed by writeParcelable for each element, which
        // the reader mirrors with readParcelable and !!.
        parcel.writeInt(orders.size)
        orders.forEach {
            parcel.writeParcelable(it, flags)
        }
        // pageCount and totalCount are plain ints with no null form.
        parcel.writeInt(pageCount)
        parcel.writeInt(totalCount)
        parcel.writeParcelable(pagination, flags)

        parcel.writeInt(subscriptions.size)
        subscriptions.forEach {
            parcel.writeParcelable(it, flags)
        }

        parcel.writeParcelable(walletLoadMoneyConfig, flags)
        parcel.writeParcelable(walletAutoLoadConfig, flags)
        // The three wallet configs are consecutive writeParcelable calls, read back by three
        // consecutive readParcelable calls in the same order.
        parcel.writeParcelable(walletAutoLoadThresholdConfig, flags)
        // uuid has no null marker of its own, and the reader restores a missing value as "".
        parcel.writeString(uuid)
        // amount and thresholdAmount follow uuid directly as raw ints.
        parcel.writeInt(amount)
        parcel.writeInt(thresholdAmount)
        parcel.writeParcelable(storedWallets, flags)
        parcel.writeString(paymentUuid)
        parcel.writeString(status)
        // Passes get a presence flag before the count, which the reader checks before reading any
        // Pass.
        parcel.writeInt(if (passes != null) {
            1
        } else 0)
        passes?.let { passesTemp ->
            parcel.writeInt(passesTemp.size)
            passesTemp.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        parcel.writeString(cardUuid)


        // paymentType has no null marker, and a missing value is read back as "".
        parcel.writeString(paymentType)
        // The discountData marker and fields close the parcel, and the reader expects nothing
        // after them.
        parcel.writeInt(if (discountData != null) {
            1
        } else 0)
        discountData?.writeToParcel(parcel, 0)
    }

    // A value of 0 tells the platform that this parcel carries no file descriptors or other
    // special objects.
    override fun describeContents(): Int {
        return 0
    }

}
