/*
 * Checks that a Data object parsed from backend-style JSON comes back unchanged after being
 * written to and read from an android.os.Parcel. The JSON is parsed with the app's shared Gson,
 * and the object goes through writeToParcel and the CREATOR. It includes a card, an order, a
 * photo, iDEAL and pagination fields, and one pass, so most nested parcelable types are exercised
 * in one trip.
 */
package co.tallato.domain.model

import android.os.Parcel
import co.tallato.domain.model.common.Data
import co.tallato.helpers.GsonFactory
import co.tallato.sdk.Pass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A backend answer's data survives the trip through a Parcel, as it does between screens. */
@RunWith(RobolectricTestRunner::class)
class ModelParcelTest {

    @Test
    fun dataWithCardsFareMediaOrderPhotoAndPassesRoundTrips() {
        // Empty arrays and an empty uuid are still included, so the round trip must keep empty
        // values as well as filled ones.
        val data = GsonFactory.getGson().fromJson("""{
            "success": true, "uuid": "", "payment_type": "STORED_CARD",
            "cards": [{"uuid": "c-1", "nickname": "Work", "type_name": "VISA", "last_four": "4242", "expiration_date": "12/30"}],
            "user_photo": {"uuid": "p-1", "status": "PENDING"},
            "order": {"uuid": "o-1", "status": "COMPLETE"},
            "issuers": [{"id": "ing", "name": "ING"}], "braintree_paypal_payment_methods": [],
            "accepted_card_types": ["VISA"], "farecategories": [], "orders": [], "subscribed_pass_list": [],
            "ideal": {"issuer_id": "ing"}, "pagination": {"page": 2, "next": "n"},
            "passes": [{"uuid": "pass-1", "label_name": "Day pass", "allowed_uses": 2}]
            }""", Data::class.java)

        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the parcel, so it is rewound to zero before
        // the CREATOR reads from the start.
        parcel.setDataPosition(0)
        val copy = Data.CREATOR.createFromParcel(parcel)
        // Returns the parcel to the platform's pool once the copy is built.
        parcel.recycle()

        assertEquals(data, copy)
        // Compares the pass against one built with only three fields set. This works only if the
        // JSON-to-Pass mapping leaves every other field at the defaults the Pass constructor uses.
        assertEquals(listOf(Pass(uuid = "pass-1", labelName = "Day pass", allowedUses = 2)), copy.passes)
    }
}
