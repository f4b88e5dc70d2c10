/*
 * Keeps two length counters on the geo-location creation form current while the user types. Both
 * allow 15 characters and differ only in which view is updated.
 */
package app.qr.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.actions.CommonUtils;
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.GeoCreateQrFragment;

public final class GeoCountWatcher implements TextWatcher {

    /**
     * Mode 0 targets footerView, and any other value targets tertiaryView; each is cast to
     * TextView and throws ClassCastException if it is another view type.
     */
    public final int mode;
    public final GeoCreateQrFragment fragment;

    public GeoCountWatcher(GeoCreateQrFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // getBinding() is called again after its null check, so the guard holds only if it returns
        // the same binding each time. Null text counts as 0. Example: mode 0 with "48.8584" passes
        // 7 with "/15".
        switch (mode) {
            case 0:
                if (fragment.getBinding() != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = (TextView) fragment.getBinding().footerView;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/15", countText);
                    }
                }
                break;
            default:
                if (fragment.getBinding() != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = (TextView) fragment.getBinding().tertiaryView;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/15", countText);
                    }
                }
                break;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
