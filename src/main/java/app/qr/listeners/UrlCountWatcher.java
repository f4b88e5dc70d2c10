/*
 * Refreshes the two character counters on the URL creation form while the text changes, handing
 * the length, the suffix and the view to CommonUtils.setIntText.
 */
package app.qr.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.actions.CommonUtils;
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeUrlFragment;

public final class UrlCountWatcher implements TextWatcher {

    /**
     * Mode 0 updates firstCountText against /50; every other value updates secondCountText against
     * /300.
     */
    public final int mode;
    public final CreateQrCodeUrlFragment fragment;

    public UrlCountWatcher(CreateQrCodeUrlFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Both branches do nothing when the binding or the counter view is null, and both treat
        // null text as length 0. Example: mode 1 with a 120-character string passes 120 with
        // "/300", while mode 0 with 8 characters passes 8 with "/50".
        switch (mode) {
            case 0:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.firstCountText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/50", countText);
                    }
                }
                break;
            default:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.secondCountText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen,"/300", countText);
                    }
                }
                break;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
