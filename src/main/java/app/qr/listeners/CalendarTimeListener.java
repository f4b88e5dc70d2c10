/*
 * Handles a date picked for the start by writing year, month and day into the fragment's startDate
 * in place. It shows the formatted result in the binding's emptyView and, unless the event is
 * all-day, opens a time picker wired to the fragment's startTimeListener.
 */
package app.qr.listeners;

import app.binding.ListFragmentBinding;
import app.ui2.DateSetListener;
import app.ui2.TimePickerFragment;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CalenderCreateQrFragment;

import java.util.Date;

public final class CalendarTimeListener implements DateSetListener {
    public final CalenderCreateQrFragment fragment;

    public CalendarTimeListener(CalenderCreateQrFragment calenderCreateQrFragment) {
        this.fragment = calenderCreateQrFragment;
    }

    @Override // app.ui2.DateSetListener
    public final void onDateSet(int year, int month, int dayOfMonth) {
        Date date = this.fragment.startDate;
        // Date.setYear expects years since 1900, so a year of 1900 is stored as 0. The month goes
        // to setMonth unchanged and so must be 0-based.
        date.setYear(year - 1900);
        date.setMonth(month);
        date.setDate(dayOfMonth);
        ListFragmentBinding binding = this.fragment.binding;
        if (binding != null) {
            ((AppCompatTextView) binding.emptyView).setText(CalenderCreateQrFragment.formatDateTime(this.fragment.startDate));
        }
        if (!this.fragment.isAllDay()) {
            TimePickerFragment timePickerFragment = new TimePickerFragment();
            timePickerFragment.state = this.fragment.startTimeListener;
            timePickerFragment.show(this.fragment.getChildFragmentManager(), CalendarTimeListener.class.getName());
        }
    }
}
