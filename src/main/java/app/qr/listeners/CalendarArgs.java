package app.qr.listeners;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CalenderCreateQrFragment;

// Overview: holds the calendar fragment together with a mode selector
public final class CalendarArgs {
    /**
     * Holds the fragment and the mode, both fixed at construction.
     */
    public final CalenderCreateQrFragment fragment;
    public final int mode;

    public CalendarArgs(CalenderCreateQrFragment calenderCreateQrFragment, int i) {
        this.mode = i;
        this.fragment = calenderCreateQrFragment;
    }
}
