/*
 * Updates three character counters on the ISBN creation form as the user types. It passes the
 * current length, a limit suffix and the counter view to CommonUtils.setIntText, and the mode,
 * fixed at construction, decides which counter is written.
 */
package app.qr.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.actions.CommonUtils;
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ISBNCreateQrFragment;

public final class IsbnCountWatcher implements TextWatcher {

    /**
     * Mode 0 writes secondText with /50, mode 1 writes firstText with /13, and any other value
     * writes thirdText with /12, so the mode order does not follow the view names.
     */
    public final int mode;
    public final ISBNCreateQrFragment fragment;

    public IsbnCountWatcher(ISBNCreateQrFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // A null binding or null view skips the update, and null text counts as 0. Example: mode 1
        // with "9780306406157" passes 13 with "/13".
        switch (mode) {
            case 0:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.secondText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/50", countText);
                    }
                }
                break;
            case 1:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.firstText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/13", countText);
                    }
                }
                break;
            default:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.thirdText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen,"/12", countText);
                    }
                }
                break;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
