/*
 * Keeps two character counters on the Wi-Fi create screen in step with their fields. Mode 0
 * updates descriptionText and any other mode updates secondaryText, both with the "/15" suffix.
 * Each onTextChanged measures the whole current text and passes it to CommonUtils.setIntText for
 * the view in the fragment's WifiFormBinding, read fresh on each call.
 */
package app.qr.listeners;

import app.actions.CommonUtils;
import app.binding.WifiFormBinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.WifiCreateQrFragment;

public final class WifiCreateTextWatcher implements TextWatcher {
    /**
     * Only its binding is read. When it is null, no counter changes.
     */
    public final WifiCreateQrFragment fragment;
    /**
     * 0 selects descriptionText. Every other value selects secondaryText.
     */
    public final int mode;

    public WifiCreateTextWatcher(WifiCreateQrFragment wifiCreateQrFragment, int i) {
        this.mode = i;
        this.fragment = wifiCreateQrFragment;
    }

    private final void afterDescriptionChanged(Editable p) {
    }

    private final void afterSecondaryChanged(Editable p) {
    }

    private final void beforeDescriptionChanged(int s, int o, int b, CharSequence p) {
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
        WifiFormBinding binding;
        // p0 is the full text after the edit, so a 9-character entry passes 9 with "/15". A null
        // p0 counts as 0.
        switch (this.mode) {
            case 0:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.descriptionText != null) {
                    CommonUtils.setIntText(length, "/15", binding.descriptionText);
                    return;
                }
                return;
            default:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.secondaryText != null) {
                    // Uses the same "/15" suffix as mode 0, so the two modes differ only in which
                    // view they write.
                    CommonUtils.setIntText(length, "/15", binding.secondaryText);
                    return;
                }
                return;
        }
    }
}
