/*
 * Horizontal row of images built from a list of drawable resource ids; each call replaces all
 * earlier images, and an empty list leaves the strip empty.
 */
package co.tallato.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import co.tallato.widgets.util.Util

class ImageViewStrip(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = LinearLayout.HORIZONTAL
    }

    fun setImageResources(imageResources: List<Int>) {

        removeAllViews()

        imageResources.forEach { imageResource ->
            val imageView = ImageView(context)
            imageView.setImageResource(imageResource)
            imageView.adjustViewBounds = true

            // Height fills the strip and adjustViewBounds lets each width follow the image's
            // aspect ratio; 2 dp side margins leave 4 dp between neighbours.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            layoutParams.setMargins(Util.dpToPx(2.0), 0, Util.dpToPx(2.0), 0)
            layoutParams.gravity = Gravity.CENTER_VERTICAL

            imageView.layoutParams = layoutParams
            addView(imageView)
        }

        invalidate()
    }


}
