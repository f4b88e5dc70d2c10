/*
 * Refreshes three character counters on the email creation form as the text changes. The mode,
 * fixed for each instance, picks the counter view and its limit suffix, and the current text
 * length is passed with them to CommonUtils.setIntText.
 */
package app.qr.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.actions.CommonUtils;
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.EmailCreateQrFragment;

public final class EmailCountWatcher implements TextWatcher {

    /**
     * Mode 0 updates labelText with /30, mode 1 updates iconView cast to TextView with /50, and
     * every other value updates valueText with /200.
     */
    public final int mode;
    public final EmailCreateQrFragment fragment;

    public EmailCountWatcher(EmailCreateQrFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // A null binding or null view skips the update, and null text counts as 0. Mode 1 throws
        // ClassCastException if iconView is not a TextView. Example: mode 0 with "Hello" passes 5
        // with "/30".
        switch (mode) {
            case 0:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.labelText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/30", countText);
                    }
                }
                break;
            case 1:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = (TextView) fragment.binding.iconView;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/50", countText);
                    }
                }
                break;
            default:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.valueText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen,"/200", countText);
                    }
                }
                break;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
