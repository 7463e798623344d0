/*
 * Shows date entries as a button labelled with a date. Tapping the button opens a
 * DatePickerFragment. The chosen date is written on the button, stored by entry key in a map owned
 * by the delegate, and emitted on textChanges paired with its entry. Because the map belongs to
 * the delegate rather than to a holder, a row shows its picked date again after its holder is
 * recycled or rebound.
 */
package co.tallato.formly.adapterdelegates

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.formly_date_picker_item.view.*
import rx.subjects.PublishSubject

class DatePickerAdapterDelegate(confHelper: ConfHelper, private val textChanges: PublishSubject<Pair<Formly, String>>,
                                private val fragmentManager: FragmentManager,
                                private val formlyDelegatesValidator: FormlyDelegatesValidator) : FormlyAdapterDelegate(confHelper) {

    // The picked date of each row by its key, shown again when the row is bound again.
    private val pickedDates = HashMap<String?, String>()

    /**
     * Selection depends only on the validator.
     */
    override fun isFormlyForType(formly: Formly?, position: Int, items: List<Formly>): Boolean =
        formlyDelegatesValidator.datePickerAdapterDelegate(formly)

    override fun onCreateFormlyViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): FormlyViewHolder =
            DatePickerViewHolder(layoutInflater.inflate(R.layout.formly_date_picker_item, parent, false), confHelper, fragmentManager)

    /**
     * This is an inner class so that it can reach pickedDates and textChanges. It stores its own
     * fragmentManager taken from its constructor.
     */
    inner class DatePickerViewHolder(view: View, private val confHelper: ConfHelper,
                                     val fragmentManager: FragmentManager
    ) : FormlyViewHolder(view) {

        // The button starts on the picked date, else today's, as a four-digit year, then two-digit
        // month and day, dash-separated. No text change is emitted until the user picks a date.
        override fun onBind(formly: Formly?, forms: List<Formly>) {
            val calendar = Calendar.getInstance()
            val date = calendar.time
            // Uses the device locale, while picked dates are formatted with Locale.US.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val currentDate = sdf.format(date)
            // The map accepts a null key, so all entries without a key share one stored date.
            itemView.formlyDatePickerButton.text = pickedDates[formly?.key] ?: currentDate

            // Every tap creates a new fragment, and the listener captures this bind's entry.
            itemView.formlyDatePickerButton.setOnClickListener {
                val datePickerFragment = DatePickerFragment()
                datePickerFragment.setListener(object : DatePickerFragment.OnSetDateListener {
                    override fun setDate(date: Date) {
                        val date_ = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
                        itemView.formlyDatePickerButton.text = date_
                        // Stored before emitting, so a rebind triggered by a subscriber already
                        // finds the new date.
                        pickedDates[formly?.key] = date_
                        textChanges.onNext(Pair.create(formly, date_))
                    }
                })
                // The tag is the fragment's canonical class name.
                datePickerFragment.show(fragmentManager, DatePickerFragment::class.java.canonicalName)
            }
        }
    }
}
