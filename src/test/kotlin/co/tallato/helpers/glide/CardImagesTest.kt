/*
 * Checks that Glide, once initialised, can fetch card brand and payment mark images through the
 * model loaders for CardTypeImage and PaymentMarkerTypeImage. Each image is decoded, and the
 * colour of its centre pixel identifies which drawing was chosen, including the fallback for an
 * unrecognised brand. Native graphics mode is needed so that decoded bitmaps hold real pixels.
 */
package co.tallato.helpers.glide

import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Card brand logos and payment marks: Glide draws them through the module the manifest names. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardImagesTest {

    /**
     * Decodes the fetched stream and reads the pixel at the middle of the bitmap. A null stream or
     * undecodable data would make decodeStream return null and fail here.
     */
    private fun centre(stream: java.io.InputStream?) =
        BitmapFactory.decodeStream(stream).let { it.getPixel(it.width / 2, it.height / 2) }

    @Test
    fun glideDrawsEachBrandInItsOwnColour() {
        val app = RuntimeEnvironment.getApplication()
        // Initialises Glide for this application, which registers its modules. Without this, the
        // stream model loaders for the card image types would not be found.
        Glide.get(app)

        val cards = Glide.buildStreamModelLoader(CardTypeImage::class.java, app)
        // Requests an 80 by 50 image synchronously with the highest priority and gets the raw
        // stream back.
        val visa = cards.getResourceFetcher(CardTypeImage("Visa"), 80, 50).loadData(Priority.IMMEDIATE)
        val unknown = cards.getResourceFetcher(CardTypeImage("Acme"), 80, 50).loadData(Priority.IMMEDIATE)
        // The expected ARGB values are written as hex literals, which are Longs in Kotlin, so they
        // are converted to Int to match getPixel's result.
        assertEquals(0xFF1A1F71.toInt(), centre(visa))
        // A brand the code does not know is drawn in its fallback colour rather than failing.
        assertEquals(0xFF8A8A8A.toInt(), centre(unknown))

        val marks = Glide.buildStreamModelLoader(PaymentMarkerTypeImage::class.java, app)
        val mastercard = marks.getResourceFetcher(PaymentMarkerTypeImage("MasterCard"), 80, 50).loadData(Priority.IMMEDIATE)
        assertEquals(0xFFEB001B.toInt(), centre(mastercard))
    }
}
