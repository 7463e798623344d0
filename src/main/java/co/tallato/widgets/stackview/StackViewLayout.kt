/*
 * Lays out adapter-supplied item views in four sections as overlapping vertical stacks. Each
 * section has its own header TextView, and each card sits a fixed gap below the one before it,
 * with scale and elevation growing down the stack. The adapter creates and binds ViewHolders into
 * four LinkedLists. A registered data observer resizes and rebinds those lists, then schedules
 * resetStack after the next layout pass. resetStack animates headers and cards into the collapsed
 * arrangement, while a tap on a card runs doMultiSelectAnimation, which packs cards above the
 * selection tightly, moves the rest out of view, slides the others sideways and reports through
 * callbacks. onMeasure reads the same lists and selectionActive to size the view for whichever
 * state is shown, and resetStack and setSelectedItem cancel running animator sets before starting
 * their own.
 */
package co.tallato.widgets.stackview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.database.Observable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import co.tallato.tgt.R
import co.tallato.widgets.stackview.interpolators.SpringInterpolator
import co.tallato.widgets.util.AnimationUtil
import co.tallato.widgets.util.Util

import java.util.LinkedList

import timber.log.Timber

class StackViewLayout(context: Context) : RelativeLayout(context) {
    /**
     * Section, 0 to 3, of the card chosen by the last selection animation; it is kept after a
     * reset so onStackItemUnSelected can still report which card was released.
     */
    var selectedSection = 0
        private set
    private var selectedIndex = 0
    /**
     * Elevation read from the selected view when the selection starts, written back by
     * restoreSelectedItemElevation on reset.
     */
    private var selectedElevation = 0f
    private var selectedView: View? = null
    /**
     * When false, setSelectedItem ignores every request, so taps and setSelection only ever
     * collapse the stack.
     */
    private var selectionEnabled = true
    /**
     * The three animator sets are kept as fields so cancelAnimations and isAnimationRunning can
     * reach whichever one is playing.
     */
    private var stackAnimatorSet: AnimatorSet? = null
    private var resetAnimatorSet: AnimatorSet? = null
    private var multiSelectAnimatorSet: AnimatorSet? = null
    private var adapter: ObservableBaseStackAdapter<ViewHolder>? = null
    /**
     * When true, cards of section 0 get no click listener and so cannot be selected or used to
     * collapse the stack by tapping.
     */
    private var firstSectionDisabled = false
    /**
     * Smallest scale, given to index 0 of each stack; minimumScaleFactorSelected replaces it while
     * selectionActive is true.
     */
    private var minimumScaleFactor = MAX_SHRINK
    private var minimumScaleFactorSelected = MAX_SHRINK
    /**
     * Each list holds one section's holders in top-to-bottom order, and a holder's list index is
     * the position it was bound to in the adapter.
     */
    private val firstItems = LinkedList<ViewHolder>()
    private val secondItems = LinkedList<ViewHolder>()
    private val thirdItems = LinkedList<ViewHolder>()
    private val fourthItems = LinkedList<ViewHolder>()
    /**
     * Only the first header can be hidden, through showTopHeader; the other three flags are fixed
     * at true.
     */
    private var firstHeaderVisible = true
    private val secondHeaderVisible = true
    private val thirdHeaderVisible = true
    private val fourthHeaderVisible = true
    private val dataObserver: AdapterDataObserver
    private var selectionObserver: StackSelectionObserver
    private val multiSelectCallback: MultiSelectCallback
    private val clickListener: ViewClickListener
    /**
     * Vertical offset between consecutive cards in the collapsed stack; stackGapSelected is the
     * much tighter offset used while a selection is shown.
     */
    private val stackGap = defaultStackGap
    private var stackGapSelected = defaultStackGapSelected
    /**
     * Switches onMeasure between collapsed and expanded height, picks the scale minimum, and makes
     * a card tap collapse instead of select.
     */
    private var selectionActive = false
    /**
     * Ensures onMultiAnimationEnded fires once per selection, and that onStackItemUnSelected is
     * sent only after a selection was actually reported.
     */
    private var selectionNotified = false
    private var firstHeaderView: TextView
    private var secondHeaderView: TextView
    private var thirdHeaderView: TextView
    private var fourthHeaderView: TextView
    private var supplementaryView: View

    private var viewCache: ViewCache? = null

    /**
     * Index inside selectedSection while a selection is shown, and -1 otherwise.
     */
    val selectedItemIndex: Int
        get() = if (selectionActive) {
            selectedIndex
        } else {
            -1
        }

    /**
     * Creates one animator per holder that moves it to startPosition plus index times stackGap,
     * with index-based scale and elevation, and returns the Y just below the stack: startPosition
     * plus (n-1) gaps plus the last card's height. For example, start 100, three cards, gap 160
     * and last height 400 gives 100 + 320 + 400 = 820. An empty list returns startPosition
     * unchanged, so the next header sits directly under the previous one.
     */
    private fun addStackAnimatorsToViews(
        startPosition: Int,
        animatorList: MutableList<Animator>,
        viewHolderList: LinkedList<ViewHolder>
    ): Int {
        var position = startPosition
        (0 until viewHolderList.size).forEach {
            val rootView = viewHolderList[it].rootView!!
            val scale = getScaleForPosition(it, viewHolderList)
            val elevation = getElevationForPosition(it, viewHolderList)
            val propertyHolders =
                AnimationUtil.calcPropertyHolders(rootView, position, scale, elevation)
            val animator = ObjectAnimator.ofPropertyValuesHolder(rootView, *propertyHolders)
            animatorList.add(animator)
            position += stackGap
            // Every card is marked partly visible here; resetStack then calls onFullyVisible on
            // the last card of each section, which is the one drawn with the highest elevation.
            viewHolderList[it].onPartiallyVisible()
        }
        if (viewHolderList.isNotEmpty()) {
            val viewHolder = viewHolderList.last()
            // Undoes the gap added after the last card so the returned Y is measured from that
            // card's top plus its real height.
            position -= stackGap
            val viewHeight = viewHolder.rootView!!.height
            position += viewHeight
        }
        return position
    }

    /**
     * Listeners are removed before cancel because cancelling an AnimatorSet still delivers
     * onAnimationEnd, which would otherwise report an un-selection, run a pending endRunnable or
     * fire the multi-select callback for an aborted run.
     */
    private fun cancelAnimations() {
        stackAnimatorSet?.apply {
            if (isRunning) {
                removeAllListeners()
                cancel()
            }
        }
        if (resetAnimatorSet?.isRunning == true) {
            resetAnimatorSet?.removeAllListeners()
            resetAnimatorSet?.cancel()
        }
        if (multiSelectAnimatorSet?.isRunning == true) {
            multiSelectAnimatorSet?.removeAllListeners()
            multiSelectAnimatorSet?.cancel()
        }
    }

    /**
     * New card views are appended as the last children, and section 0 cards skip the click
     * listener when firstSectionDisabled is set.
     */
    private fun createViewHolderFromAdapter(section: Int): ViewHolder? {
        val holder = adapter?.createView(
            section,
            this@StackViewLayout
        )

        if (section != 0 || !firstSectionDisabled) {
            holder?.rootView?.setOnClickListener(clickListener)
        }
        addView(holder?.rootView)
        return holder
    }

    /**
     * Builds the selection arrangement in two phases. First, every header fades and every card
     * moves into position over 200 ms. Then the non-selected cards above the selection slide
     * sideways, after which the selected card shrinks in width and moves horizontally with a
     * spring.
     */
    private fun doMultiSelectAnimation(selectedView: View?) {
        val interpolator = LinearOutSlowInInterpolator()
        // Set before any scale is computed so getScaleForPosition uses minimumScaleFactorSelected,
        // and so the next measure pass returns the expanded height.
        selectionActive = true
        this.selectedView = selectedView
        selectedElevation = selectedView?.elevation ?: 0f
        val allAnimations: MutableList<Animator> = ArrayList()
        // Each header keeps its current Y while its second animated value goes to 0, the value
        // resetStack sets back to 1 when the stack collapses.
        val header1PropertyHolders =
            AnimationUtil.calcPropertyHolderYandAlpha(firstHeaderView.translationY, 0f)
        val firstHeaderAnim = ObjectAnimator.ofPropertyValuesHolder(
            firstHeaderView,
            *header1PropertyHolders
        )
        allAnimations.add(firstHeaderAnim)
        val header2PropertyHolders =
            AnimationUtil.calcPropertyHolderYandAlpha(secondHeaderView.translationY, 0f)
        val secondHeaderAnim = ObjectAnimator.ofPropertyValuesHolder(
            secondHeaderView,
            *header2PropertyHolders
        )
        allAnimations.add(secondHeaderAnim)
        val header3PropertyHolders =
            AnimationUtil.calcPropertyHolderYandAlpha(thirdHeaderView.translationY, 0f)
        val thirdHeaderAnim =
            ObjectAnimator.ofPropertyValuesHolder(thirdHeaderView, *header3PropertyHolders)
        allAnimations.add(thirdHeaderAnim)
        val header4PropertyHolders =
            AnimationUtil.calcPropertyHolderYandAlpha(fourthHeaderView.translationY, 0f)
        val fourthHeaderAnim =
            ObjectAnimator.ofPropertyValuesHolder(fourthHeaderView, *header4PropertyHolders)
        allAnimations.add(fourthHeaderAnim)
        // Splits all cards, in section order, into topStack (everything up to and including the
        // selected view) and bottomStack (everything after it). For example, with sections of 2
        // and 3 cards and the second card of section 1 selected, topStack gets 4 views,
        // bottomStack 1, selectedSection 1 and selectedIndex 1. If no card matches, every card
        // lands in topStack.
        val topStack = LinkedList<View?>()
        val bottomStack = LinkedList<View?>()
        var isTop = false
        for (i in firstItems.indices) {
            val itemView = firstItems[i].rootView
            if (!isTop) {
                topStack.add(itemView)
            } else {
                bottomStack.add(itemView)
            }
            if (itemView == selectedView) {
                selectedSection = 0
                selectedIndex = i
                isTop = true
            }
        }
        for (i in secondItems.indices) {
            val itemView = secondItems[i].rootView
            if (!isTop) {
                topStack.add(itemView)
            } else {
                bottomStack.add(itemView)
            }
            if (itemView == selectedView) {
                selectedSection = 1
                selectedIndex = i
                isTop = true
            }
        }
        for (i in thirdItems.indices) {
            val itemView = thirdItems[i].rootView
            if (!isTop) {
                topStack.add(itemView)
            } else {
                bottomStack.add(itemView)
            }
            if (itemView == selectedView) {
                selectedSection = 2
                selectedIndex = i
                isTop = true
            }
        }
        for (i in fourthItems.indices) {
            val itemView = fourthItems[i].rootView
            if (!isTop) {
                topStack.add(itemView)
            } else {
                bottomStack.add(itemView)
            }
            if (itemView == selectedView) {
                selectedSection = 3
                selectedIndex = i
                isTop = true
            }
        }
        var yPosition = 0
        for (i in topStack.indices) {
            val itemView = topStack[i]
            val propertyHolders = AnimationUtil.calcPropertyHolders(
                itemView,
                yPosition,
                getScaleForPosition(i, topStack),
                getElevationForPosition(i, topStack)
            )
            val anim = ObjectAnimator.ofPropertyValuesHolder(itemView, *propertyHolders)
            allAnimations.add(anim)
            // This uses the selected gap, so the selected view ends up last in the
            // top stack at (topStack.size - 1) * stackGapSelected.
            yPosition += stackGapSelected
        }
        // All cards after the selection are moved together to one and a half times this view's
        // height, below its bottom edge.
        val bottom = height + height / 2
        for (i in bottomStack.indices) {
            val itemView = bottomStack[i]
            val propertyHolders = AnimationUtil.calcPropertyHolders(
                itemView,
                bottom,
                getScaleForPosition(i, topStack),
                getElevationForPosition(i, topStack)
            )
            val anim = ObjectAnimator.ofPropertyValuesHolder(itemView, *propertyHolders)
            allAnimations.add(anim)
        }
        // Walks topStack from the selected end upward. Each other card slides right to an X that
        // starts at this view's width and grows by 60 dp per card, and a card's start delay is 15
        // ms times its index. With four top cards, index 2 goes to width after 30 ms, index 1 to
        // width + 60 dp after 15 ms, and index 0 to width + 120 dp with no delay.
        val collapseAnimationList: MutableList<Animator> = ArrayList()
        var startingX = width
        for (i in topStack.indices.reversed()) {
            val itemView = topStack[i]
            if (itemView != selectedView) {
                val xPropertyHolders = AnimationUtil.calcXPropertyHolders(itemView, startingX)
                val singleCollapse =
                    ObjectAnimator.ofPropertyValuesHolder(itemView, *xPropertyHolders)
                singleCollapse.duration = 100L
                singleCollapse.startDelay = (15 * i).toLong()
                singleCollapse.interpolator = AccelerateInterpolator()
                collapseAnimationList.add(singleCollapse)
                startingX += Util.dpToPx(60.0)
            }
        }

        // Target X for the selected card: 0 when it is the only card in topStack, near the right
        // edge when topStack holds every item, and centred less 16 dp otherwise. At width 1000,
        // card width 900 and 16 dp = 32 px, selectedWidth is 765, giving 1000 - 765 - 64 = 171 in
        // the right-edge case and 500 - 382 - 32 = 86 in the centred case.
        val collapseAnimListSize = topStack.size
        val selectedWidth =
            if (selectedView != null) (selectedView!!.width * .85).toInt() else 0
        val selectedX = if (collapseAnimListSize == 1) {
            0
        } else {
            if (collapseAnimListSize == adapter?.count) {
                width - selectedWidth - Util.dpToPx(16.0) * 2
            } else {
                width / 2 - selectedWidth / 2 - Util.dpToPx(16.0)
            }
        }
        val finalSelectedAnimationHolder =
            AnimatorSet() // Contains the width expansion and final move to left
        val collapseAnimationHolder =
            AnimatorSet() // Contains the animation for the collapse of everything above the selected view
        // With no selected view, both holder sets stay empty and the second phase has nothing to
        // play.
        if (selectedView != null) {
            val selectedViewTranslate = AnimationUtil.calcXPropertyHolders(
                selectedView!!, selectedX, selectedView!!.elevation
            )
            val selectedViewTranslateAnim =
                ObjectAnimator.ofPropertyValuesHolder(selectedView, *selectedViewTranslate)
            // The width animator rewrites the view's layout width every frame, ending at 85
            // percent of the starting width plus 16 dp.
            val widthAnim: Animator =
                getWidthAnimator(selectedView!!, selectedWidth + Util.dpToPx(16.0))
            finalSelectedAnimationHolder.duration = 100L
            finalSelectedAnimationHolder.interpolator =
                springInterpolator
            finalSelectedAnimationHolder.playTogether(selectedViewTranslateAnim, widthAnim)
            collapseAnimationHolder.playTogether(collapseAnimationList)
        }
        val finalStackAnimation = AnimatorSet()
        finalStackAnimation.interpolator = interpolator
        finalStackAnimation.duration = 200L
        finalStackAnimation.playTogether(allAnimations)
        val endAnim = AnimatorSet()
        // With a null interpolator, the inner sets keep their own, so the collapse stays
        // accelerating and the selected move stays springy.
        endAnim.interpolator = null
        endAnim.playSequentially(collapseAnimationHolder, finalSelectedAnimationHolder)
        // Because the selection is the last entry of topStack, this is its position counted across
        // all sections from 0.
        val selectedAbsoluteIndex = topStack.size - 1
        if (adapter?.count == 1) {
            //If there is only one item then skip the animations and trigger the callback directly
            postDelayed({ multiSelectAnimationFinished(selectedAbsoluteIndex, true) }, 100L)
        } else {
            multiSelectAnimatorSet = AnimatorSet().apply { playSequentially(finalStackAnimation, endAnim) }
            multiSelectAnimatorSet!!.addListener(object : AnimatorListenerAdapter() {
                // The layout request lets onMeasure switch to the expanded height. Once that
                // layout is done, the parent ScrollView is scrolled to the top and its touches are
                // blocked.
                override fun onAnimationStart(animation: Animator) {
                    requestLayout()
                    Util.registerForLayout(
                        this@StackViewLayout,
                        object : Util.LayoutDoneListener<View> {
                            override fun onLayoutFinished(view: View) {
                                scrollParentToTop()
                            }
                        })
                }

                override fun onAnimationEnd(animation: Animator) {
                    multiSelectAnimationFinished(selectedAbsoluteIndex, false)
                }
            })
            multiSelectAnimatorSet!!.start()
        }
    }

    /**
     * Creates holders for the missing tail of one section and inserts their views at a child index
     * of 5 plus the card counts of earlier sections, or 0 for an unknown section. The loop runs
     * newSize minus the current size times: from 2 to 5 it runs i = 1, 2, 3 and adds 3 holders.
     * The new holders are unbound here; the reInitialize methods bind them afterwards.
     */
    private fun expandViewList(section: Int, viewList: MutableList<ViewHolder>, newSize: Int) {
        var index = 5
        if (section == 0) {
            index = 5
        } else if (section == 1) {
            index += firstItems.size
        } else if (section == 2) {
            index += firstItems.size + secondItems.size
        } else if (section == 3) {
            index += firstItems.size + secondItems.size + thirdItems.size
        } else {
            index = 0
        }
        for (i in viewList.size - 1 until newSize - 1) {
            val holder = adapter?.createView(section, this)
            if (section != 0 || !firstSectionDisabled) holder?.rootView?.setOnClickListener(clickListener)
            // Each view is inserted at the same index, so every newly created view lands ahead of
            // the ones created before it in child order.
            addView(holder?.rootView, index)
            holder?.apply {
                viewList.add(this)
            }
        }
        Timber.v("New size %d", viewList.size)
    }

    /**
     * Maps an index linearly from 0..size onto the elevation range, so the top card is lowest and
     * the last card stays one step below the maximum. For four cards from 4 dp to 12 dp this gives
     * 4, 6, 8 and 10 dp.
     */
    private fun getElevationForPosition(itemIndex: Int, maxSize: Int): Float = Util.mapValueFromRangeToRange(
                    itemIndex.toDouble(),
                    0.0,
                    maxSize.toDouble(),
                    minElevationPx.toDouble(),
                    maxElevationPx.toDouble()
                ).toFloat()

    private fun getElevationForPosition(itemIndex: Int, list: List<*>): Float = getElevationForPosition(itemIndex, list.size)

    /**
     * Reading this also sets the header's visibility: INVISIBLE when the section is empty. It
     * returns 0 when the header is hidden or the section is empty. When hidden, the view is
     * made INVISIBLE.
     */
    private val firstHeaderHeight: Int
        get() {
            if (!firstHeaderVisible) {
                firstHeaderView.visibility = INVISIBLE
                return 0
            }
            var firstHeaderHeight = 0
            if (firstItems.isEmpty()) {
                firstHeaderView.visibility = INVISIBLE
            } else {
                firstHeaderView.visibility = VISIBLE
                firstHeaderHeight = firstHeaderView.height
            }
            return firstHeaderHeight
        }
    private val secondHeaderHeight: Int
        get() {
            if (!secondHeaderVisible) return 0
            var secondHeaderHeight = 0
            if (secondItems.isEmpty()) {
                secondHeaderView.visibility = INVISIBLE
            } else {
                secondHeaderView.visibility = VISIBLE
                secondHeaderHeight = secondHeaderView.height
            }
            return secondHeaderHeight
        }
    private val thirdHeaderHeight: Int
        get() {
            if (!thirdHeaderVisible) return 0
            var thirdHeaderHeight = 0
            if (thirdItems.isEmpty()) {
                thirdHeaderView.visibility = INVISIBLE
            } else {
                thirdHeaderView.visibility = VISIBLE
                thirdHeaderHeight = thirdHeaderView.height
            }
            return thirdHeaderHeight
        }
    private val fourthHeaderHeight: Int
        get() {
            if (!fourthHeaderVisible) return 0
            var fourthHeaderHeight = 0

            if (fourthItems.isEmpty()) {
                fourthHeaderView.visibility = INVISIBLE
            } else {
                fourthHeaderView.visibility = VISIBLE
                fourthHeaderHeight = fourthHeaderView.height
            }
            return fourthHeaderHeight
        }
    private val supplementaryViewHeight: Int
        get() = supplementaryView.height

    /**
     * The scale rises linearly from minimumScaleFactor (minimumScaleFactorSelected while a
     * selection is shown) at index 0 toward 1.0. For example, 4 items
     * at 0.975 give 0.975, 0.98125, 0.9875 and 0.99375.
     */
    private fun getScaleForPosition(itemIndex: Int, maxSize: Int): Float {
        return Util.mapValueFromRangeToRange(
            itemIndex.toDouble(),
            0.0,
            maxSize.toDouble(),
            (if (selectionActive) minimumScaleFactorSelected else minimumScaleFactor).toDouble(),
            1.0
        ).toFloat()
    }

    private fun getScaleForPosition(itemIndex: Int, list: List<*>): Float = getScaleForPosition(itemIndex, list.size)

    /**
     * The view is drawn through a hardware layer while its width animates, and the layer is
     * dropped when the animation ends.
     */
    private fun getWidthAnimator(view: View, targetDpWidth: Int): ValueAnimator {
        val widthAnim = ValueAnimator.ofInt(view.width, targetDpWidth)
        widthAnim.interpolator = FastOutSlowInInterpolator()
        view.setLayerType(LAYER_TYPE_HARDWARE, null)
        widthAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.setLayerType(LAYER_TYPE_NONE, null)
            }

            override fun onAnimationStart(animation: Animator) {
                //No-Op
            }
        })
        // The existing layout params object is changed in place each frame;
        // multiSelectAnimationFinished later swaps it for a fresh MATCH_PARENT/WRAP_CONTENT one.
        widthAnim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val widthParams = view.layoutParams
                widthParams.width = animation.animatedValue as Int
                view.requestLayout()
            }
        })
        return widthAnim
    }

    /**
     * Dumps all the current ViewHolders and requests the adapter to rebuild.
     *
     * All the views will be rebuilt.
     * Invoking this will not reset scroll position or item selection.
     */
    private fun initItems() {
        // Card views are removed from this layout and their holders released before the lists are
        // cleared, so no view outlives its holder.
        for (vh in firstItems) {
            removeView(vh.rootView)
            vh.release()
        }
        for (vh in secondItems) {
            removeView(vh.rootView)
            vh.release()
        }
        for (vh in thirdItems) {
            removeView(vh.rootView)
            vh.release()
        }
        for (vh in fourthItems) {
            removeView(vh.rootView)
            vh.release()
        }
        firstItems.clear()
        secondItems.clear()
        thirdItems.clear()
        fourthItems.clear()
        // Each holder is created, bound to adapter position i and then appended, which keeps list
        // index equal to adapter position for each section.
        val firstSectionCount: Int = adapter?.getFirstSectionCount() ?: 0
        for (i in 0 until firstSectionCount) {
            val vh = createViewHolderFromAdapter(0)
            adapter?.bindFirstSectionView(vh, i)
            vh?.apply {
                firstItems.add(this)
            }
        }
        val secondSectionCount: Int = adapter?.getSecondSectionCount() ?: 0
        for (i in 0 until secondSectionCount) {
            val vh = createViewHolderFromAdapter(1)
            adapter?.bindSeconSectionView(vh, i)
            vh?.apply {
                secondItems.add(this)
            }
        }
        val thirdSectionCount: Int = adapter?.getThirdSectionCount() ?: 0
        for (i in 0 until thirdSectionCount) {
            val vh = createViewHolderFromAdapter(2)
            adapter?.bindThirdSection(vh, i)
            vh?.apply {
                thirdItems.add(this)
            }
        }
        val fourthSectionCount: Int = adapter?.getFourthSectionCount() ?: 0
        for (i in 0 until fourthSectionCount) {
            val vh = createViewHolderFromAdapter(3)
            adapter?.bindFourthSection(vh, i)
            vh?.apply {
                fourthItems.add(this)
            }
        }
    }

    private val isAnimationRunning: Boolean
        get() = (stackAnimatorSet != null && stackAnimatorSet!!.isRunning) || (resetAnimatorSet != null && resetAnimatorSet!!.isRunning) ||
                (multiSelectAnimatorSet != null && multiSelectAnimatorSet!!.isRunning)

    /**
     * Reports the finished selection at most once, guarded by selectionNotified, which is cleared
     * again when a reset reports the un-selection or the adapter data changes.
     */
    private fun multiSelectAnimationFinished(absoluteIndex: Int, singleItem: Boolean) {
        if (!selectionNotified) {
            multiSelectCallback.onMultiAnimationEnded(
                selectedSection,
                selectedIndex,
                absoluteIndex,
                singleItem
            )
            selectionNotified = true
        }
        // After 500 ms, the fixed width left by the width animator is replaced with MATCH_PARENT
        // width and WRAP_CONTENT height.
        postDelayed({
            selectedView?.layoutParams =
                LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            selectedView?.requestLayout()
        }, 500)
    }

    /**
     * resetStack is deferred until Util.registerForLayout reports the next layout finished, so the
     * header and card heights it reads reflect current content.
     */
    private fun postResetStack(endRunnable: Runnable? = null) {
        requestLayout()
        Util.registerForLayout(this, object : Util.LayoutDoneListener<View> {
            override fun onLayoutFinished(view: View) {
                resetStack(endRunnable)
            }
        })
    }

    /**
     * Rebinds existing holders in place by adapter position, which assumes the list already holds
     * at least as many holders as the section count, then schedules a reset.
     */
    private fun reInitializeFirst() {
        val firstSection: Int = adapter?.getFirstSectionCount() ?: 0
        for (i in 0 until firstSection) {
            adapter?.bindFirstSectionView(
                firstItems[i],
                i
            )
        }
        postResetStack()
    }

    private fun reInitializeFourth() {
        val fourthSection: Int = adapter?.getFourthSectionCount() ?: 0
        for (i in 0 until fourthSection) {
            adapter?.bindFourthSection(
                fourthItems[i],
                i
            )
        }
        postResetStack()
    }

    private fun reInitializeSecond() {
        val secondSection: Int = adapter?.getSecondSectionCount() ?: 0
        for (i in 0 until secondSection) {
            adapter?.bindSeconSectionView(
                secondItems[i],
                i
            )
        }
        postResetStack()
    }

    private fun reInitializeThird() {
        val thirdSection: Int = adapter?.getThirdSectionCount() ?: 0
        for (i in 0 until thirdSection) {
            adapter?.bindThirdSection(thirdItems[i], i)
        }
        postResetStack()
    }

    /**
     * Reapplies the current state after a setting changes: a shown selection is replayed on the
     * same view, and otherwise the stack collapses again.
     */
    private fun refreshStack() {
        if (selectionActive) {
            selectedView?.let { setSelectedItem(it) }
        } else {
            resetStack()
        }
    }

    //if runnable !=null then do runnable after reset has completed
    private fun resetStack(endRunnable: Runnable? = null) {
        // Cleared first so scale lookups use minimumScaleFactor and the layout request on start
        // measures the collapsed height.
        selectionActive = false
        cancelAnimations()
        restoreSelectedItemElevation()
        val allAnimations: MutableList<Animator> = LinkedList()
        // Running Y cursor through headers and stacks. With headers 48 px tall, three
        // first-section cards, gap 122 and last card 300, header 1 is at 0, the cards at 48, 170
        // and 292, and header 2 at 48 + 244 + 300 = 592.
        var scrollY = 0
        val header1PropertyHolders =
            AnimationUtil.calcPropertyHolderYandAlpha(scrollY.toFloat(), 1f)
        val firstHeaderAnim = ObjectAnimator.ofPropertyValuesHolder(
            firstHeaderView,
            *header1PropertyHolders
        )
        allAnimations.add(firstHeaderAnim)
        scrollY += firstHeaderHeight
        scrollY =
            addStackAnimatorsToViews(scrollY, allAnimations, firstItems)
        val header2PropertyHolders =
            AnimationUtil.calcPropertyHolderYandAlpha(scrollY.toFloat(), 1f)
        val secondHeaderAnim = ObjectAnimator.ofPropertyValuesHolder(
            secondHeaderView,
            *header2PropertyHolders
        )
        allAnimations.add(secondHeaderAnim)
        scrollY += secondHeaderHeight
        scrollY =
            addStackAnimatorsToViews(scrollY, allAnimations, secondItems)
        val header3PropertyHolders =
            AnimationUtil.calcPropertyHolderYandAlpha(scrollY.toFloat(), 1f)
        val thirdHeaderAnim = ObjectAnimator.ofPropertyValuesHolder(
            thirdHeaderView,
            *header3PropertyHolders
        )
        allAnimations.add(thirdHeaderAnim)
        scrollY += thirdHeaderHeight
        scrollY =
            addStackAnimatorsToViews(scrollY, allAnimations, thirdItems)
        val header4PropertyHolders =
            AnimationUtil.calcPropertyHolderYandAlpha(scrollY.toFloat(), 1f)
        val fourthHeaderAnim = ObjectAnimator.ofPropertyValuesHolder(
            fourthHeaderView,
            *header4PropertyHolders
        )
        allAnimations.add(fourthHeaderAnim)
        scrollY += fourthHeaderHeight
        // The supplementary view is parked where the fourth section starts, with its second value
        // at 0, matching the 0 alpha it is given when inflated.
        val supplementaryViewPropertyHolders =
            AnimationUtil.calcPropertyHolderYandAlpha(scrollY.toFloat(), 0f)
        val suppAnim =
            ObjectAnimator.ofPropertyValuesHolder(supplementaryView, *supplementaryViewPropertyHolders)
        allAnimations.add(suppAnim)
        // The returned Y is not needed because nothing is placed after the fourth section.
        addStackAnimatorsToViews(scrollY, allAnimations, fourthItems)
        signalViewShownWhenNormal()
        resetAnimatorSet = AnimatorSet().apply {
            duration = 400L
            interpolator = LinearOutSlowInInterpolator()
            playTogether(allAnimations)
            addListener(object : AnimatorListenerAdapter() {
                // Requesting layout at the start shrinks the view to its collapsed height, and the
                // ScrollView is released from the touch block set during selection.
                override fun onAnimationStart(animation: Animator) {
                    requestLayout()
                    restoreScrolling()
                }

                // Un-selection is reported only if the selection callback already fired for this
                // selection; the optional runnable runs last, after the stack has settled.
                override fun onAnimationEnd(animation: Animator) {
                    restoreLayers()
                    if (selectionNotified) {
                        selectionObserver.onStackItemUnSelected(selectedSection, selectedIndex)
                        selectionNotified = false
                    }
                    if (endRunnable != null) {
                        endRunnable.run()
                    }
                }
            })
        }
        resetAnimatorSet!!.start()
    }

    /**
     * Returns every card to LAYER_TYPE_NONE once the reset animation finishes.
     */
    private fun restoreLayers() {
        for (vh in firstItems) {
            vh.rootView!!.setLayerType(LAYER_TYPE_NONE, null)
        }
        for (vh in secondItems) {
            vh.rootView!!.setLayerType(LAYER_TYPE_NONE, null)
        }
        for (vh in thirdItems) {
            vh.rootView!!.setLayerType(LAYER_TYPE_NONE, null)
        }
        for (vh in fourthItems) {
            vh.rootView!!.setLayerType(LAYER_TYPE_NONE, null)
        }
    }

    /**
     * Only a direct ScrollView parent is handled; removing its touch listener lets it scroll again
     * after scrollParentToTop blocked it.
     */
    private fun restoreScrolling() {
        val parent = parent
        if (parent is ScrollView) {
            parent.setOnTouchListener(null)
        }
    }

    /**
     * Only a CardView gets its elevation restored, through cardElevation, using the value read
     * from View.elevation when the selection started.
     */
    private fun restoreSelectedItemElevation() {
        if (selectedView is CardView) {
            (selectedView as CardView?)!!.cardElevation = selectedElevation
        }
    }

    /**
     * Matches one section's holder list to the adapter count: a surplus trims the tail, a
     * shortfall appends new holders, and an equal count keeps every holder as is. For example, 5
     * held against a count of 3 gives delta 2 and a shrink to 3.
     */
    private fun reuseOrCreateViewsForSection(section: Int) {
        var itemViews: LinkedList<ViewHolder>
        var size = 0
        if (section == 0) {
            itemViews = firstItems
            size = adapter?.getFirstSectionCount() ?: 0
        } else if (section == 1) {
            itemViews = secondItems
            size = adapter?.getSecondSectionCount() ?: 0
        } else if (section == 2) {
            itemViews = thirdItems
            size = adapter?.getThirdSectionCount() ?: 0
        } else if (section == 3) {
            itemViews = fourthItems
            size = adapter?.getFourthSectionCount() ?: 0
        } else {
            return
        }
        val delta = (itemViews.size - size)
        if (delta == 0) {
            return  // No change
        } else if (delta > 0) {
            shrinkViewList(itemViews, size)
        } else {
            expandViewList(section, itemViews, size)
        }
    }

    /**
     * The touch listener returns true, so the ScrollView consumes every touch and cannot be
     * scrolled by the user until restoreScrolling removes the listener.
     */
    private fun scrollParentToTop() {
        val parent = parent
        if (parent is ScrollView) {
            parent.smoothScrollTo(0, 0)
            parent.setOnTouchListener { _, _ ->
                true
            }
        }
    }

    /**
     * A running reset or selection is cancelled before the new selection is built, so two sets
     * never animate the same properties at once.
     */
    private fun setSelectedItem(viewToSelect: View) {
        if (selectionEnabled) {
            if (isAnimationRunning) {
                cancelAnimations()
            }
            doMultiSelectAnimation(viewToSelect)
        }
    }

    /**
     * Removes and releases the holders from newSize onward, then clears that sublist to shorten
     * the LinkedList in one step.
     */
    private fun shrinkViewList(viewHolders: LinkedList<ViewHolder>, newSize: Int) {
        val size = viewHolders.size
        for (i in newSize until size) {
            removeView(viewHolders[i].rootView)
            viewHolders[i].release()
        }
        viewHolders.subList(newSize, size).clear()
        Timber.v("New size %d", viewHolders.size)
    }

    private fun signalViewShownWhenNormal() {
        if (firstItems.isNotEmpty()) {
            firstItems.last().onFullyVisible()
        }
        if (secondItems.isNotEmpty()) {
            secondItems.last().onFullyVisible()
        }
        if (thirdItems.isNotEmpty()) {
            thirdItems.last().onFullyVisible()
        }
        if (fourthItems.isNotEmpty()) {
            fourthItems.last().onFullyVisible()
        }
    }

    /**
     * Cancelling here also strips the listeners, so no end callback runs against a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewCache?.dropCache()
        cancelAnimations()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    /**
     * Collapsed height adds each header and each non-empty section, where a section is its last
     * card's height plus (n-1) stack gaps. For example, a 48 px header over three cards with gap
     * 122 and last height 300 contributes 48 + 300 + 244 = 592. Expanded height adds the selected
     * card, the supplementary view, (total cards - 2) selected gaps and one extra card height;
     * with 6 cards, 300, 200, gap 24 and 300 that is 896, before padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val firstSectionExists = firstItems.isNotEmpty()
        val secondSectionExists = secondItems.isNotEmpty()
        val thirdSectionExists = thirdItems.isNotEmpty()
        val fourthSectionExists = fourthItems.isNotEmpty()
        val verticalPadding = paddingTop + paddingBottom
        if (!selectionActive) {
            val firstHeaderHeight = firstHeaderHeight
            val secondHeaderHeight = secondHeaderHeight
            val thirdHeaderHeight = thirdHeaderHeight
            val fourthHeaderHeight = fourthHeaderHeight

            //Section 1
            var firstSectionHeight = 0
            if (firstSectionExists) {
                //Add the height of the last item and the overlapping gaps of the others
                firstSectionHeight =
                    firstItems.last().rootView!!.height + (firstItems.size - 1) * stackGap
            }

            //Section 2
            var secondSectionHeight = 0
            if (secondSectionExists) {
                secondSectionHeight =
                    secondItems.last().rootView!!.height + (secondItems.size - 1) * stackGap
            }

            //Section 3
            var thirdSectionHeight = 0
            if (thirdSectionExists) {
                thirdSectionHeight =
                    thirdItems.last().rootView!!.height + (thirdItems.size - 1) * stackGap
            }

            //Section 4
            var fourthSectionHeight = 0
            if (fourthSectionExists) {
                fourthSectionHeight =
                    fourthItems.last().rootView!!.height + (fourthItems.size - 1) * stackGap
            }

            //Add together the heights of all of the sections and headers to get the final height
            val collapsedHeight = firstHeaderHeight + firstSectionHeight +
                    secondHeaderHeight + secondSectionHeight +
                    thirdHeaderHeight + thirdSectionHeight +
                    fourthHeaderHeight + fourthSectionHeight +
                    verticalPadding
            setMeasuredDimension(measuredWidth, collapsedHeight)
        } else {
            val selectedItemHeight = selectedView?.height ?: 0
            val supplementaryViewHeight = supplementaryViewHeight

            //Height of the second-to-last item of the last section holding more than one item
            var halfHeight = 0
            if (firstItems.size > 1) {
                halfHeight = firstItems[firstItems.size - 2].rootView!!.height
            }
            if (secondItems.size > 1) {
                halfHeight = secondItems[secondItems.size - 2].rootView!!.height
            }
            if (thirdItems.size > 1) {
                halfHeight = thirdItems[thirdItems.size - 2].rootView!!.height
            }
            if (fourthItems.size > 1) {
                halfHeight = fourthItems[fourthItems.size - 2].rootView!!.height
            }

            //Add together the stack gaps, the selected item, the supplementary view and that item
            val expandedHeight = selectedItemHeight + supplementaryViewHeight + (stackGapSelected *
                    (firstItems.size + secondItems.size + thirdItems.size + fourthItems.size - 2) + halfHeight) + verticalPadding
            setMeasuredDimension(measuredWidth, expandedHeight)
        }
    }

    /**
     * Public entry for a collapse that runs endRunnable once the reset animation has ended.
     */
    fun requestResetStack(endRunnable: Runnable) {
        postResetStack(endRunnable)
    }

    /**
     * Registers the data observer, adopts the adapter's selection observer, rebuilds every holder
     * and schedules a collapse after the next layout.
     */
    fun setAdapter(adapter: ObservableBaseStackAdapter<*>) {

        this.adapter = adapter as ObservableBaseStackAdapter<ViewHolder>?
        if (adapter != null) {
            adapter.registerObserver(dataObserver)
        }
        selectionObserver = adapter.selectionObserver

        initItems()
        postResetStack()
    }

    fun setSecondHeaderText(resId: Int) {
        secondHeaderView.setText(resId)
    }

    /**
     * Only stored; it takes effect on the next selection animation or measure pass.
     */
    fun setStackGapSelectedPx(px: Int) {
        stackGapSelected = px
    }

    /**
     * Inflates the new view with this layout as parent only to obtain its layout params, keeps it
     * at 0 alpha and inserts it at child index firstItems.size + 1. Once it has been laid out, the
     * current state is replayed so heights that depend on it are recomputed. The view is returned
     * so the caller can fill it.
     */
    fun setSupplementaryViewLayout(layout: Int): View {
        removeView(supplementaryView)
        val inflater = LayoutInflater.from(context)
        supplementaryView = inflater.inflate(layout, this, false)
        supplementaryView.alpha = 0.0f
        addView(supplementaryView, firstItems.size + 1)
        Util.registerForLayout(supplementaryView, object : Util.LayoutDoneListener<View> {
            override fun onLayoutFinished(view: View) {
                //if view is selected make sure we update its size
                if (selectionActive) {
                    selectedView?.let { setSelectedItem(it) }
                } else {
                    resetStack()
                }
            }
        })
        return supplementaryView
    }

    fun showTopHeader(show: Boolean) {
        firstHeaderVisible = show
        refreshStack()
    }

    /**
     * A tap on any card while a selection is shown collapses the stack; otherwise the tapped card
     * becomes the selection.
     */
    private inner class ViewClickListener : OnClickListener {
        override fun onClick(view: View) {
            if (selectionActive) {
                resetStack()
            } else {
                setSelectedItem(view)
            }
        }
    }

    abstract class AdapterDataObserver {
        abstract fun onChanged()

        abstract fun onTopSectionReset()

        abstract fun setSelection(section: Int, pos: Int)

        abstract fun setSelectionObserver(stackSelectionObserver: StackSelectionObserver)
    }

    /**
     * Broadcasts to every registered observer, walking the list backwards so an observer that
     * unregisters itself in its callback does not cause another to be skipped.
     */
    class AdapterDataObservable : Observable<AdapterDataObserver>() {
        fun notifyChanged() {
            for (i in mObservers.indices.reversed()) {
                val observer = mObservers[i]
                observer?.onChanged()
            }
        }

        fun notifyTopListReset() {
            for (i in mObservers.indices.reversed()) {
                val observer = mObservers[i]
                observer?.onTopSectionReset()
            }
        }

        fun setSelection(section: Int, pos: Int) {
            for (i in mObservers.indices.reversed()) {
                val observer = mObservers[i]
                observer?.setSelection(section, pos)
            }
        }

        fun setSelectionObserver(stackSelectionObserver: StackSelectionObserver) {
            for (i in mObservers.indices.reversed()) {
                val observer = mObservers[i]
                observer?.setSelectionObserver(stackSelectionObserver)
            }
        }
    }

    interface StackSelectionObserver {
        fun onStackItemUnSelected(section: Int, index: Int)
    }

    /**
     * Receives the adapter's notifications and turns them into holder resizing, rebinding and
     * animated resets of this layout.
     */
    private inner class ViewDataObserver : AdapterDataObserver() {
        /**
         * Resizes all four lists before any rebinding, so each rebind index exists.
         * selectionNotified is cleared at once, before the posted reset runs, so that reset
         * reports no un-selection.
         */
        override fun onChanged() {
            reuseOrCreateViewsForSection(0)
            reuseOrCreateViewsForSection(1)
            reuseOrCreateViewsForSection(2)
            reuseOrCreateViewsForSection(3)
            reInitializeFirst()
            reInitializeSecond()
            reInitializeThird()
            reInitializeFourth()
            postResetStack()
            selectionNotified = false
        }

        /**
         * Only section 0 is resized and rebound; reInitializeFirst then schedules the collapse.
         */
        override fun onTopSectionReset() {
            reuseOrCreateViewsForSection(0)
            reInitializeFirst()
        }

        /**
         * Collapses first and selects card pos of the given section only after the reset animation
         * ends; pos must be within that section's list, and a section outside 0 to 3 results in a
         * collapse only.
         */
        override fun setSelection(section: Int, pos: Int) {
            postResetStack(Runnable {
                 when (section) {
                    0 -> setSelectedItem((firstItems[pos]).rootView!!)
                    1 -> setSelectedItem((secondItems[pos]).rootView!!)
                    2 -> setSelectedItem((thirdItems[pos]).rootView!!)
                    3 -> setSelectedItem((fourthItems[pos]).rootView!!)
                }
            })
        }

        override fun setSelectionObserver(stackSelectionObserver: StackSelectionObserver) {
            selectionObserver = stackSelectionObserver
        }
    }

    /**
     * sectionID and selectedIndex locate the card inside its section, absoluteIndex counts across
     * all sections, and singleItem is true when the adapter holds a single item and no animation
     * ran.
     */
    interface MultiSelectCallback {
        fun onMultiAnimationEnded(
            sectionID: Int,
            selectedIndex: Int,
            absoluteIndex: Int,
            singleItem: Boolean
        )
    }

    /**
     * Applies at once through refreshStack, replaying either the selection or the collapse.
     */
    fun setMinimumScaleFactor(minimumScaleFactor: Float) {
        this.minimumScaleFactor = minimumScaleFactor
        refreshStack()
    }

    fun setMinimumScaleFactorSelected(minimumScaleFactor: Float) {
        this.minimumScaleFactorSelected = minimumScaleFactor
        refreshStack()
    }

    /**
     * Defaults in pixels, converted once from dp: a 61 dp collapsed gap, a 12 dp selected gap and
     * an elevation range of 4 to 12 dp, with MAX_SHRINK as the default smallest scale and the
     * spring interpolator driving the selected card's final move.
     */
    companion object {

        private val defaultStackGap = Util.dpToPx(61.0)
        private val defaultStackGapSelected = Util.dpToPx(12.0)
        private val minElevationPx = Util.dpToPx(4.0).toFloat()
        private val maxElevationPx = Util.dpToPx(12.0).toFloat()

        private val MAX_SHRINK = 0.975f
        private val springInterpolator = SpringInterpolator(0.2, 4.0)

    }



    /**
     * No-op observer and callback defaults let the code call them before setAdapter supplies a
     * real selection observer. The headers and supplementary view are added as children before any
     * card, and a collapse is posted so they are positioned even with no adapter.
     */
    init {
        val inflater = LayoutInflater.from(context)
        dataObserver = ViewDataObserver()
        selectionObserver = object : StackSelectionObserver {
            override fun onStackItemUnSelected(section: Int, index: Int) {
            }
        }
        multiSelectCallback = object : MultiSelectCallback {
            override fun onMultiAnimationEnded(
                sectionID: Int,
                selectedIndex: Int,
                absoluteIndex: Int,
                singleItem: Boolean
            ) {
            }
        }
        clickListener = ViewClickListener()
        selectionActive = false
        selectionNotified = false
        firstHeaderView =
            inflater.inflate(R.layout.section_header, this, false) as TextView
        secondHeaderView =
            inflater.inflate(R.layout.section_header, this, false) as TextView
        thirdHeaderView =
            inflater.inflate(R.layout.section_header, this, false) as TextView
        fourthHeaderView =
            inflater.inflate(R.layout.section_header, this, false) as TextView
        addView(thirdHeaderView)
        addView(firstHeaderView)
        addView(secondHeaderView)
        addView(fourthHeaderView)
        supplementaryView =
            inflater.inflate(R.layout.default_focused_action_layout, this, false)
        supplementaryView.alpha = 0.0f
        addView(supplementaryView)
        postResetStack()
        viewCache = ViewCache.newInstance()
    }
}
