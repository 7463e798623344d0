package co.tallato.sdk

import android.graphics.Bitmap
import co.tallato.sdk.Api.ApiUtility
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.aztec.AztecReader
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.GregorianCalendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class BarcodesAndDatesTest {

    private fun Bitmap.binary(): BinaryBitmap {
        val pixels = IntArray(width * height)
        getPixels(pixels, 0, width, 0, 0, width, height)
        return BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
    }

    @Test
    fun qrAndAztecDecodeBackToTheirPayloads() {
        val qr = QrBitmapFactory.createQR("FARE-MEDIUM-42|2026", 300, 300, "scheme", "type")
        assertEquals("FARE-MEDIUM-42|2026", QRCodeReader().decode(qr.binary()).text)

        val aztec = QrBitmapFactory.createIataAztec("PASS:7f3c-01".toByteArray(), 300, 300)
        assertEquals("PASS:7f3c-01", AztecReader().decode(aztec.binary()).text)
    }

    @Test
    fun serverDatesRoundTripAndFiveMinuteWindow() {
        val calendar = GregorianCalendar(TimeZone.getTimeZone("America/New_York")).apply {
            set(2026, 11, 16, 19, 5, 30); set(java.util.Calendar.MILLISECOND, 0)
        }
        val text = ApiUtility.getSFromCalendar(calendar)
        assertEquals("2026-12-16T19:05:30-05:00", text)
        assertEquals(calendar.timeInMillis, ApiUtility.getCalendarFromS(text)!!.timeInMillis)
        assertNull(ApiUtility.getCalendarFromS("yesterday"))

        val now = GregorianCalendar()
        assertEquals(true, Utils.isServerTimeWithin5MinuteRange(Utils.convertCalenderToServerTimeString(now)))
        now.add(java.util.Calendar.MINUTE, -6)
        assertEquals(false, Utils.isServerTimeWithin5MinuteRange(Utils.convertCalenderToServerTimeString(now)))
    }
}
