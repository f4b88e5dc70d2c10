/*
 * Shows a time picker that opens on the current hour and minute and follows the device's 12- or
 * 24-hour setting. The chosen time is written into the calendar fragment carried by state. Mode 0
 * edits the end date and any other mode edits the start date; then the matching label is
 * refreshed. state must be set before the user picks a time.
 */
package app.ui2

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CalenderCreateQrFragment
import app.qr.listeners.CalendarArgs
import java.util.Calendar

class TimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    @JvmField
    var state: CalendarArgs? = null;

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val hour: Int
        val minute: Int

        // Calendar.getInstance reads the default time zone, so the picker opens on local
        // wall-clock time.
        val mcurrentTime: Calendar = Calendar.getInstance()
        hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
        minute = mcurrentTime.get(Calendar.MINUTE)

        // 2132018111 is the dialog's theme style resource
        return TimePickerDialog(
            activity, R.style.pin_style_03bf, this, hour, minute,
            DateFormat.is24HourFormat(activity)
        )


    }

    override fun onTimeSet(timePicker: TimePicker, hourOfDay: Int, minute: Int) {

        val st = state
        // If no state was set, the chosen time is dropped silently.
        if (st == null) return

        when (st.mode) {
            0 -> {
                val frag = st.fragment
                val end = frag.endDate
                end.hours = hourOfDay
                end.minutes = minute
                // Only the end date has its seconds zeroed; the start branch leaves the seconds as
                // they were.
                end.seconds = 0
                // This is called only after the end time changes; the start branch never calls it.
                frag.ensureEndAfterStart()

                val dialoDatBinding = frag.binding
                // When the binding is gone, the date is still updated and only the label refresh
                // is skipped.
                if (dialoDatBinding != null) {
                    dialoDatBinding.titleText.setText(
                        CalenderCreateQrFragment.formatDateTime(frag.endDate)
                    )
                }
            }
            else -> {
                val frag = st.fragment
                val start = frag.startDate
                start.hours = hourOfDay
                start.minutes = minute

                val dialoDatBinding = frag.binding
                // emptyView is cast to AppCompatTextView, so the start label must be that view
                // type.
                if (dialoDatBinding != null) {
                    (dialoDatBinding.emptyView as AppCompatTextView).setText(
                        CalenderCreateQrFragment.formatDateTime(frag.startDate)
                    )
                }
            }
        }
    }

}
