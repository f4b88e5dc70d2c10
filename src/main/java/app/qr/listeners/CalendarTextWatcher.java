/*
 * Keeps three character counters on the calendar create screen in step with their fields. The mode
 * given at construction picks the counter. On each onTextChanged the whole current text is
 * measured, and the count and its suffix go to CommonUtils.setIntText for the chosen view. That
 * view comes from the fragment's binding, which is read again on each call.
 */
package app.qr.listeners;

import app.actions.CommonUtils;
import app.binding.ListFragmentBinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CalenderCreateQrFragment;

// Overview: character counters for the calendar fields
public final class CalendarTextWatcher implements TextWatcher {
    /**
     * Only its binding is used. A null binding turns every mode into a no-op.
     */
    public final CalenderCreateQrFragment fragment;
    /**
     * Set once in the constructor. Any value other than 0 or 1 behaves like the default case.
     */
    public final int mode;

    public CalendarTextWatcher(CalenderCreateQrFragment calenderCreateQrFragment, int i) {
        this.mode = i;
        this.fragment = calenderCreateQrFragment;
    }

    private final void afterSixthViewChanged(Editable p) {
    }

    private final void afterThirdViewChanged(Editable p) {
    }

    private final void afterFifthViewChanged(Editable p) {
    }

    private final void beforeSixthViewChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeThirdViewChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeFifthViewChanged(int s, int o, int b, CharSequence p) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable p) {
        switch (this.mode) {
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        switch (this.mode) {
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // p0 is the full text after the edit, so pasting 120 characters into the mode 1 field
        // passes 120 with "/100". The start and count arguments p1 to p3 are ignored.
        int length;
        ListFragmentBinding binding;
        // Mode 0 updates fourthView with "/15", mode 1 updates thirdView with "/100", and any other
        // value updates fifthView with "/100".
        switch (this.mode) {
            case 0:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.fourthView != null) {
                    // Each cast throws ClassCastException if the bound view is not a TextView.
                    CommonUtils.setIntText(length, "/15", (TextView) binding.fourthView);
                    return;
                }
                return;
            case 1:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.thirdView != null) {
                    CommonUtils.setIntText(length, "/100", (TextView) binding.thirdView);
                    return;
                }
                return;
            default:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.fifthView != null) {
                    CommonUtils.setIntText(length, "/100", (TextView) binding.fifthView);
                    return;
                }
                return;
        }
    }
}
