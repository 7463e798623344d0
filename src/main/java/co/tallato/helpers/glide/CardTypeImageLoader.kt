/*
 * Renders a card-brand image on demand for Glide instead of loading a file. Glide builds the
 * loader through the nested factory, asks it for a fetcher per request, and calls loadData, which
 * draws the brand art for the card type onto a bitmap of the requested size and returns its PNG
 * bytes as a stream. The fetcher keeps that stream so cleanup or cancel can close it.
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

class CardTypeImageLoader : ModelLoader<CardTypeImage, InputStream> {

    /**
     * Returns null for a null item; width and height must be positive, or Bitmap.createBitmap
     * throws.
     */
    private fun generateInputStreamForItem(item: CardTypeImage?, width: Int, height: Int): InputStream? {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        if (item == null) return null

        // Matching is exact and case-sensitive, so "visa" or "Mastercard" gets the default card
        // art.
        when (item.cardType) {
            "Diners Club" -> BMWLPaymentAssets.drawDinersClubCard(canvas, rect)
            "American Express" -> BMWLPaymentAssets.drawAmericanExpressCard(canvas, rect)
            "MasterCard" -> BMWLPaymentAssets.drawMasterCardCard(canvas, rect)
            "JCB" -> BMWLPaymentAssets.drawJCBCard(canvas, rect)
            "Visa" -> BMWLPaymentAssets.drawVisaCard(canvas, rect)
            "Discover" -> BMWLPaymentAssets.drawDiscoverCard(canvas, rect)
            else -> BMWLPaymentAssets.drawDefaultCard(canvas, rect)
        }

        return getInputStreamFromBitmap(bitmap)
    }

    private fun getInputStreamFromBitmap(bitmap: Bitmap): ByteArrayInputStream {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so a quality of 0 does not degrade the image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
        return ByteArrayInputStream(stream.toByteArray())
    }

    /**
     * The fetcher captures card, width and height, so each request renders at its own size.
     */
    override fun getResourceFetcher(card: CardTypeImage, width: Int, height: Int): DataFetcher<InputStream> {
        return object : DataFetcher<InputStream> {
            /**
             * Stays null until loadData runs; closeStream checks it before closing.
             */
            private var `is`: InputStream? = null

            override fun loadData(priority: Priority): InputStream? {
                `is` = generateInputStreamForItem(card, width, height)
                return `is`
            }

            override fun cleanup() {
                closeStream()
            }

            /**
             * Equal card types share one cache id, so a "Visa" image can be reused. Unknown types
             * get distinct ids even though they all draw the same default card.
             */
            override fun getId(): String {
                return card.cardType
            }

            override fun cancel() {
                closeStream()
            }

            private fun closeStream() {
                if (`is` != null) {
                    try {
                        `is`?.close()
                    } catch (e: IOException) {
                        `is` = null
                    }

                }
            }
        }
    }

    /**
     * Each build call returns a new stateless loader, so teardown has nothing to release.
     */
    class Factory : ModelLoaderFactory<CardTypeImage, InputStream> {
        override fun build(context: Context, factories: GenericLoaderFactory): ModelLoader<CardTypeImage, InputStream> {
            return CardTypeImageLoader()
        }

        override fun teardown() {
        }
    }
}
