/*
 * Keeps the per-field character counters on the contact creation form up to date while the user
 * types. One ContactCountWatcher is built for each input field, with a mode that picks the counter
 * view and its limit suffix. Each onTextChanged call reads the current text length and hands it,
 * with the suffix and the view, to CommonUtils.setIntText. The watcher holds no state beyond the
 * fragment and mode given at construction, and only onTextChanged does any work.
 */
package app.qr.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.actions.CommonUtils;
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ContactCreateQrFragment;

public final class ContactCountWatcher implements TextWatcher {

    /**
     * Selects the counter: 0 is firstCountText with /25, 1 is secondCountText with /25, 2 is
     * thirdCountText with /80, and 3 is fourthCountText with /50. Any other value, negatives
     * included, falls to fifthCountText with /20.
     */
    public final int mode;
    public final ContactCreateQrFragment fragment;

    public ContactCountWatcher(ContactCreateQrFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Each branch skips the update when fragment.binding or its counter view is null, so it
        // does nothing instead of throwing a NullPointerException, and a null s counts as length
        // 0. Example: mode 2 with the text "12 Main St" gives strLen 10, which is passed with
        // "/80".
        switch (mode) {
            case 0:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.firstCountText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/25", countText);
                    }
                }
                break;
            case 1:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.secondCountText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/25", countText);
                    }
                }
                break;
            case 2:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.thirdCountText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/80", countText);
                    }
                }
                break;
            case 3:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.fourthCountText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen,"/50", countText);
                    }
                }
                break;
            default:
                if (fragment.binding != null) {
                    int strLen = s!=null ? s.length() : 0;
                    TextView countText = fragment.binding.fifthCountText;
                    if (countText != null) {
                        CommonUtils.setIntText(strLen, "/20", countText);
                    }
                }
                break;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
