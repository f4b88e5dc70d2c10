/*
 * Updates character counters on the My QR create screen as the user types. Each instance is tied
 * to one field by its mode. onTextChanged measures the whole current text and hands the count and
 * that field's suffix to CommonUtils.setIntText. The target view is looked up in the fragment's
 * binding afresh on each call, so a null binding or view leaves the counter untouched.
 */
package app.qr.listeners;

import app.actions.CommonUtils;
import app.binding.ScrollFormBinding;

import android.text.Editable;
import android.text.TextWatcher;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.MyQRCreateQrFragment;

// Overview: TextWatcher for My QR layout character counters (supports 8 counters via mode)
public final class MyQrCreateTextWatcher implements TextWatcher {
    /**
     * Supplies the ScrollFormBinding on each call. Nothing else on the fragment is used.
     */
    public final MyQRCreateQrFragment fragment;
    /**
     * Chosen at construction. 0 to 6 select specific labels, and anything else, including negative
     * values, falls to the hint counter.
     */
    public final int mode;

    public MyQrCreateTextWatcher(MyQRCreateQrFragment myQRCreateQrFragment, int i) {
        this.mode = i;
        this.fragment = myQRCreateQrFragment;
    }

    private final void afterStateChanged(Editable p) {
    }

    private final void afterFooterChanged(Editable p) {
    }

    private final void afterNotesChanged(Editable p) {
    }

    private final void afterZipChanged(Editable p) {
    }

    private final void afterCountryChanged(Editable p) {
    }

    private final void afterCityChanged(Editable p) {
    }

    private final void afterHeaderChanged(Editable p) {
    }

    private final void afterHintChanged(Editable p) {
    }

    private final void beforeStateChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeFooterChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeNotesChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeZipChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeCountryChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeCityChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeHeaderChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeHintChanged(int s, int o, int b, CharSequence p) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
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
        ScrollFormBinding binding;
        // Only p0, the full text after the edit, is measured; p1 to p3 are ignored. Deleting one
        // character from a 10-character state field gives p0 of length 9, and setIntText gets 9
        // with "/25".
        switch (this.mode) {
            // Mode 0 reads the binding without "this.", but it is the same field as in the other
            // cases.
            case 0:
                length = p0 != null ? p0.length() : 0;
                binding = fragment.binding;
                if (binding != null && binding.stateLabel != null) {
                    CommonUtils.setIntText(length, "/25", binding.stateLabel);
                    return;
                }
                return;
            // Footer uses "/20", the smallest suffix here. Typing a 21st character still passes
            // 21, because nothing clamps the count.
            case 1:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.footerLabel != null) {
                    CommonUtils.setIntText(length, "/20", binding.footerLabel);
                    return;
                }
                return;
            // Notes, zip (mode 3) and country (mode 4) all share the "/25" suffix with state.
            case 2:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.notesLabel != null) {
                    CommonUtils.setIntText(length, "/25", binding.notesLabel);
                    return;
                }
                return;
            case 3:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.zipLabel != null) {
                    CommonUtils.setIntText(length, "/25", binding.zipLabel);
                    return;
                }
                return;
            case 4:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.countryLabel != null) {
                    CommonUtils.setIntText(length, "/25", binding.countryLabel);
                    return;
                }
                return;
            // City uses "/80", the same suffix as the hint counter in the default branch.
            case 5:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.cityLabel != null) {
                    CommonUtils.setIntText(length, "/80", binding.cityLabel);
                    return;
                }
                return;
            // Header uses "/50". An empty header gives length 0, since an empty p0 has length 0,
            // just as a null p0 does.
            case 6:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.headerLabel != null) {
                    CommonUtils.setIntText(length, "/50", binding.headerLabel);
                    return;
                }
                return;
            // Reached for every mode outside 0 to 6, so an unexpected mode updates the hint
            // counter rather than doing nothing.
            default:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.hintLabel != null) {
                    CommonUtils.setIntText(length, "/80", binding.hintLabel);
                    return;
                }
                return;
        }
    }
}
