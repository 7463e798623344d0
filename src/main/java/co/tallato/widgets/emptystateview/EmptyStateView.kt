/*
 * Builds an empty-state panel by inflating a fixed layout into itself, binding its progress,
 * image, title, description and button views, and colouring them with a Theme palette chosen by an
 * XML attribute. The constructor binds the views before calling setTheme, because the lateinit
 * fields throw if they are read while unset. Once XML inflation ends, onFinishInflate sets a
 * vertical orientation and stores the one child declared in XML.
 */
package co.tallato.widgets.emptystateview

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import co.tallato.R.styleable
import co.tallato.tgt.R
import co.tallato.widgets.CircleBorderImageView
import co.tallato.widgets.ProgressViewLayout

class EmptyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var childView: View? = null

    lateinit var linearLayout: LinearLayout
    lateinit var progressViewLayout: ProgressViewLayout
    lateinit var imageView: ImageView
    lateinit var circleBorderImageView: CircleBorderImageView
    lateinit var textViewTitle: TextView
    lateinit var textViewDescription: TextView
    lateinit var button: Button

    init {

        LayoutInflater.from(context)
                .inflate(R.layout.empty_state_view, this, true)?.let {
            linearLayout = it.findViewById<LinearLayout>(R.id.esv_container)
            progressViewLayout = it.findViewById<ProgressViewLayout>(R.id.esv_progress)
            imageView = it.findViewById<ImageView>(R.id.esv_image)
            circleBorderImageView = it.findViewById<CircleBorderImageView>(R.id.esv_circle_border_image)
            textViewTitle = it.findViewById<TextView>(R.id.esv_title)
            textViewDescription = it.findViewById<TextView>(R.id.esv_description)
            button = it.findViewById<Button>(R.id.esv_button)
        }

        // apply returns the TypedArray itself, so recycle runs only after the attribute has been
        // read.
        getContext().obtainStyledAttributes(attrs, styleable.EmptyStateView, defStyleAttr, 0)
                .apply {
                    // The attribute is an int matched to a Theme ordinal; for example, 2 gives
                    // COLLECTION, and a missing attribute gives BACKGROUND.
                    val themeOrder = getInt(styleable.EmptyStateView_emptyStateLayoutTheme, Theme.BACKGROUND.ordinal)
                    setTheme(Theme.values()[themeOrder])
                }.recycle()
    }

    /**
     * Above API 23 this uses the theme-aware overload with no theme; up to and including API 23 it
     * uses the older single-argument call.
     */
    private fun getColor(colorRes: Int): Int {
        return if (Build.VERSION.SDK_INT > 23) context.resources.getColor(colorRes, null)
        else context.resources.getColor(colorRes)
    }

    /**
     * The background colour is also passed as the progress view's second colour, and the accent
     * colour tints both images and the button background.
     */
    private fun setTheme(theme: Theme) {
        linearLayout.setBackgroundColor(getColor(theme.backgroundColor))
        progressViewLayout.setProgressColor(getColor(theme.accentColor), getColor(theme.backgroundColor))
        imageView.imageTintList = ColorStateList.valueOf(getColor(theme.accentColor))
        circleBorderImageView.imageTintList = ColorStateList.valueOf(getColor(theme.accentColor))
        textViewTitle.setTextColor(getColor(theme.primaryTextColor))
        textViewDescription.setTextColor(getColor(theme.primaryTextColor))
        button.setTextColor(getColor(theme.secondaryTextColor))
        button.backgroundTintList = ColorStateList.valueOf(getColor(theme.accentColor))
    }

    private fun setVisibility(emptyStateViewOptions: EmptyStateViewOptions) {
        throw NullPointerException()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The count includes the views added by the constructor's inflation as well as the
        // children declared in XML.
        if (childCount > 2) throw IllegalStateException("EmptyStateView can have only one child.")
        // In the layout editor the method stops here, so orientation and childView are left unset.
        if (isInEditMode) return
        orientation = VERTICAL
        // Index 1 is read as the declared child, because XML children are added after the content
        // inflated in the constructor.
        childView = getChildAt(1)
    }
}
