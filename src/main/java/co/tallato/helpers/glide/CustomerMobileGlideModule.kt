/*
 * Tells Glide how to load the app's three generated-image models. Each model class is mapped to a
 * factory for an InputStream loader, so a QRCodeImage, CardTypeImage or PaymentMarkerTypeImage
 * passed to Glide goes to its matching renderer. No builder options are changed.
 */
package co.tallato.helpers.glide

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.GlideModule

import java.io.InputStream

class CustomerMobileGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {

    }

    override fun registerComponents(context: Context, glide: Glide) {
        glide.register(QRCodeImage::class.java, InputStream::class.java, QRCodeLoader.Factory())
        glide.register(CardTypeImage::class.java, InputStream::class.java, CardTypeImageLoader.Factory())
        glide.register(PaymentMarkerTypeImage::class.java, InputStream::class.java, PaymentMarkerTypeImageLoader.Factory())
    }
}
