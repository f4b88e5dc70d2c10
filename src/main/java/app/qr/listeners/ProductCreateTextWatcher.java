/*
 * Maintains three character counters on the product create screen. The mode fixed at construction
 * picks the field. Each onTextChanged measures the whole text and forwards the count and suffix to
 * CommonUtils.setIntText for the view found in the fragment's current EditFormBinding. The binding
 * is looked up per call, so a missing binding or view just skips the update.
 */
package app.qr.listeners;

import app.actions.CommonUtils;
import app.binding.EditFormBinding;

import android.text.Editable;
import android.text.TextWatcher;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ProductCreateQrFragment;

// Overview: character counters for product fields
public final class ProductCreateTextWatcher implements TextWatcher {
    /**
     * Only its binding field is read, once per text change.
     */
    public final ProductCreateQrFragment fragment;
    /**
     * 0 maps to secondText, 1 to firstText, and any other value to thirdText.
     */
    public final int mode;

    public ProductCreateTextWatcher(ProductCreateQrFragment productCreateQrFragment, int i) {
        this.mode = i;
        this.fragment = productCreateQrFragment;
    }

    private final void afterSecondTextChanged(Editable p) {
    }

    private final void afterFirstTextChanged(Editable p) {
    }

    private final void afterThirdTextChanged(Editable p) {
    }

    private final void beforeSecondTextChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeFirstTextChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeThirdTextChanged(int s, int o, int b, CharSequence p) {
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
        EditFormBinding binding;
        // Only p0, the full text after the edit, is measured. Typing the 7th character of a code
        // in a mode 2 field passes 7 with "/12".
        switch (this.mode) {
            // Modes 0 and 1 share the "/50" suffix but write to different views. Swapping the mode
            // given to a watcher swaps which counter it moves.
            case 0:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.secondText != null) {
                    CommonUtils.setIntText(length, "/50", binding.secondText);
                    return;
                }
                return;
            case 1:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.firstText != null) {
                    CommonUtils.setIntText(length, "/50", binding.firstText);
                    return;
                }
                return;
            default:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.thirdText != null) {
                    // "/12" is the tightest suffix of the three, and the count passed can exceed
                    // it, since no clamping is done here.
                    CommonUtils.setIntText(length, "/12", binding.thirdText);
                    return;
                }
                return;
        }
    }
}
