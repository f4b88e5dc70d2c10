/*
 * One click listener that serves three buttons of the calendar form, with actionType choosing the
 * behaviour. Types 0 and 1 open a date picker wired to the fragment's start-date or end-date
 * listener. Any other value confirms the form through whichever host activity holds the fragment.
 */
package app.qr.listeners

import android.view.View

import app.ui2.DatePickerFragment

import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CalenderCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

import java.util.Date

class CalenderClickListener(
    val fragment: CalenderCreateQrFragment,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {

            0 -> {
                // The picker opens at the current time of AppUtils' UTC calendar. It is shown in
                // the fragment's child manager, tagged with the fragment's class name.
                DatePickerFragment.newInstance(
                    Date(AppUtils.utcCalendar.timeInMillis).time
                ).apply { listener = fragment.startDateListener }
                    .show(fragment.childFragmentManager, CalenderCreateQrFragment::class.java.name)
            }

            1 -> {
                DatePickerFragment.newInstance(
                    Date(AppUtils.utcCalendar.timeInMillis).time
                ).apply { listener = fragment.endDateListener }
                    .show(fragment.childFragmentManager, CalenderCreateQrFragment::class.java.name)
            }

            else -> {
                // Only these two host types react; in any other activity the click does nothing.
                when (val act = fragment.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
        }
    }
}
