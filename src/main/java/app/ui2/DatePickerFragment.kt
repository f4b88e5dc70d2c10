/*
 * Shows a themed date picker dialog that opens on today's date in UTC, optionally bounded by
 * minimum and maximum dates, and forwards the chosen year, month and day to a DateSetListener. The
 * listener is either assigned directly or taken from the host context when the fragment attaches.
 */
package app.ui2

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import java.util.Calendar

class DatePickerFragment() : DialogFragment(), DatePickerDialog.OnDateSetListener {

    var listener: DateSetListener? = null
    private val minDateMillis by lazy { ArgumentDateSupplier(this, 0).invoke() as Long }
    private val maxDateMillis by lazy { ArgumentDateSupplier(this, 1).invoke() as Long }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener set before attaching wins; the host context is used only as a fallback.
        if (listener == null && context is DateSetListener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = AppUtils.getUtcCalendar()

        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        @Suppress("ktlint:standard:no-multi-spaces")
        val dialog = DatePickerDialog(
            requireContext(),
            R.style.CustomDatePickerDialogTheme,
            this,
            year,
            month,
            day,
        )

        // A bound of 0 is treated as unset, so the picker's limit is left at the platform default.
        minDateMillis.takeIf { it != 0L }?.let { dialog.datePicker.minDate = it }
        maxDateMillis.takeIf { it != 0L }?.let { dialog.datePicker.maxDate = it }

        return dialog
    }

    /**
     * Month is zero-based as given by DatePickerDialog, e.g. March arrives as 2.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        listener?.onDateSet(year, month, day)
    }

    companion object {
        private const val ARG_MIN_DATE = "min_date_key"

        /** A date picker that offers no day before [minDateMillis]. */
        @JvmStatic
        fun newInstance(minDateMillis: Long): DatePickerFragment = DatePickerFragment().apply {
            arguments = Bundle().apply { putLong(ARG_MIN_DATE, minDateMillis) }
        }
    }
}
