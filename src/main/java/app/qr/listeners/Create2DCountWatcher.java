/*
 * Updates the single length counter on the 2D-code and barcode creation screen as the user types.
 * Unlike the other watchers, every mode writes to the same binding.actionView, cast to TextView.
 * The modes differ only in the limit suffix that is passed to CommonUtils.setIntText along with
 * the current text length. Mode is fixed at construction, so the suffix can change only if a
 * watcher is built with a different mode.
 */
package app.qr.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.actions.CommonUtils;
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.Create2DAndBarcodeFragment;

public final class Create2DCountWatcher implements TextWatcher {

    /**
     * Chooses the suffix: 0 gives /13, 1 and 2 both give /8, 3 gives /12, and any other value
     * gives /80.
     */
    public final int mode;
    public final Create2DAndBarcodeFragment fragment;

    public Create2DCountWatcher(Create2DAndBarcodeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The cast to TextView throws ClassCastException if actionView is some other view type.
        // The null checks guard only against a missing binding or a missing view, and null text
        // counts as 0. Example: mode 3 with "012345678905" passes strLen 12 with "/12".
        switch (mode) {
            case 0:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = (TextView) fragment.binding.actionView;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/13", countText);
                    }
                }
                break;
            case 1:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = (TextView) fragment.binding.actionView;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/8", countText);
                    }
                }
                break;
            case 2:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = (TextView) fragment.binding.actionView;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen,"/8", countText);
                    }
                }
                break;
            case 3:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = (TextView) fragment.binding.actionView;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen,"/12", countText);
                    }
                }
                break;
            default:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = (TextView) fragment.binding.actionView;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen,"/80", countText);
                    }
                }
                break;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
