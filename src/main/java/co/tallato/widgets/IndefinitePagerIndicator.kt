/*
 * Draws a row of dots that follows the scroll position of either a ViewPager or a horizontal
 * RecyclerView, only one of which is attached at a time. Pager callbacks or the inner scroll
 * listener update currentPosition, positionOffset and targetPosition, then invalidate. onDraw
 * places one dot per adapter item relative to the view's horizontal center. Dots near the center
 * keep their normal size, the centered one is enlarged and uses the active paint, and dots past
 * the visible span shrink toward the edges. The measured size depends only on the dot count, edge
 * count, radius and spacing.
 */
package co.tallato.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.tallato.tgt.R

class IndefinitePagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle), ViewPager.OnPageChangeListener {

    private var dotCount: Int = defaultDotCount
    private var edgeCount: Int = defaultEdgeCount
    private var dotRadius: Int = dpToPx(defaultDotRadius.toFloat(), this.resources)
    private var selectedRadius: Int = dpToPx(defaultSelectedRadius, this.resources)
    private var dotSpacing: Int = dpToPx(defaultDotSpacing.toFloat(), this.resources)
    private var rtlEnabled: Boolean = false
    private var inactiveColor: Int = ContextCompat.getColor(context,R.color.gray_theme_label)
    private var activeColor: Int = ContextCompat.getColor(context, R.color.colorPrimary)

    private val activePaint = Paint()
    private val inactivePaint = Paint()

    private var currentPosition: Int = 0
    private var positionOffset: Float = 0f
    private var recyclerView: RecyclerView? = null
    private var viewPager: ViewPager? = null
    /**
     * Replaced on each attachToRecyclerView call, so the old instance can first be removed from
     * the previous RecyclerView.
     */
    private lateinit var recyclerScrollListener: InternalRecyclerScrollListener
    var listener: OnFocusChangedListener? = null
    /**
     * Position reported to the focus listener; onPageSelected moves it, and the scroll listener
     * copies currentPosition into it.
     */
    private var targetPosition: Int = 0
    private val interpolator = DecelerateInterpolator()
    /**
     * Starts at -1 so the first scroll notifies the listener even for position 0.
     */
    private var lastNotifiedPosition = -1

    /**
     * Width of the visible dot span plus edge dots on both sides. With the defaults at 160 dpi
     * (radius 4, spacing 10, 5 dots, 1 edge) each dot step is 18, there are 6 steps, and the width
     * is 6*18+8 = 116 px.
     */
    private val calculatedWidth: Int
        get() {
            val dotsWidth = dotSpacing + dotRadius * 2
            val offsetRadius = 2
            val visibleDotCount = dotCount + edgeCount * offsetRadius - 1
            return visibleDotCount * dotsWidth + dotRadius * 2
        }

    init {
        if (attrs != null) {
            // Attributes are read by index, so each index must match that attribute's place in the
            // IndefinitePagerIndicator styleable.
            val styleable = context.theme.obtainStyledAttributes(attrs, co.tallato.R.styleable.IndefinitePagerIndicator, 0, 0)
            this.dotCount = styleable.getInteger(1, defaultDotCount)
            this.edgeCount = styleable.getInt(4, defaultEdgeCount)
            this.dotRadius = styleable.getDimensionPixelSize(2, this.dotRadius)
            this.selectedRadius = styleable.getDimensionPixelSize(6, this.selectedRadius)
            this.inactiveColor = styleable.getColor(0, this.inactiveColor)
            this.activeColor = styleable.getColor(5, this.activeColor)
            this.dotSpacing = styleable.getDimensionPixelSize(3, this.dotSpacing)
            this.rtlEnabled = styleable.getBoolean(7, false)
        }
        // The paints take their colors only here, so later changes to the color fields do not
        // reach them.
        activePaint.style = Paint.Style.FILL
        activePaint.color = activeColor
        activePaint.isAntiAlias = true

        inactivePaint.style = Paint.Style.FILL
        inactivePaint.color = inactiveColor
        inactivePaint.isAntiAlias = true
    }

    /**
     * Returns the dot's x offset from the view center. Each position step is one dot width, and
     * positionOffset slides the whole row. For example, with width 18, current 2, dot 4 and offset
     * -0.5, the result is -9 + 36 = 27.
     */
    private fun getDotXCoordinate(pagerPosition: Int): Float {
        val offsetRadius = 2
        val offsetFromCurrent = pagerPosition - currentPosition
        val dotWidth = dotRadius * offsetRadius + dotSpacing
        val offsetVelocity = dotSpacing + dotRadius * offsetRadius
        return offsetVelocity * positionOffset + offsetFromCurrent * dotWidth
    }

    private val dotYCoordinate: Int
        get() = this.selectedRadius

    /**
     * Uses the RecyclerView adapter before the ViewPager one, and returns 0 when nothing is
     * attached, so nothing is drawn.
     */
    private val pagerItemCount: Int
        get() {
            if (recyclerView != null) {
                return recyclerView?.adapter?.itemCount!!
            } else if (viewPager != null) {
                return viewPager?.adapter?.count!!
            }
            return 0
        }


    /**
     * Uses the same threshold as the selected case in getRadius, the integer half of one dot step
     * (9 px with the example sizes), so the enlarged dot is also the active-colored one.
     */
    private fun getPaint(xCoordinate: Float): Paint {
        return if (Math.abs(xCoordinate) < (dotSpacing + dotRadius * 2) / 2) activePaint else inactivePaint
    }

    /**
     * Mirrors a position; with 5 items, 0 becomes 4.
     */
    private fun getRTLPosition(position: Int): Int {
        return pagerItemCount - position - 1
    }

    /**
     * Picks a radius from the distance to center: the selected radius within half a step, the
     * normal radius up to selectionWidth, then a decelerated shrink. With the example sizes,
     * selectionWidth = 2.5*18 = 45 and maxRadius = 116/2.01 ≈ 57.7. At x = 54 the factor is 9/12.7
     * ≈ 0.71, reversed 0.29, interpolated to about 0.50, giving a radius of about 2 px.
     */
    private fun getRadius(xCoordinate: Float): Float {
        val absXCoordinate = Math.abs(xCoordinate)

        val offsetRadius = 2
        val halfWidth = dotCount.toFloat() / offsetRadius
        //Width at which full animation takes place
        val selectionWidth = halfWidth * (dotRadius * offsetRadius + dotSpacing)
        val marginOffset: Float = 2.01f
        val calculatedWidth = calculatedWidth
        val maxRadius = calculatedWidth / marginOffset

        return if (absXCoordinate < (dotSpacing + dotRadius * 2) / offsetRadius)
        // It is selected
            selectedRadius.toFloat()
        else if (absXCoordinate <= selectionWidth)
        // Non-edge but not selected
            dotRadius.toFloat()
        else {
            // It is aiming to be edge
            val valueOfRadiusByPosition = absXCoordinate - selectionWidth
            val sectorWidth = maxRadius - selectionWidth

            val currentBoundFactor = valueOfRadiusByPosition / sectorWidth
            val reversedBoundFactor = 1 - currentBoundFactor

            dotRadius * interpolator.getInterpolation(reversedBoundFactor)
        }
    }

    private val isRtl: Boolean
        get() = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = null

        // The safe call skips reading the lateinit listener when no RecyclerView was attached
        // before.
        this.recyclerView?.removeOnScrollListener(recyclerScrollListener)
        this.recyclerView = recyclerView
        this.recyclerScrollListener = InternalRecyclerScrollListener()
        this.recyclerView?.addOnScrollListener(recyclerScrollListener)
    }

    /**
     * Detaches any RecyclerView and registers as page listener. Passing null leaves nothing attached.
     */
    fun attachToViewPager(viewPager: ViewPager?) {
        this.recyclerView?.removeOnScrollListener(recyclerScrollListener)
        this.recyclerView = null

        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        // Removing from the new pager before adding keeps the indicator registered only once if it
        // was already listening.
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager?.addOnPageChangeListener(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pagerItemCount = pagerItemCount
        for (pagerPosition in 0 until pagerItemCount) {
            val xCoordinate = getDotXCoordinate(pagerPosition)
            // Every item gets a circle, including far ones. Each x is shifted by half the view
            // width so that offset 0 lands at the center.
            canvas.drawCircle(xCoordinate + this.width / 2, dotYCoordinate.toFloat(), getRadius(xCoordinate), getPaint(xCoordinate))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the measure specs. The height fits the selected dot, whose center dotYCoordinate
        // places at selectedRadius.
        setMeasuredDimension(calculatedWidth, selectedRadius * 2)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Mirroring needs both the attribute flag and an RTL layout direction. Otherwise the
        // offset is negated so the row slides left while the page scrolls forward.
        if (rtlEnabled && isRtl) {
            this.currentPosition = getRTLPosition(position)
            this.positionOffset = positionOffset * 1
        } else {
            this.currentPosition = position
            this.positionOffset = -1 * positionOffset
        }

        invalidate()
    }

    override fun onPageSelected(position: Int) {
        // currentPosition takes the previous target before the new selection becomes the target.
        currentPosition = targetPosition
        targetPosition = if (rtlEnabled && isRtl) {
            getRTLPosition(position)
        } else {
            position
        }
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    interface OnFocusChangedListener {
        fun onFocusChanged(focusedPosition: Int)
    }

    inner class InternalRecyclerScrollListener : RecyclerView.OnScrollListener() {

        private var lastMostVisibleChild: View? = null

        /**
         * Sets the current position from the most visible child and the offset from its left edge.
         * For example, left -90 and width 360 give -0.25, shifting the dots a quarter step left.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val mostVisibleChild = getMostVisibleChild()
            if (mostVisibleChild != null) {
                setIntermediateSelectedItemPosition(mostVisibleChild)
                this@IndefinitePagerIndicator.positionOffset = mostVisibleChild.left.toFloat() / mostVisibleChild.measuredWidth.toFloat()
            }

            // Requires a LinearLayoutManager; any other layout manager makes this cast throw.
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            //Selects last visible view when scrolled to right, selects first when scrolled to left
            val position = if (dx >= 0) linearLayoutManager.findLastVisibleItemPosition() else linearLayoutManager.findFirstVisibleItemPosition()

            // When the edge view for this scroll direction is not the child that was most visible
            // last time, the target follows currentPosition.
            if (lastMostVisibleChild !== linearLayoutManager.findViewByPosition(position)) {
                targetPosition = currentPosition
            }

            // The listener hears only about changes of target.
            if (lastNotifiedPosition != targetPosition) {
                lastNotifiedPosition = targetPosition
                listener?.onFocusChanged(lastNotifiedPosition)
            }
            lastMostVisibleChild = mostVisibleChild

            invalidate()
        }

        /**
         * Walks the children from last to first, and with >= a tie goes to the earlier child
         * because it is visited later. Returns null when there are no children.
         */
        private fun getMostVisibleChild(): View? {
            var result: View? = null
            var prevPercent = 0f
            for (i in recyclerView?.layoutManager?.childCount?.minus(1)!! downTo 0) {
                val child = recyclerView?.layoutManager?.getChildAt(i)
                if (child != null) {
                    val percent = calculatePercentVisible(child)
                    if (percent >= prevPercent) {
                        prevPercent = percent
                        result = child
                    }
                }
            }
            return result
        }

        /**
         * Fraction of the child's width inside the parent; for example, left -90, right 270 and
         * width 360 give 0.75. Falls back to this indicator's width when no RecyclerView is
         * attached.
         */
        private fun calculatePercentVisible(child: View): Float {
            val viewLeft = child.left
            val viewRight = child.right
            val viewWidth = child.width
            val parentWidth = recyclerView?.width ?: width
            val percentOfView = if (viewLeft < 0) {
                // part of view is outside view on the left
                viewRight.toFloat() / viewWidth.toFloat()
            } else if (viewRight > parentWidth) {
                // part of view is outside view on the right
                (parentWidth - viewLeft).toFloat() / viewWidth.toFloat()
            } else {
                // whole view is inside the view
                1f
            }
            return percentOfView
        }

        private fun setIntermediateSelectedItemPosition(child: View) {
            val itemPosition = recyclerView?.findContainingViewHolder(child)!!.adapterPosition
            // Mirrors on layout direction alone, while the pager path also checks rtlEnabled.
            val localPosition = if (isRtl) getRTLPosition(itemPosition) else itemPosition
            currentPosition = localPosition
        }
    }

    companion object {

        private val defaultDotCount = 5
        private val defaultEdgeCount = 1
        private val defaultDotRadius = 4
        private val defaultSelectedRadius = 5.5f
        private val defaultDotSpacing = 10

        /**
         * Scales by densityDpi/160 and truncates. For example, 4 dp at 480 dpi gives 12 px, and
         * 5.5 dp at 240 dpi gives 8 px (8.25 truncated).
         */
        private fun dpToPx(dp: Float, resources: Resources): Int {
            val metrics = resources.displayMetrics
            return (dp * (metrics.densityDpi / 160f)).toInt()
        }
    }
}
