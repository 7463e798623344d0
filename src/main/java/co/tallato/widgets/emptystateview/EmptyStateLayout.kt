/*
 * A ConstraintLayout that overlays one inflated loading/empty/error frame on top of its own
 * children and switches between showing that frame and showing the children. During construction
 * it inflates the frame, caches the frame's subviews and adds it with a marker tag; the overridden
 * addView records every other child as content. The public show* methods turn resource ids into
 * drawables and strings (0 becomes null or "") and all pass through switchState. switchState
 * either reveals the content and hides the frame, or hides all content and fills the frame with a
 * progress indicator or bordered image, a title, optional body text and an optional button. The
 * frame's colours are applied once, from a Theme chosen by an XML attribute.
 */
package co.tallato.widgets.emptystateview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.tallato.tgt.R
import co.tallato.widgets.ProgressViewLayout
import co.tallato.widgets.util.invisible

class EmptyStateLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * addView compares each child's tag to this string with equals, so any child carrying an equal
     * tag is also left out of contentViews.
     */
    private val loadingTag = "EmptyStateActivity.TAG"
    var inflater: LayoutInflater
    /**
     * This starts as CONTENT, matching the content-visible call at the end of init. switchState
     * overwrites it on every transition.
     */
    private var state: State = State.CONTENT
    /**
     * This holds the children added through addView, in insertion order, excluding the loading
     * frame. switchState uses it to hide or show them as one group.
     */
    private val contentViews = mutableListOf<View>()
    /**
     * These are ConstraintLayout.LayoutParams, so the frame is sized to fill the whole layout and
     * covers the content when visible.
     */
    private val loadingParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    /**
     * The frame and its subviews are nullable because findViewById may not find an id. Every later
     * use is null-safe, so a missing view is simply skipped.
     */
    private var loadingFrame: FrameLayout? = null
    private var progressLayout: ProgressViewLayout? = null
    private var loadingImage: ImageView? = null
    private var circleBorderImage: ImageView? = null
    private var titleView: TextView? = null
    private var contentTextView: TextView? = null
    private var actionButton: Button? = null

    private fun getColor(colorRes: Int) : Int {
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * A 0 id gives null, and passing null to setImageDrawable clears whatever image was shown
     * before.
     */
    private fun getDrawable(resId: Int): Drawable? = if(resId == 0) null else ContextCompat.getDrawable(context, resId)

    /**
     * A 0 id gives "", which TextUtils.isEmpty treats as empty, so switchState hides the body text
     * or button for it.
     */
    private fun getString(resId: Int): String {
        return if (resId == 0) "" else context.getString(resId)
    }
    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root with attachToRoot false gives the inflated views layout params
        // from this layout without attaching them yet.
        val loadingView = inflater.inflate(R.layout.progress_frame_layout_loading_view, this, false)
        loadingView?.let {
            with(it) {
                // with(it) makes findViewById search the inflated view, while
                // this@EmptyStateLayout is needed to assign the layout's own fields.
                this@EmptyStateLayout.loadingFrame = findViewById(R.id.frame_layout_loading)
                // The tag must be set before the addView below; otherwise the override would count
                // the frame as content, and showEmptyStateView would hide it with everything else.
                this@EmptyStateLayout.loadingFrame?.tag = loadingTag
                this@EmptyStateLayout.progressLayout = findViewById(R.id.progress_view_layout_loading)
                this@EmptyStateLayout.loadingImage = findViewById(R.id.image_view_loading)
                this@EmptyStateLayout.circleBorderImage = findViewById(R.id.circle_border_empty)
                this@EmptyStateLayout.titleView = findViewById(R.id.title_loading)
                this@EmptyStateLayout.contentTextView = findViewById(R.id.content_loading)
                this@EmptyStateLayout.actionButton = findViewById(R.id.button_loading)
                this@EmptyStateLayout.addView(this@EmptyStateLayout.loadingFrame, loadingParams)
            }
        }

        with(context.obtainStyledAttributes(attrs, co.tallato.R.styleable.EmptyStateLayout)) {
            // The attribute stores a Theme ordinal and falls back to BACKGROUND. Any XML value
            // must be a valid index into Theme.values().
            val primaryIndex = getInt(co.tallato.R.styleable.EmptyStateLayout_emptyStateLayoutTheme, Theme.BACKGROUND.ordinal)
            val primaryTheme = Theme.values()[primaryIndex]
            setTheme(primaryTheme)
            recycle()
        }

        // Children declared in XML are added by the inflater only after the constructor returns,
        // so at this point contentViews is empty and this call mainly hides the frame.
        setContentVisibility(true, listOf())
    }

    private fun hideEmptyStateView() {
        loadingFrame?.visibility = View.GONE
    }

    /**
     * A null skipIds does nothing at all, not even hiding the frame, while an empty list applies
     * to every content view. Views whose id is in skipIds keep their current visibility. For
     * example, CONTENT with skipIds [R.id.toolbar] leaves a hidden toolbar hidden.
     */
    private fun setContentVisibility(visible: Boolean, skipIds: List<Int>?) {
        skipIds?.let { allSkipIds ->
            contentViews
                .filterNot { view -> allSkipIds.contains(view.id) }
                .forEach {
                    it.visibility = if (visible) View.VISIBLE else View.GONE
                }

            // The frame is hidden only when showing content; when hiding content, the caller is
            // responsible for making the frame visible.
            if(visible) {
                hideEmptyStateView()
            }
        }
    }

    // Views other than the loading frame are tracked as content
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // The other ViewGroup.addView overloads, including the ones the inflater uses for XML
        // children, end up in this three-argument version. Tracking children here therefore
        // catches every child.
        super.addView(child, index, params)
        if(child.tag == null || child.tag != loadingTag)
            contentViews.add(child)
    }

    /**
     * The theme's background colour is used both as the frame background and as the second colour
     * passed to the progress view. The accent colour tints the images and the button background.
     */
    private fun setTheme(theme: Theme) {
        loadingFrame?.setBackgroundColor(getColor(theme.backgroundColor))
        progressLayout?.setProgressColor(getColor(theme.accentColor), getColor(theme.backgroundColor))
        loadingImage?.imageTintList = ColorStateList.valueOf(getColor(theme.accentColor))
        circleBorderImage?.imageTintList = ColorStateList.valueOf(getColor(theme.accentColor))
        titleView?.setTextColor(getColor(theme.primaryTextColor))
        contentTextView?.setTextColor(getColor(theme.primaryTextColor))
        actionButton?.setTextColor(getColor(theme.secondaryTextColor))
        actionButton?.backgroundTintList = ColorStateList.valueOf(getColor(theme.accentColor))
    }

    private fun showEmptyStateView() {
        loadingFrame?.visibility = View.VISIBLE
        // Passing an empty list hides every tracked content view, with no exceptions.
        setContentVisibility(false, listOf())
    }

    /**
     * skipIds is only used by the CONTENT branch. The image, text, button and listener arguments
     * are only used by the LOADING, ERROR and EMPTY branches.
     */
    private fun switchState(nextState: State,
                            drawable: Drawable? = null,
                            errorText : String? = null,
                            errorTextContent : String? = null,
                            errorButtonText : String? = null,
                            onClickListener: ((View) -> Unit)? = null,
                            skipIds: List<Int>? = listOf()) {
        state = nextState
        when (nextState) {
            State.CONTENT -> {
                setContentVisibility(true, skipIds)
            }
            // LOADING shows the progress view and puts the drawable into loadingImage. The circle
            // border is hidden but still keeps its space.
            State.LOADING -> {
                showEmptyStateView()
                progressLayout?.visibility = VISIBLE
                circleBorderImage?.visibility = INVISIBLE
                loadingImage?.setImageDrawable(drawable)
                // A null title clears the text rather than keeping the previous title.
                titleView?.setText(errorText)
                // Empty or null body text makes the view INVISIBLE rather than GONE, so the
                // frame's layout keeps the same space.
                if(!TextUtils.isEmpty(errorTextContent)) {
                    contentTextView?.visibility = VISIBLE
                    contentTextView?.setText(errorTextContent)
                }
                else {
                    contentTextView?.visibility = INVISIBLE
                }
                if(!TextUtils.isEmpty(errorButtonText)) {
                    actionButton?.visibility = VISIBLE
                    actionButton?.setText(errorButtonText)
                    // The listener is replaced only when one is given. A null listener leaves any
                    // earlier listener attached to the button.
                    if(onClickListener != null) actionButton?.setOnClickListener(onClickListener)
                }
                else {
                    actionButton?.visibility = INVISIBLE
                }
            }
            // ERROR and EMPTY render the same way. Their drawable goes into circleBorderImage
            // rather than loadingImage, so loadingImage keeps whatever the last LOADING call set.
            State.ERROR, State.EMPTY -> {
                showEmptyStateView()
                progressLayout?.visibility = INVISIBLE
                circleBorderImage?.visibility = VISIBLE
                circleBorderImage?.setImageDrawable(drawable)
                titleView?.setText(errorText)
                if(!TextUtils.isEmpty(errorTextContent)) {
                    contentTextView?.visibility = VISIBLE
                    contentTextView?.setText(errorTextContent)
                }
                else {
                    contentTextView?.visibility = INVISIBLE
                }
                if(!TextUtils.isEmpty(errorButtonText)) {
                    actionButton?.visibility = VISIBLE
                    actionButton?.setText(errorButtonText)
                    if(onClickListener != null) actionButton?.setOnClickListener(onClickListener)
                }
                else {
                    // The button is hidden through the invisible() extension from widgets.util,
                    // while the LOADING branch sets INVISIBLE directly.
                    actionButton?.invisible()
                }
            }
            else -> {}
        }
    }

    /**
     * skipIds defaults to an empty list, so every content view becomes visible and the frame is
     * hidden.
     */
    fun showContent() = switchState(State.CONTENT)

    fun showLoading(emptyImageDrawable: Int, emptyTextTitle: Int) =
            switchState(State.LOADING, getDrawable(emptyImageDrawable), getString(emptyTextTitle))

    @JvmOverloads fun showLoading(emptyImageDrawable: Int = 0, emptyTextTitle: String? = null, emptyTextContent: String? = null) =
        switchState(State.LOADING, getDrawable(emptyImageDrawable), emptyTextTitle, emptyTextContent)

    // Optional button text and button onClickListener
    // If button text is empty button won't be shown
    @JvmOverloads fun showError(errorImageDrawable: Int,
                                errorTextTitle: Int,
                                errorTextContent: Int,
                                errorButtonText: Int = 0,
                                onClickListener: ((View) -> Unit)? = null) =
            switchState(State.ERROR,
                    getDrawable(errorImageDrawable),
                    getString(errorTextTitle),
                    getString(errorTextContent),
                    getString(errorButtonText),
                    onClickListener)


    // Optional content
    fun showError(errorImageDrawable: Int, errorTextTitle: Int, errorTextContent: String?) =
        switchState(State.ERROR, getDrawable(errorImageDrawable), getString(errorTextTitle), errorTextContent)

    /**
     * This overload has no defaults, so Java callers must pass all five arguments. A null button
     * text hides the button, whatever listener is given.
     */
    fun showError(errorImageDrawable: Int,
                  errorTextTitle: String?,
                  errorTextContent: String?,
                  errorButtonText: String?,
                  onClickListener: ((View) -> Unit)?) =
        switchState(State.ERROR,
            getDrawable(errorImageDrawable),
            errorTextTitle,
            errorTextContent,
            errorButtonText,
            onClickListener)

    /**
     * showEmpty() with no arguments gives an empty frame with no image, an empty title, hidden
     * body text and no button.
     */
    @JvmOverloads fun showEmpty(emptyImageDrawable: Int = 0,
                                emptyTextTitle: Int = 0,
                                emptyTextContent: Int = 0) =
            switchState(State.EMPTY, getDrawable(emptyImageDrawable),
                    getString(emptyTextTitle),
                    getString(emptyTextContent))

    /**
     * The button appears only when emptyBtnText is non-empty. Its click listener is set only if
     * clickListener is non-null.
     */
    fun showEmpty(emptyImageDrawable: Int,
                  emptyTextTitle : String?,
                  emptyTextContent : String? = null,
                  emptyBtnText : String? = null,
                  clickListener: ((View) -> Unit)? = null) =
            switchState(State.EMPTY, getDrawable(emptyImageDrawable),
                    emptyTextTitle,
                    emptyTextContent,
                    emptyBtnText,
                    clickListener)
}
