package co.tallato.sdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import co.tallato.helpers.glide.QRCodeImage
import co.tallato.helpers.glide.QRCodeLoader
import com.bumptech.glide.Priority
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl
import co.tallato.sdk.data.identifiers.local.IdentifiersDaoImpl
import co.tallato.sdk.data.identifiers.local.IdentifiersDbHelper
import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl
import co.tallato.sdk.payload_encryption.InitPayloadEncryption
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.aztec.AztecReader
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.GregorianCalendar
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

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

        val png = QRCodeLoader().getResourceFetcher(QRCodeImage("PASS:7f3c-01".toByteArray(), null), 300, 300)
                .loadData(Priority.IMMEDIATE)
        val aztec = BitmapFactory.decodeStream(png)
        assertEquals("PASS:7f3c-01", AztecReader().decode(aztec.binary()).text)
    }

    @Test
    fun initPayloadIsEncryptedForTheInstallationAndChangesWithItsPeriod() {
        val context = RuntimeEnvironment.getApplication()
        val identifiers = IdentifiersRepositoryImpl(IdentifiersLocalEntityStoreImpl(
                IdentifiersDaoImpl(IdentifiersDbHelper(context), context), context))
        val encryption = InitPayloadEncryption()
        assertArrayEquals(encryption.getEncryptedPayload(context, "MEDIUM-9", 1_000_000, identifiers),
                encryption.getEncryptedPayload(context, "MEDIUM-9", 1_000_000, identifiers))
        val first = encryption.getEncryptedPayload(context, "MEDIUM-9", 1, identifiers)
        Thread.sleep(1100)
        val next = encryption.getEncryptedPayload(context, "MEDIUM-9", 1, identifiers)
        assertFalse(first.contentEquals(next))

        val period = ByteBuffer.wrap(next, 0, 8).long
        val key = MessageDigest.getInstance("SHA-256").digest(identifiers.getAttribute("aii")!!.toByteArray()).copyOf(16)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, ByteBuffer.allocate(12).putLong(period).array()))
        assertEquals("MEDIUM-9", String(cipher.doFinal(next, 8, next.size - 8)))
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
