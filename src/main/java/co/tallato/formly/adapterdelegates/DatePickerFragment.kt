/*
 * Wraps the platform DatePickerDialog in a DialogFragment. The dialog opens on today with earlier
 * days blocked, and the chosen day is reported as a Date to a single listener. setListener must be
 * called before a date is chosen; with no listener set, the choice is dropped.
 */
package co.tallato.formly.adapterdelegates

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import co.tallato.CustomerMobileApp
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.JvmField

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    @JvmField
    @Inject
    var confHelper: ConfHelper? = null

    private var listener: OnSetDateListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // confHelper is injected here, each time the dialog is built, not when the fragment is
        // created.
        CustomerMobileApp.component.inject(this)
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        // Calendar months are zero-based, which matches what DatePickerDialog expects.
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        // Throws if the fragment is not attached to an activity.
        val datePickerDialog = DatePickerDialog(activity!!, R.style.CustomDialog, this, year, month, day)
        val datePicker = datePickerDialog.datePicker
        // Sets the earliest allowed moment one second before now, so today can still be chosen and
        // earlier days cannot.
        datePicker.minDate = System.currentTimeMillis() - 1000
        return datePickerDialog
    }

    override fun onDateSet(datePicker: DatePicker, selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
        // The date is read back from the picker itself rather than from the callback arguments.
        listener?.setDate(getDateFromDatePicker(datePicker))
    }

    fun setListener(onSetDateListener: OnSetDateListener?) {
        listener = onSetDateListener
    }

    private fun getDateFromDatePicker(datePicker: DatePicker): Date {
        val day = datePicker.dayOfMonth
        val month = datePicker.month
        val year = datePicker.year

        val calendar = Calendar.getInstance()
        // Only year, month and day are set; the time of day stays at the current time. The
        // adapter's yyyy-MM-dd format drops it.
        calendar.set(year, month, day)

        return calendar.time
    }

    override fun onDestroyView() {
        // Adds nothing beyond the base implementation.
        super.onDestroyView()
    }

    interface OnSetDateListener {
        fun setDate(date: Date)
    }

}
