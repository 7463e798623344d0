/*
 * Renders a payload through the app's QRCodeLoader at 300 by 300 and decodes the result with
 * ZXing's AztecReader, expecting the same text back. The loader's fetcher yields an image stream
 * that BitmapFactory turns into a Bitmap. binary() then hands that Bitmap's pixels to ZXing as
 * luminance data, binarised by HybridBinarizer.
 */
package co.tallato.sdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import co.tallato.helpers.glide.QRCodeImage
import co.tallato.helpers.glide.QRCodeLoader
import com.bumptech.glide.Priority
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.aztec.AztecReader
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pass barcode as the app's Glide loader draws it. */
@RunWith(RobolectricTestRunner::class)
class BarcodesTest {

    private fun Bitmap.binary(): BinaryBitmap {
        val pixels = IntArray(width * height)
        // The stride equals the width, so rows lie back to back in the array, as
        // RGBLuminanceSource expects for width by height pixels.
        getPixels(pixels, 0, width, 0, 0, width, height)
        return BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
    }

    @Test
    fun theLoadersAztecCodeDecodesBackToItsPayload() {
        val png = QRCodeLoader().getResourceFetcher(QRCodeImage("PASS:7f3c-01".toByteArray(), null), 300, 300)
                .loadData(Priority.IMMEDIATE)
        val aztec = BitmapFactory.decodeStream(png)
        assertEquals("PASS:7f3c-01", AztecReader().decode(aztec.binary()).text)
    }
}
