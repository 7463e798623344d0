/*
 * Renders the small payment mark for a card brand as an image Glide can load. Glide builds the
 * loader through the nested factory and asks it for a fetcher. The fetcher's loadData draws the
 * mark for the marker type onto a bitmap of the requested size and returns its PNG bytes as a
 * stream. It keeps that stream so cleanup or cancel can close it.
 */
package co.tallato.helpers.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF

import co.tallato.stylekit.BMWLPaymentAssets

import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GenericLoaderFactory
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class PaymentMarkerTypeImageLoader : ModelLoader<PaymentMarkerTypeImage, InputStream> {

    /**
     * The fetcher reads paymentMarkerType from the model each time getId or loadData is called, so
     * changing that var after the request changes both the id and the drawing.
     */
    override fun getResourceFetcher(card: PaymentMarkerTypeImage, width: Int, height: Int): DataFetcher<InputStream> {
        return object : DataFetcher<InputStream> {
            /**
             * Null until loadData runs; closeStream checks it before closing.
             */
            private var stream: InputStream? = null

            override fun loadData(priority: Priority): InputStream? {
                stream = generateInputStreamForItem(card, width, height)
                return stream
            }

            override fun cleanup() {
                closeStream()
            }

            /**
             * The marker type string is the cache id. A null type uses an empty id, which draws the
             * same default mark.
             */
            override fun getId(): String? {
                return card.paymentMarkerType ?: ""
            }

            override fun cancel() {
                closeStream()
            }

            private fun closeStream() {
                if (stream != null) {
                    try {
                        stream?.close()
                    } catch (e: IOException) {
                        stream = null
                    }

                }
            }
        }
    }

    /**
     * Returns null for a null item; width and height must be positive for Bitmap.createBitmap.
     */
    private fun generateInputStreamForItem(item: PaymentMarkerTypeImage?, width: Int, height: Int): InputStream? {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        if (item == null) return null

        // A null type matches no branch and draws the default mark. So does any unlisted or
        // differently cased name, such as "visa".
        when (item.paymentMarkerType) {
            "Diners Club" -> BMWLPaymentAssets.drawDinersClubPaymentMark(canvas, rect)
            "American Express" -> BMWLPaymentAssets.drawAmericanExpressPaymentMark(canvas, rect)
            "MasterCard" -> BMWLPaymentAssets.drawMasterCardPaymentMark(canvas, rect)
            "JCB" -> BMWLPaymentAssets.drawJCBPaymentMark(canvas, rect)
            "Visa" -> BMWLPaymentAssets.drawVisaPaymentMark(canvas, rect)
            "Discover" -> BMWLPaymentAssets.drawDiscoverPaymentMark(canvas, rect)
            else -> BMWLPaymentAssets.drawDefaultPaymentMark(canvas, rect)
        }

        return getInputStreamFromBitmap(bitmap)
    }

    private fun getInputStreamFromBitmap(bitmap: Bitmap): ByteArrayInputStream {
        val stream = ByteArrayOutputStream()
        // PNG ignores the quality value, so 0 still gives a lossless image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
        return ByteArrayInputStream(stream.toByteArray())
    }

    /**
     * Builds a fresh stateless loader each time, so teardown has nothing to release.
     */
    class Factory : ModelLoaderFactory<PaymentMarkerTypeImage, InputStream> {
        override fun build(context: Context, factories: GenericLoaderFactory): ModelLoader<PaymentMarkerTypeImage, InputStream> {
            return PaymentMarkerTypeImageLoader()
        }

        override fun teardown() {
        }
    }
}
