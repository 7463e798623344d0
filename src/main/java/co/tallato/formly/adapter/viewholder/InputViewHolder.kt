/*
 * Binds a Formly template to a text input, or, when the key is "agree_to_terms", to a checkbox.
 * The text path wires up validation, input masking, placeholder hints and IME actions. Because
 * holders are recycled, onBind first detaches the listeners added by the previous bind and then
 * attaches new ones for the current template. Every text change is published to textChanges as a
 * (template, text) pair. Live validation stays off until the field first loses focus or
 * enableValidation is called, while isValid always validates on demand.
 */
package co.tallato.formly.adapter.viewholder

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import co.tallato.add_payment_card.Helper.TextWatcherHelper
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.authentication.TemplateOptions
import co.tallato.formly.FormlyUtil
import co.tallato.formly.validation.MaskInputFormatter
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.FormValidator
import co.tallato.tgt.R
import co.tallato.widgets.util.Util
import com.google.android.material.textfield.TextInputLayout
import rx.subjects.PublishSubject

@Suppress("DEPRECATION")
abstract class InputViewHolder(
    itemView: View,
    val textChanges : PublishSubject<Pair<Formly, String>>,
    val confHelper : ConfHelper
) : ValidatableViewHolder(itemView) {

    /**
     * Compared case-insensitively with "agree_to_terms" to choose between the checkbox path and
     * the text-input path.
     */
    private var key : String? = null
    /**
     * While false, typing publishes changes but does not validate. Once set, nothing in this class
     * resets it to false.
     */
    protected var enableValidation: Boolean = false

    /**
     * Assigned from outside the class and used only on the "agree_to_terms" path.
     */
    var checkBoxErrorHolderView: TextView? = null
    var checkBox: CheckBox? = null

    /**
     * Keyed by template; it holds at most the current bind's formatter because onBind clears it.
     * setMaskedText looks it up by the bound formly.
     */
    private val formatters = HashMap<Formly?, MaskInputFormatter>()

    private var validator : FormValidator? = null

    private var textWatcher : TextWatcherHelper? = null

    private var checkBoxErrorMessage : String? = null
    /**
     * In isValid, any non-null value, including false, makes the checkbox state decide validity.
     */
    private var required : Boolean? = null

    abstract fun editText(): EditText?

    abstract fun textInputLayout(): TextInputLayout?

    abstract fun textView(): TextView?

    abstract fun equalityError()


    private fun addAsteriskAfterField(templateOptions: TemplateOptions) {
        // For example, a required field labelled "Email" gets the hint "Email*". This runs on each
        // focus change, so the asterisk replaces the plain label set in onBind only after the
        // field first gains or loses focus.
        if(templateOptions.required == true) textInputLayout()?.hint = "${templateOptions.label}*"
    }

    private fun doValidation() {
        // validator is null when there is no template or no TextInputLayout; validation is then
        // skipped.
        if(validator != null) {
            validator?.validate()
        }
    }

    private fun doValidationsForCheckBox() {
        if(checkBox != null) {
            // Only an unchecked box touches the error views; a checked box leaves them as they
            // are.
            if(!checkBox!!.isChecked) {
                setCheckBoxError()
            }
        }
    }

    /**
     * Shows the holder view in red with the message, or an empty string if there is none, and sets
     * the same message as the checkbox error.
     */
    private fun setCheckBoxError() {
        if(checkBoxErrorHolderView != null) {
            checkBoxErrorHolderView!!.visibility = View.VISIBLE
        }

        if(checkBoxErrorHolderView != null) {
            checkBoxErrorHolderView!!.setTextColor(checkBoxErrorHolderView!!.context.resources.getColor(R.color.bt_error_red))
        }

        if(checkBoxErrorHolderView != null) {
            checkBoxErrorHolderView!!.text = checkBoxErrorMessage ?: ""
        }

        if(checkBox != null) {
            checkBox!!.setError(checkBoxErrorMessage)
        }
    }

    fun setCheckBoxState(isChecked: Boolean?) {
        // The argument is asserted non-null, so passing null throws.
        checkBox?.isChecked = isChecked!!
    }

    override fun onBind(template: Formly?, fieldList: List<Formly>) {
        // The same EditText receives listeners again on each bind, so the previous validator,
        // watcher and mask formatters are removed first; otherwise they would keep reacting for
        // the template bound earlier.
        editText()?.removeTextChangedListener(validator)
        editText()?.removeTextChangedListener(textWatcher)
        formatters.values.forEach { editText()?.removeTextChangedListener(it) }
        formatters.clear()

        this.key = template?.key
        this.required = template?.templateOptions?.required
        val templateOptions = template?.templateOptions
        // The checkbox path only records the error message and validator; it adds no text
        // listeners, focus handling or IME options.
        if(key.equals("agree_to_terms", true)) {
            checkBoxErrorMessage = template?.templateOptions?.unCheckedFieldMessage
            val textInputLayout = textInputLayout()
            validator = when {
                template != null && textInputLayout!=null -> FormValidator(template, textInputLayout)
                else -> null
            }

        } else {
            val textInputLayout = textInputLayout()
            if(textInputLayout != null) {
                validator = when {
                    template != null -> FormValidator(template, textInputLayout)
                    else -> null
                }
                textInputLayout.hint = templateOptions?.label
                textInputLayout.transitionName = template?.key
            }

            val editText = editText()

            editText?.setTextColor(confHelper.backgroundThemePrimaryTextColor)
            // The hint uses the primary text colour at alpha 122 out of 255, a little under half
            // opacity.
            editText?.setHintTextColor(ColorUtils.setAlphaComponent(confHelper.backgroundThemePrimaryTextColor, 122))

            editText?.addTextChangedListener(validator)

            // The watcher publishes every change, but validates only after enableValidation has
            // been turned on.
            textWatcher = object : TextWatcherHelper() {

                override fun afterTextChanged(editable: Editable?) {
                    if(enableValidation) {
                        doValidation()
                    }
                        textChanges.onNext(Pair.create<Formly,String>(template,((editable.toString()))))
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                }
            }
            editText?.addTextChangedListener(textWatcher)

            val placeholder = templateOptions?.placeholder

            editText?.onFocusChangeListener = (object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus:Boolean) {
                            if (templateOptions != null) {
                                addAsteriskAfterField(templateOptions)
                            }

                            // Losing focus turns validation on from then on, so later typing is
                            // validated as it happens.
                            if (!hasFocus) {
                                enableValidation = true
                                doValidation()
                            }
                            // The placeholder appears as the hint only while the field has focus,
                            // and the keyboard is shown forcibly; in every other case the hint is
                            // cleared.
                            if (hasFocus && !TextUtils.isEmpty(placeholder)) {
                                editText?.hint = placeholder
                                showKeyboard(editText)
                            } else {
                                editText?.hint = ""
                            }

                }
            })

            // The formatter is stored so the next bind can remove it and setMaskedText can feed it
            // values.
            if (!TextUtils.isEmpty(templateOptions?.mask) && editText != null) {
                val mask = template?.templateOptions?.mask ?: ""
                val maskInputFormatter = MaskInputFormatter(editText, mask)
                editText.addTextChangedListener(maskInputFormatter)
                formatters[template] = maskInputFormatter
            }

            val description = templateOptions?.description
            // The description is rendered as HTML whose links open in a Custom Tab.
            if (!TextUtils.isEmpty(description)) {
                textView()?.let {
                    it.visibility = View.VISIBLE
                    if (description != null) {
                        FormlyUtil.setTextViewHTML(it, description)
                    }
                    it.setTextColor(confHelper.backgroundThemePrimaryTextColor)
                }
            } else {
                textView()?.visibility = View.GONE
            }

            val position = adapterPosition
            // Without an adapter position, or as the last field, it gets Done; otherwise Next only when the
            // following field's type is "input".
            if (position == RecyclerView.NO_POSITION || position >= fieldList.size - 1) {
                editText?.imeOptions = EditorInfo.IME_ACTION_DONE
            } else {
                // For example, with three fields, the field at position 1 gets Next only if
                // fieldList[2] has type "input", and position 2 always gets Done.
                when(fieldList[position + 1]?.type == "input") {
                    true -> editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
                    else -> editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                }
            }

            editText?.setOnClickListener ({
                // With TalkBack enabled, a click moves the cursor to the end of the existing text.
                if (Util.isTalkBackAccessibilityEnabled(editText.context)) {
                    if (editText.text != null) {
                        editText.setSelection(editText.text.length)
                    }
                }
            })


        }
    }

    private fun showKeyboard(editText: EditText?) {
        val imgr = editText?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }

    /**
     * On the checkbox path, the result is the checked state when required is non-null and true
     * otherwise. Any other field runs its validator and returns its result, which is false when
     * there is no validator.
     */
    override fun isValid(): Boolean {
        if(key.equals("agree_to_terms", true)) {
            if (this.required != null) {
                doValidationsForCheckBox()
                if(checkBox != null && checkBox?.isChecked == true) {
                    return true
                } else {
                    return false
                }
            }
            return true
        } else {
            doValidation()
        }

        return validator?.isValid ?: false
    }

    override fun enableValidation() {
        this.enableValidation = true
    }

    fun setMaskedText(fieldValueData: CharSequence) {
        // Does nothing when the bound field has no mask formatter.
        formatters[formly]?.setExternalValue(fieldValueData.toString())
    }

    companion object

}
