/*
 * Renders a list of Formly form items in a RecyclerView and routes each item to a view holder made
 * by the first registered delegate that accepts it. User input leaves the adapter through three
 * PublishSubjects: the delegates receive them and callers read them as observables. The stable id
 * of each item is the hash of its key, so setValue, setLoading, enableValidation and isValid find
 * the bound view holder for a key with findViewHolderForItemId. Items that have no bound holder
 * are skipped. setFormlyList loads the items, isValid combines the per-field checks with
 * cross-field equality checks, and cleanUp ends the internal button subscription.
 */
package co.tallato.formly.adapter

import android.text.InputFilter
import android.util.Pair
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import co.tallato.CustomerMobileApp
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.formly.adapter.viewholder.InputViewHolder
import co.tallato.formly.adapter.viewholder.LoadingViewHolder
import co.tallato.formly.adapter.viewholder.Validatable
import co.tallato.formly.adapter.viewholder.ValidatableViewHolder
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate
import co.tallato.formly.adapterdelegates.CheckBoxAdapterDelegate
import co.tallato.formly.adapterdelegates.DatePickerAdapterDelegate
import co.tallato.formly.adapterdelegates.EditTextAdapterDelegate
import co.tallato.formly.adapterdelegates.EmailAdapterDelegate
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator
import co.tallato.formly.adapterdelegates.MultiLineTextInputAdapterDelegate
import co.tallato.formly.adapterdelegates.MultiSpinnerAdapterDelegate
import co.tallato.formly.adapterdelegates.NumericInputAdapterDelegate
import co.tallato.formly.adapterdelegates.PasswordAdapterDelegate
import co.tallato.formly.adapterdelegates.PhoneAdapterDelegate
import co.tallato.formly.adapterdelegates.SpinnerAdapterDelegate
import co.tallato.formly.adapterdelegates.SwitchAdapterDelegate
import co.tallato.formly.adapterdelegates.TextAdapterDelegate
import co.tallato.formly.validation.ManualValidation
import co.tallato.helpers.ConfHelper

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

import javax.inject.Inject
import rx.Observable
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class FormlyAdapter(val recyclerView: RecyclerView, manager: FragmentManager?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Validatable {

  /**
   * Backing list for every adapter position. Its contents are replaced only by setFormlyList.
   */
  private val formlyItems: ArrayList<Formly> = ArrayList()
  /**
   * Shared with most input delegates, so text edits from every field arrive on this one stream as
   * (item, text) pairs.
   */
  private val textChangesSubject: PublishSubject<Pair<Formly, String>> = PublishSubject.create()
  private val buttonClicksSubject: PublishSubject<Formly> = PublishSubject.create()
  private val dropDownSelectionsSubject: PublishSubject<Pair<Formly, String>> = PublishSubject.create()
  /**
   * Checks pairs of fields against each other, using the rules held in manualValidations.
   */
  private val manualValidationResolver = ManualValidationResolver()
  private val manualValidations = ArrayList<ManualValidation>()
  private val subscriptions = CompositeSubscription()
  private val delegatesManager: AdapterDelegatesManager<Any>
  @Inject
  lateinit var confHelper: ConfHelper
  @Inject
  lateinit var formlyDelegatesValidator: FormlyDelegatesValidator

  init {
    // Must run before the delegates are built, because confHelper and formlyDelegatesValidator are
    // lateinit and each delegate constructor reads them.
    CustomerMobileApp.component.inject(this)
    // The manager tries the delegates in the order they are added. The first one whose type check
    // accepts an item decides its view type, so the order matters if two delegates accept the same
    // item.
    delegatesManager = AdapterDelegatesManager()
    delegatesManager.addDelegate(EmailAdapterDelegate(confHelper, textChangesSubject, formlyDelegatesValidator))
    delegatesManager.addDelegate(NumericInputAdapterDelegate(confHelper, textChangesSubject, formlyDelegatesValidator))
    delegatesManager.addDelegate(PasswordAdapterDelegate(confHelper, textChangesSubject, formlyDelegatesValidator))
    delegatesManager.addDelegate(SpinnerAdapterDelegate(confHelper, dropDownSelectionsSubject, formlyDelegatesValidator))
    delegatesManager.addDelegate(EditTextAdapterDelegate(confHelper, textChangesSubject, formlyDelegatesValidator))
    delegatesManager.addDelegate(PhoneAdapterDelegate(confHelper, textChangesSubject, formlyDelegatesValidator))
    delegatesManager.addDelegate(CheckBoxAdapterDelegate(confHelper, textChangesSubject, formlyDelegatesValidator))
    // The manager must be non-null here, since !! throws otherwise.
    delegatesManager.addDelegate(DatePickerAdapterDelegate(confHelper, textChangesSubject, manager!!, formlyDelegatesValidator))
    delegatesManager.addDelegate(TextAdapterDelegate(confHelper, formlyDelegatesValidator))
    delegatesManager.addDelegate(SwitchAdapterDelegate(confHelper, formlyDelegatesValidator))
    delegatesManager.addDelegate(ButtonAdapterDelegate(confHelper, buttonClicksSubject, formlyDelegatesValidator))
    delegatesManager.addDelegate(MultiLineTextInputAdapterDelegate(confHelper, textChangesSubject, formlyDelegatesValidator))
    delegatesManager.addDelegate(MultiSpinnerAdapterDelegate(confHelper, textChangesSubject, formlyDelegatesValidator))
    // Required for the key-hash lookups: getItemId supplies the ids that findViewHolderForItemId
    // searches for.
    setHasStableIds(true)

    // Each list names keys whose fields must hold equal text. An entry is checked only when every
    // one of its keys has a bound view holder.
    val passwords = mutableListOf("password", "confirm_password")
    val emails = mutableListOf("email", "confirm_email")
    val newPassword = mutableListOf("new_password", "confirm_new_password")
    addManualValidationList(
        ManualValidation(whichKeys = passwords),
        ManualValidation(whichKeys = emails),
        ManualValidation(whichKeys = newPassword)
    )
    // A click can change a field's size, for example when a loading state appears, so the list is
    // laid out again.
    subscriptions.add(buttonClicksSubject.subscribe {
      recyclerView.requestLayout()
    })
  }

  private fun addManualValidationList(vararg manualValidationList: ManualValidation) {
    manualValidations.addAll(manualValidationList)
  }

  private fun getViewHolderWithFormly(formly: Formly): FormlyViewHolder? {
    return getViewHolderWithFormlyKey(formly.key)
  }

  private fun getViewHolderWithFormlyKey(formlyKey: String?): FormlyViewHolder? {
    // Kotlin hashes a null key to 0. The hash is case-sensitive, so it does not match the
    // ignore-case key comparisons used elsewhere. Two keys with equal hashes would also resolve to
    // the same holder.
    return recyclerView.findViewHolderForItemId(formlyKey.hashCode().toLong()) as? FormlyViewHolder
  }

  private fun isKeyPresentInChildFormly(formly: Formly, formlyKey: String?): Boolean {
    // Matches a child key ignoring case. An item with no child list never matches.
    formly.child?.let { child -> return child.any { formlyItem -> formlyItem.key.equals(formlyKey, true) } }
    return false
  }

  /**
   * Null emissions are dropped, so subscribers always receive an item.
   */
  fun buttonClicks(): Observable<Formly> = buttonClicksSubject.asObservable().filter { it -> it != null }

  fun cleanUp() {
    subscriptions.clear()
  }

  fun disableEmojiInput() {
    // Rejects input starting with a surrogate, other-symbol or math-symbol character
    val filter = InputFilter { source, _, _, _, _, _ ->
      if (source.isEmpty()) return@InputFilter ""
      // Only the first character of the inserted text is checked. Returning an empty string
      // discards the insertion, and null accepts it unchanged. Character.getType returns an Int
      // while the category constants are Bytes, hence toInt.
      when (Character.getType(source[0])) {
        Character.SURROGATE.toInt(), Character.OTHER_SYMBOL.toInt(), Character.MATH_SYMBOL.toInt() -> return@InputFilter ""
      }
      null
    }
    // Only the email, email_address and message fields get the filter, and only when their holder
    // is bound and is an email or multi-line holder.
    formlyItems.filter { it -> it.key.equals("email", true) || it.key.equals("email_address", true) || it.key.equals("message", true) }
        .map { getViewHolderWithFormly(it) }.forEach { formlyViewHolder ->
      when (formlyViewHolder) {
        is EmailAdapterDelegate.EmailViewHolder -> formlyViewHolder.restrictEmojiInput(arrayOf(filter))
        is MultiLineTextInputAdapterDelegate.MultiLineTextViewHolder -> formlyViewHolder.restrictEmojiInput(arrayOf(filter))
      }
    }

  }

  fun dropdownSelects(): Observable<Pair<Formly, String>> = dropDownSelectionsSubject.asObservable()

  override fun enableValidation() {
    // Holders that are not bound at the moment are skipped and are not switched into validation
    // mode.
    formlyItems.forEach { formlyItemFromList ->
      val viewHolder: ValidatableViewHolder? = getViewHolderWithFormly(formlyItemFromList) as? ValidatableViewHolder
      viewHolder?.enableValidation()
    }
  }

  override fun getItemCount(): Int {
    return formlyItems.size
  }

  override fun getItemId(position: Int): Long {
    return formlyItems[position].key.hashCode().toLong()
  }

  override fun getItemViewType(position: Int): Int {
    return delegatesManager.getItemViewType(formlyItems, position)
  }

  fun isManualValid(showErrors: Boolean): Boolean {
    // Every validation is resolved so that all errors get shown
    var valid = true
    manualValidations.forEach { manualValidation ->
      valid = valid and manualValidationResolver.resolve(manualValidation, showErrors)
    }
    return valid
  }

  override fun isValid(): Boolean {
    var valid = true
    formlyItems.forEach { formlyItemFromList ->
      val viewHolder = getViewHolderWithFormly(formlyItemFromList)
      if (viewHolder is ValidatableViewHolder) {
        // Uses and rather than && so that every holder's isValid runs, even after an earlier field
        // has failed.
        valid = valid and viewHolder.isValid()
      }
    }
    // The manual checks always run with errors shown.
    return isManualValid(true) and valid
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    delegatesManager.onBindViewHolder(formlyItems, position, holder)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    delegatesManager.onBindViewHolder(formlyItems, position, holder, payloads)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val viewHolder: RecyclerView.ViewHolder = delegatesManager.onCreateViewHolder(parent, viewType)
    return viewHolder
  }

  fun setFormlyList(formlyList: List<Formly>) {
    formlyItems.clear()
    formlyItems.addAll(formlyList)
    // The validator receives the adapter's own mutable list rather than a copy.
    formlyDelegatesValidator.filterValidFormly(formlyItems)
    // All items are rebound, because the list may have changed in any way.
    notifyDataSetChanged()
  }

  fun setLoading(formlyKey: String, show: Boolean) {
    // Matches keys ignoring case. A key with no bound holder, or a holder that is not a
    // LoadingViewHolder, does nothing.
    formlyItems.forEach { it ->
      if (it.key.equals(formlyKey, true)) {
        when (val viewHolder = getViewHolderWithFormly(it)) {
          is LoadingViewHolder -> if (show) viewHolder.showLoading() else viewHolder.hideLoading()
        }
      }
    }
  }

  fun setValue(formlyKey: String, value: CharSequence?) {
    val foundFormly = ArrayList<Formly>()
    // First collects every item whose own key or child key matches, then updates each item's
    // holder.
    formlyItems.forEach { formly ->
      val keyInChild = isKeyPresentInChildFormly(formly, formlyKey)
      if (formly.key.equals(formlyKey, true) || keyInChild) {
        foundFormly.add(formly)
      }
    }

    foundFormly.forEach { formly ->
      val viewHolder = getViewHolderWithFormly(formly)
      when (viewHolder) {
        is MultiSpinnerAdapterDelegate.MultiSpinnerViewHolder ->
          if (isKeyPresentInChildFormly(formly, formlyKey)) viewHolder.setChildValue(value.toString()) else viewHolder.setParentSpinnerValue(value.toString())
        is InputViewHolder -> {
          if (formly.type == "maskedInput") {
            // Masked inputs require a non-null value.
            viewHolder.setMaskedText(value!!)
          } else {
            viewHolder.editText()?.setText(value)
            // Moves the caret to the end of the new text.
            viewHolder.editText()?.setSelection(viewHolder.editText()!!.text.length)
          }
        }
        is SpinnerAdapterDelegate.SpinnerViewHolder -> {
          val allOptions = formly.data?.allOptions
          if (allOptions != null) {
            // First option matching by id or name, else the first one
            var position = 0
            for (index in allOptions.indices) {
              val option = allOptions[index]
              // Example: with options (id "1", name "Lagos") and (id "2", name "Abuja"), the value
              // "abuja" selects position 1. The value "x" matches nothing and keeps position 0.
              if (value.toString().equals(option.id, true) || value.toString().equals(option.name, true)) {
                position = index
                break
              }
            }
            // false turns off the selection animation.
            viewHolder.spinner.setSelection(position, false)
          }
        }
      }
    }
  }

  fun textChanges(): Observable<Pair<Formly, String>> {
    return textChangesSubject.asObservable()
  }

  /**
   * Declared inner so that it can use the enclosing adapter's holder lookup.
   */
  private inner class ManualValidationResolver {
    fun resolve(manualValidation: ManualValidation, showErrors: Boolean): Boolean {
      var strings: String? = null
      val formlyViewHolders = LinkedHashMap<String, FormlyViewHolder>()
      // The LinkedHashMap keeps the order of whichKeys, which decides which field later shows the
      // error.
      for (key in manualValidation.whichKeys) {
        val viewHolder = getViewHolderWithFormlyKey(key)
        if (viewHolder != null) {
          formlyViewHolders[key] = viewHolder
        } else {
          // If any field in the group has no bound holder, the group counts as passing.
          return true
        }
      }
      // Only criteria 0 is handled; any other value fails the group.
      when (manualValidation.criteria) {
        // All inputs must hold the same text, ignoring surrounding whitespace, and case too except for passwords
        0 -> {
          var equal = true
          for ((_, value) in formlyViewHolders) {
            when (value) {
              is InputViewHolder -> {
                val text = value.editText()?.text.toString()
                // Removes leading and trailing characters at or below a space, covering both
                // spaces and control characters.
                val textTrimmed = text.trim { it <= ' ' }
                if (strings == null) {
                  strings = textTrimmed
                  continue
                }
                if (!strings.equals(textTrimmed, manualValidation.whichKeys.none { it.contains("password") })) {
                  equal = false
                  break
                }
              }
            }
          }
          if (showErrors && !equal) {
            for ((index, inputViewHolder) in formlyViewHolders.values.withIndex()) {
              // The error appears only on the last holder in key order, such as confirm_password,
              // and only if that holder is an input.
              if (index == formlyViewHolders.values.size - 1 && inputViewHolder is InputViewHolder) {
                inputViewHolder.equalityError()
              }
            }
          }
          return equal
        }
        else -> return false
      }
    }
  }
}
