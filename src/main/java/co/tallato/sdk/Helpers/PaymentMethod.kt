package co.tallato.sdk.Helpers

import android.os.Parcelable

/**
 * A way to pay that the payment screens list and hand on. The simple name of each implementation
 * is the name its order is configured by.
 */
interface PaymentMethod : Parcelable
