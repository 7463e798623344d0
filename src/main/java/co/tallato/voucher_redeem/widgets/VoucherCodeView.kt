/*
 * Lays out itemCount single-character EditText boxes in a grid and treats them as one code entry
 * field. init reads the styling attributes first, then createChildViews builds the boxes and
 * registers this view as each box's text, focus, key, touch and editor-action listener.
 * currentFocus tracks the box being typed into: onTextChanged moves it forward and posts a focus
 * request to the next box, onKey moves it back on delete, and onTouch moves it to a tapped box.
 * When the last box is filled, or Done is pressed with every box filled, the keyboard closes and
 * the completion listener fires. getValue joins the boxes' text in order.
 */
package co.tallato.voucher_redeem.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.os.IBinder
import timber.log.Timber

class VoucherCodeView : ViewGroup, TextWatcher, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, TextView.OnEditorActionListener {
    /**
     * These hold the latest box to lose focus and the latest to gain it; onFocusChange compares
     * them to set focusJumped.
     */
    private var lastUnfocusedIndex: Int = 0
    private var lastFocusedIndex: Int = 0
    private val editTextList: MutableList<EditText> = mutableListOf()
    /**
     * These defaults apply only when no AttributeSet is given; getAttributes instead uses 8 as the
     * item count default and density-scaled sizes rather than these raw pixel values.
     */
    private var itemCount: Int = 4
    private var minItemWidth: Float = 40f
    private var minItemHeight: Float = 40f
    private var itemSpacing: Float = 8f
    private var textSize: Float = 16f
    /**
     * getKeyboardInputType maps 1 to a number keyboard and 2 to a text keyboard.
     */
    private var inputMode: Int = 2
    private var itemStyle: Int = 1
    private var gravityStyle: Int = 1
    private val emptyValue: String = ""
    private var passwordMode: Boolean = false
    private val autoAdvance: Boolean = true
    private var mode: Int = 1
    /**
     * Every box shares this single MarginLayoutParams instance, so applyStyle rewrites the same
     * margins on each call.
     */
    private lateinit var marginParams: MarginLayoutParams
    /**
     * This is the box typing is expected in; onTextChanged uses its index, not the box that raised
     * the event.
     */
    private lateinit var currentFocus: View
    private var cursorVisible: Boolean = false
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Each box's LengthFilter limits it to one character, so s here has length 0 or 1.
        val currentFocusIndex = getIndexOfCurrentFocus()
        if (s?.length == 1) {
            // A typed whitespace character is wiped instead of moving focus forward.
            if (s.isBlank()) {
                editTextList[currentFocusIndex].setText("")
            } else{
                if (currentFocusIndex < itemCount - 1) {
                    // The next box becomes current at once but only takes focus on a later post:
                    // after 25 ms in password mode, otherwise after 1 ms.
                    val delay = if (passwordMode) 25L else 1L
                    currentFocus = editTextList[currentFocusIndex + 1]
                    postDelayed({
                        val editText = editTextList[currentFocusIndex + 1]
                        editText.isEnabled = true
                        editText.requestFocus()
                    }, delay)
                } else if (focusJumped == 0){
                    // This is the case where last digit was entered.
                    // We will close the keyboard. On last digit entry, the completion listener should be called by checking the condition of all input entered
                    val windowToken= editTextList[currentFocusIndex].windowToken
                    closeKeyBoard(windowToken)

                    // The completion check runs after a delay, once the keyboard has closed

                    // If focusJumped is 1, the onComplete method is not called here
                    // onComplete method will be called if the user has pressed the last digit

                    postDelayed({
                        // Completion fires only if no box is blank at that moment; otherwise the
                        // Done action has to complete the entry.
                        if(allInputEntered())
                            completionListener?.onComplete()
                    },100)
                }
            }
        } else if (s?.length == 0){
            // If the length of the entered number is 0
            if(editTextList[currentFocusIndex].length() > 0)
                // The box is cleared only while it still holds text, so the clear, which calls
                // back here with length 0, stops after one pass.
                editTextList[currentFocusIndex].setText("")
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){
    }
    override fun afterTextChanged(s: Editable?) {
    }

    private var focusJumped = 0

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val currentFocusIndex = editTextList.indexOf(v)
        Timber.tag("VoucherCodeView").d("Focus changed : Index : $currentFocusIndex , Focus : $hasFocus")
        if (hasFocus){
            lastFocusedIndex = currentFocusIndex
        } else {
            lastUnfocusedIndex = currentFocusIndex
        }

        // A focus move of more than one box sets the flag, e.g. focus gained at index 5 after
        // leaving index 2 gives a difference of 3. The flag stays at 1 until clear or focus resets
        // it, and while it is set, filling the last box does not auto-complete.
        if(lastFocusedIndex - lastUnfocusedIndex < -1 || lastFocusedIndex - lastUnfocusedIndex > 1 ){
            focusJumped = 1
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only key release is handled, so each delete press acts once.
        if (event?.action == KeyEvent.ACTION_UP){
            val currentFocusIndex = editTextList.indexOf(v)
            when (keyCode){
                KeyEvent.KEYCODE_DEL -> {
                    if(currentFocusIndex == 0){
                        // If the user is putting the backspace
                        editTextList[currentFocusIndex].setText("")
                    } else {
                        // Delete in an empty box steps back: e.g. in empty box 3, focus and
                        // currentFocus move to box 2, and box 2 keeps its text.
                        if(editTextList[currentFocusIndex].length() == 0){
                            // If the current item is empty, moving focus back to the previous one

                            currentFocus = editTextList[currentFocusIndex - 1]
                            editTextList[currentFocusIndex - 1].requestFocus()
                            editTextList[currentFocusIndex].setText("")
                        } else
                            editTextList[currentFocusIndex].setText("")
                    }
                    // Returning true consumes the delete, so the EditText does not also run its
                    // own deletion.
                    return true
                }
            }

        }
        return false
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done completes only when every box holds a non-blank character. Returning false leaves
        // the IME's default Done handling in place.
        if(actionId == EditorInfo.IME_ACTION_DONE){
            // Checking if all inputs are given
            if(allInputEntered()) {
                completionListener?.onComplete()

                // On the click of done, closing the keyboard
                val windowToken = editTextList[itemCount - 1].windowToken
                closeKeyBoard(windowToken)
            }
        }
        return false
    }

    interface VoucherCodeCompletionListener {
        fun onComplete()
    }

    private var completionListener: VoucherCodeCompletionListener? = null

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setCompletionListner(listener: VoucherCodeCompletionListener){
        completionListener = listener
    }

    fun clear(){
        editTextList.forEach {
            it.setText("")
        }

        // This will ensure focus will be set back to initial
        currentFocus = editTextList[0]
        currentFocus.requestFocus()

        // Resetting the focus history sets focusJumped back to 0, so filling the last box can
        // trigger completion again.
        focusJumped = 0
        lastUnfocusedIndex = 0
        lastFocusedIndex = lastUnfocusedIndex
    }

    /**
     * This does the same reset as clear but keeps the entered text, and it also asks for the
     * keyboard.
     */
    fun focus(){
        currentFocus = editTextList[0]
        currentFocus.requestFocus()
        focusJumped = 0
        lastUnfocusedIndex = 0
        lastFocusedIndex = lastUnfocusedIndex
        openKeyBoard()
    }

    /**
     * Blank covers both empty and whitespace-only text.
     */
    private fun allInputEntered(): Boolean{
        editTextList.forEach {
            if (it.text.isBlank())
                return false
        }
        return true
    }

    /**
     * The boxes' real text is read, not their display, so password mode still returns the typed
     * characters.
     */
    fun getValue(): String{
        val sb = StringBuilder()
        editTextList.forEach {
            sb.append(it.text.toString())
        }
        return sb.toString()
    }

    constructor(context: Context) : super(context){
        init(context, null, 0, 0)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, 0)
    }

    fun init(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int){
        setWillNotDraw(false)
        // getAttributes runs first so that marginParams and the boxes are built from the attribute
        // values.
        getAttributes(context!!, attrs, defStyleAttr)
        marginParams = MarginLayoutParams(minItemWidth.toInt(), minItemHeight.toInt())
        createChildViews()
        // currentFocus is lateinit and is read by onAttachedToWindow and openKeyBoard, so it has
        // to be set before attach.
        currentFocus = editTextList[0]
    }

    /**
     * Rebuilds the boxes for a code of another length; focus goes back to the first box.
     */
    fun updateItemCount(count: Int) {
        // count must be at least 1, because the first box is read right after the rebuild and
        // onMeasure reads child 0.
        itemCount = count
        createChildViews()
        currentFocus = editTextList[0]
        requestLayout()
    }

    private fun createChildViews(){
        // The views and the list are cleared together so that list positions match child
        // positions.
        this.removeAllViews()
        editTextList.clear()
        for (i in 1..itemCount){
            val editText = EditText(context)
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            editTextList.add(editText)
            // The boxes are hidden from accessibility, so services see one control, named by
            // getAccessibilityClassName.
            editText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            addView(editText)
            applyStyle(editText, "$i")
            // applyStyle has already added this view as a watcher; removing one registration and
            // adding again leaves exactly one per box.
            editText.removeTextChangedListener(this)
            if (passwordMode)
                editText.transformationMethod = PinTransformation()
            else
                editText.transformationMethod = null
            editText.addTextChangedListener(this)
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
            return VoucherCodeView::class.java.simpleName
    }

    private fun getAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val dm = context.resources.displayMetrics
        val density = dm.density

        attrs?.apply {
            // Styled attributes are read only when an AttributeSet is supplied.
            val a = context.obtainStyledAttributes(attrs, co.tallato.R.styleable.VoucherCodeView, defStyleAttr, 0)
            // Dimension defaults scale with density, e.g. at density 2.0 the 40 default becomes 80
            // px.
            minItemWidth = a.getDimension(
                co.tallato.R.styleable.VoucherCodeView_minItemWidth,
                density * 40
            )

            minItemHeight = a.getDimension(
                co.tallato.R.styleable.VoucherCodeView_minItemHeight,
                density * 40
            )

            itemCount = a.getInt(co.tallato.R.styleable.VoucherCodeView_itemCount, 8)

            itemSpacing = a.getDimension(
                co.tallato.R.styleable.VoucherCodeView_itemSpacing,
                density * 8
            )

            textSize = a.getDimension(
                co.tallato.R.styleable.VoucherCodeView_textSize,
                density * 16
            )

            passwordMode = a.getBoolean(co.tallato.R.styleable.VoucherCodeView_isPassword, false)

            cursorVisible = a.getBoolean(co.tallato.R.styleable.VoucherCodeView_showCursor, false)

            inputMode = a.getInt(co.tallato.R.styleable.VoucherCodeView_inputMode, 2)

            itemStyle =
                    a.getInt(co.tallato.R.styleable.VoucherCodeView_itemStyle, 1)

            gravityStyle =
                    a.getInt(co.tallato.R.styleable.VoucherCodeView_gravityStyle, 1)

            a.recycle()
        }
    }

    private fun applyStyle(editText: EditText, hint: String){
        // Each side gets half the spacing, so neighbouring boxes end up itemSpacing apart, e.g. 8
        // px spacing gives 4 px margins.
        val spacing = (itemSpacing / 2).toInt()
        marginParams.setMargins(spacing, spacing, spacing, spacing)

        editText.minWidth = minItemWidth.toInt()
        editText.minHeight = minItemHeight.toInt()

        // The single-character limit is what onTextChanged relies on to detect a filled box.
        editText.filters = arrayOf(InputFilter.LengthFilter(1))
        editText.layoutParams = marginParams
        editText.gravity = Gravity.CENTER
        editText.isCursorVisible = cursorVisible
        editText.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE)
        editText.setOnTouchListener(this)

        editText.setPadding(12, 12, 12, 12)
        editText.tag = hint
        editText.inputType = getKeyboardInputType()

        editText.addTextChangedListener(this)
        editText.onFocusChangeListener = this
        editText.setOnKeyListener(this)
        editText.setOnEditorActionListener(this)
    }

    private fun getIndexOfCurrentFocus(): Int = editTextList.indexOf(currentFocus)

    private fun getKeyboardInputType(): Int{
        when(inputMode){
            // Any inputMode other than 1 or 2 falls back to numbers; password mode adds the
            // matching password variation.
            1 -> return if (passwordMode)
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            else
                InputType.TYPE_CLASS_NUMBER
            2 -> return if (passwordMode) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_CLASS_TEXT
            else -> return InputType.TYPE_CLASS_NUMBER
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The keyboard request goes to currentFocus, which is the first box unless focus has moved
        // since init.
        currentFocus.postDelayed(Runnable {
            openKeyBoard()
        }, 200)
    }

    private fun openKeyBoard(){
        val imm: InputMethodManager = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager

        imm.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun closeKeyBoard(windowToken: IBinder){
        val imm: InputMethodManager = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager

        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // While the group has accessibility focus, a touch only opens the keyboard and is
        // consumed, so the box never handles it.
        if (isAccessibilityFocused) {
            openKeyBoard()
            return true
        }
        if (event?.action == MotionEvent.ACTION_UP && v != null)
            // On release, the tapped box becomes currentFocus so typing continues from it;
            // returning false lets the box take focus as usual.
            currentFocus = v as EditText
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val childCount = childCount
        // All boxes share one size and one set of margins, so the first child alone sets the cell
        // size; this needs at least one child.
        val childView = getChildAt(0)
        val childLayoutParams = childView.layoutParams as MarginLayoutParams

        childView.measure(
            MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.UNSPECIFIED)
        )

        val availableWidth = widthSize - (paddingLeft + paddingRight)

        // The cell size includes the margins, e.g. a 60 px box with 4 px side margins gives a 68
        // px cell.
        val childWidth = childView.measuredWidth +
                childLayoutParams.leftMargin + childLayoutParams.rightMargin

        val childHeight = childView.measuredHeight +
                childLayoutParams.topMargin + childLayoutParams.bottomMargin

        var measureWidth: Int
        var measureHeight: Int
        // If one row does not fit, the boxes wrap. The column count is the available width divided
        // by the cell width, and the row count rounds up. E.g. 8 boxes with 68 px cells in 250 px
        // give 3 columns, 3 rows and a width of 204 px plus padding.
        if (childWidth * childCount > availableWidth){
            columnCount = availableWidth / childWidth
            measureWidth = columnCount * childWidth + paddingLeft + paddingRight
            rowCount =
                when {
                    childCount % columnCount == 0 -> childCount / columnCount
                    else -> (childCount / columnCount) + 1
                }
            measureHeight = childHeight * rowCount + paddingTop + paddingBottom
        } else {
            // In the single-row case rowCount stays 0, which onLayout treats as no wrapping.
            columnCount = availableWidth / childWidth
            rowCount = 0
            measureWidth = childWidth * childCount + paddingLeft + paddingRight
            measureHeight = childHeight + paddingTop + paddingBottom
        }

        // Measuring child
        val childWidthMS = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
        // Each box is then forced to the full cell size, margins included, so onLayout can step by
        // measuredWidth and measuredHeight alone.
        val childHeightMS = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
        for (index in 0..childCount-1) {
            with(getChildAt(index)) {
                measure(childWidthMS, childHeightMS)
            }
        }
        setMeasuredDimension(measureWidth, measureHeight)
    }

    /**
     * onMeasure writes these and onLayout reads them, so a measure pass has to come before layout.
     */
    private var columnCount = 0
    private var rowCount = 0

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = this.childCount
        var itemRow = 0
        var itemColumn = 0
        var uniformStartPadding = 0
        for (index in 0..childCount - 1) {
            with(getChildAt(index)){
                // Centers the items of an incomplete last row
                if (rowCount > 1 && itemRow == rowCount - 1 && itemColumn == 0 && childCount % columnCount != 0){
                    // At the first box of an incomplete last row, this offset centres the boxes
                    // that remain. E.g. with 8 boxes, 3 columns, 68 px cells and 250 px inner
                    // width, index 6 leaves 2 boxes, giving an offset of 125 - 68 = 57 px.
                    val extraChildCount = childCount - index
                    val availableWidth = r - l - this@VoucherCodeView.paddingLeft - this@VoucherCodeView.paddingRight
                    uniformStartPadding = availableWidth / 2 - extraChildCount * measuredWidth / 2
                }

                // Boxes fill row by row, starting from the top-left padding corner.
                val childLeft = this@VoucherCodeView.paddingLeft + itemColumn * measuredWidth + uniformStartPadding
                val childTop = this@VoucherCodeView.paddingTop + itemRow * measuredHeight
                layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop)

                // A new row starts after columnCount boxes. In the single-row case columnCount is
                // at least the box count, so no wrap happens.
                if (itemColumn < columnCount - 1){
                    itemColumn++
                } else {
                    itemRow++
                    itemColumn = 0
                }
            }
        }
    }
}
