/*
 * Handles the end date picked in a date picker by writing it into the fragment's endDate in place
 * and letting the fragment check the start/end order. It then refreshes the title text and, unless
 * the event is all-day, opens a time picker wired to the fragment's end-time listener.
 */
package app.qr.listeners;

import app.binding.ListFragmentBinding;
import app.ui2.DateSetListener;
import app.ui2.TimePickerFragment;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CalenderCreateQrFragment;

import java.util.Date;

public final class CalendarDateListener implements DateSetListener {
    public final CalenderCreateQrFragment fragment;

    public CalendarDateListener(CalenderCreateQrFragment calenderCreateQrFragment) {
        this.fragment = calenderCreateQrFragment;
    }

    @Override // app.ui2.DateSetListener
    public final void onDateSet(int year, int month, int dayOfMonth) {
        Date date = this.fragment.endDate;
        // Date.setYear takes years since 1900, and setMonth counts from 0, so month is passed
        // unchanged and must already be 0-based.
        date.setYear(year - 1900);
        date.setMonth(month);
        date.setDate(dayOfMonth);
        date.setSeconds(0);
        // Runs after the date fields are written, so the check sees the new end date, and before
        // the title is set, so the text reflects the result.
        this.fragment.ensureEndAfterStart();
        ListFragmentBinding binding = this.fragment.binding;
        if (binding != null) {
            binding.titleText.setText(CalenderCreateQrFragment.formatDateTime(this.fragment.endDate));
        }
        if (!this.fragment.isAllDay()) {
            TimePickerFragment timePickerFragment = new TimePickerFragment();
            timePickerFragment.state = this.fragment.endTimeListener;
            // The tag passed to show() is the class's full name.
            timePickerFragment.show(this.fragment.getChildFragmentManager(), CalendarDateListener.class.getName());
        }
    }
}
