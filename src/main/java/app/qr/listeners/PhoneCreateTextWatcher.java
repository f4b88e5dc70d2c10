/*
 * Keeps the two character counters on the phone create screen current. Mode 0 tracks the value
 * field and any other mode tracks the label field. On each onTextChanged the full text length is
 * sent with the field's suffix to CommonUtils.setIntText for the view in the fragment's current
 * DetailItemBinding.
 */
package app.qr.listeners;

import app.actions.CommonUtils;
import app.binding.DetailItemBinding;

import android.text.Editable;
import android.text.TextWatcher;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.PhoneCreateQrFragment;

// Overview: character counters for phone creation screen
public final class PhoneCreateTextWatcher implements TextWatcher {
    /**
     * Read only for its binding, which is looked up again on each call.
     */
    public final PhoneCreateQrFragment fragment;
    /**
     * 0 selects valueText. Every other value selects labelText.
     */
    public final int mode;

    public PhoneCreateTextWatcher(PhoneCreateQrFragment phoneCreateQrFragment, int i) {
        this.mode = i;
        this.fragment = phoneCreateQrFragment;
    }

    private final void afterValueChanged(Editable p) {
    }

    private final void afterLabelChanged(Editable p) {
    }

    private final void beforeValueChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeLabelChanged(int s, int o, int b, CharSequence p) {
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
        DetailItemBinding binding;
        // p0 holds the whole text after the edit, so entering a 12-digit number in mode 0 passes
        // 12 with "/50". A null p0 counts as 0, and a null binding or view skips the update.
        switch (this.mode) {
            case 0:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.valueText != null) {
                    CommonUtils.setIntText(length, "/50", binding.valueText);
                    return;
                }
                return;
            default:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.labelText != null) {
                    // The label counter uses "/20", smaller than the value's "/50".
                    CommonUtils.setIntText(length, "/20", binding.labelText);
                    return;
                }
                return;
        }
    }
}
