/*
 * Keeps per-field character counters on the bitcoin create screen in step with what is typed. Each
 * instance serves one field, chosen by its mode. On each onTextChanged it measures the field's
 * whole text and passes that count and a fixed suffix to CommonUtils.setIntText for the matching
 * view in the fragment's current binding.
 */
package app.qr.listeners;

import app.actions.CommonUtils;
import app.binding.BitcoinBinding;

import android.text.Editable;
import android.text.TextWatcher;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.BitcoinCreateQrFragment;

// Overview: bitcoin field watchers update character counters
public final class BitcoinCreateTextWatcher implements TextWatcher {
    /**
     * Only the binding is read from the fragment. It is read again on each call rather than
     * cached, so the watcher uses whatever binding the fragment holds at that moment.
     */
    public final BitcoinCreateQrFragment fragment;
    /**
     * Fixed at construction. 0 selects the address counter, 1 the amount counter, and any other
     * value the label counter.
     */
    public final int mode;

    public BitcoinCreateTextWatcher(BitcoinCreateQrFragment bitcoinCreateQrFragment, int i) {
        this.mode = i;
        this.fragment = bitcoinCreateQrFragment;
    }

    private final void afterAddressChanged(Editable p) {
    }

    private final void afterAmountChanged(Editable p) {
    }

    private final void afterLabelChanged(Editable p) {
    }

    private final void beforeAddressChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeAmountChanged(int s, int o, int b, CharSequence p) {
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
        BitcoinBinding binding;
        // Only p0 is used; p1 to p3 are ignored. By the TextWatcher contract p0 is the full text
        // after the edit, so typing "c" after "ab" in mode 0 gives length 3, and setIntText
        // receives 3 with "/30". A null binding or a null target view skips the update.
        switch (this.mode) {
            case 0:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.addressView != null) {
                    CommonUtils.setIntText(length, "/30", binding.addressView);
                    return;
                }
                return;
            case 1:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.amountView != null) {
                    CommonUtils.setIntText(length, "/70", binding.amountView);
                    return;
                }
                return;
            default:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.labelView != null) {
                    CommonUtils.setIntText(length, "/100", binding.labelView);
                    return;
                }
                return;
        }
    }
}
