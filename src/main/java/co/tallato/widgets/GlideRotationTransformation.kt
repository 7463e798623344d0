/*
 * Glide transformation that returns a new bitmap of the whole source, rotated by a fixed angle and
 * filtered. It ignores the pool and the requested output size.
 */
package co.tallato.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * Glide transformation that turns the image by the given degrees.
 */
class GlideRotationTransformation(context: Context, private val degrees: Float) : BitmapTransformation(context) {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    /**
     * The cache key includes the angle, so images rotated by different angles are cached apart.
     */
    override fun getId(): String = "rotate$degrees"
}
