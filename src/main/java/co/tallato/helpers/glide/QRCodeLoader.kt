/*
 * Turns a QRCodeImage's payload into a PNG stream Glide can decode. The nested factory builds the
 * loader, and each request gets a fetcher whose loadData renders the code at the requested size.
 * The fetcher keeps the stream for cleanup or cancel to close. Its id changes on every call, so
 * each load renders again.
 */
package co.tallato.helpers.glide

import android.content.Context
import android.graphics.Bitmap

import co.tallato.sdk.QrBitmapFactory

import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GenericLoaderFactory
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Random

class QRCodeLoader : ModelLoader<QRCodeImage, InputStream> {

    /**
     * The fetcher captures the model with the width and height Glide passes, so loadData renders
     * at that size.
     */
    override fun getResourceFetcher(menuItemImage: QRCodeImage, width: Int, height: Int): DataFetcher<InputStream> {
        return object : DataFetcher<InputStream> {
            /**
             * Holds the stream loadData returned so cleanup and cancel can close it.
             */
            private var `is`: InputStream? = null

            override fun loadData(priority: Priority): InputStream? {
                `is` = generateInputStreamForItem(menuItemImage, width, height)
                return `is`
            }

            override fun cleanup() {
                closeStream()
            }

            // A fresh id on every call keeps Glide from reusing a cached QR code
            override fun getId(): String {
                return Random().nextInt().toString()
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

    private fun generateInputStreamForItem(item: QRCodeImage?, width: Int, height: Int): InputStream? {
        // A null model returns null instead of rendering anything.
        if (item == null) return null
        // Built from qrPayload on every load, because getId never repeats a cached id.
        val bitmap = QrBitmapFactory.createIataAztec(item.qrPayload, width, height)
        return getInputStreamFromBitmap(bitmap)
    }

    private fun getInputStreamFromBitmap(bitmap: Bitmap): ByteArrayInputStream {
        val stream = ByteArrayOutputStream()
        // PNG ignores the quality value, so 0 keeps the code's pixels exact.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
        return ByteArrayInputStream(stream.toByteArray())
    }

    /**
     * Returns a new stateless loader per build, so teardown does nothing.
     */
    class Factory : ModelLoaderFactory<QRCodeImage, InputStream> {
        override fun build(context: Context, factories: GenericLoaderFactory): ModelLoader<QRCodeImage, InputStream> {
            return QRCodeLoader()
        }

        override fun teardown() {
        }
    }
}
