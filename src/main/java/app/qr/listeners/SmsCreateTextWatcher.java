/*
 * Keeps three character counters on the SMS create screen in step with their fields. The mode
 * chosen at construction decides the field. On each onTextChanged the whole current text is
 * counted and passed with its suffix to CommonUtils.setIntText for the matching view of the
 * fragment's FormLayoutBinding, which is re-read on each call.
 */
package app.qr.listeners;

import app.actions.CommonUtils;
import app.binding.FormLayoutBinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.SmsCreateQrFragment;

public final class SmsCreateTextWatcher implements TextWatcher {
    /**
     * Used only to reach its binding. A null binding makes each mode a no-op.
     */
    public final SmsCreateQrFragment fragment;
    /**
     * 0 selects descriptionText, 1 inputLayout, and any other value secondaryText.
     */
    public final int mode;

    public SmsCreateTextWatcher(SmsCreateQrFragment smsCreateQrFragment, int i) {
        this.mode = i;
        this.fragment = smsCreateQrFragment;
    }

    private final void afterDescriptionChanged(Editable p) {
    }

    private final void afterInputChanged(Editable p) {
    }

    private final void afterSecondaryChanged(Editable p) {
    }

    private final void beforeDescriptionChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeInputChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeSecondaryChanged(int s, int o, int b, CharSequence p) {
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
        int length;
        FormLayoutBinding binding;
        // p0 is the complete text after the edit, so a 35-character message in the default mode
        // passes 35 with "/200". p1 to p3 are not used.
        switch (this.mode) {
            case 0:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.descriptionText != null) {
                    CommonUtils.setIntText(length, "/50", (TextView) binding.descriptionText);
                    return;
                }
                return;
            case 1:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.inputLayout != null) {
                    // inputLayout is cast like the other views. The cast throws ClassCastException
                    // if that view is not a TextView.
                    CommonUtils.setIntText(length, "/20", (TextView) binding.inputLayout);
                    return;
                }
                return;
            default:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.secondaryText != null) {
                    // "/200" is the largest suffix in this watcher.
                    CommonUtils.setIntText(length, "/200", (TextView) binding.secondaryText);
                    return;
                }
                return;
        }
    }
}
