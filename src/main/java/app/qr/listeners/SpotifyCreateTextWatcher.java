/*
 * Updates two character counters on the Spotify create screen as text changes. Mode 0 drives
 * secondaryView and any other mode drives actionView, both with a "/50" suffix. The count passed
 * is the length of the whole current text, and the view comes from the fragment's
 * ScanResultBinding, which is read again on each call.
 */
package app.qr.listeners;

import app.actions.CommonUtils;
import app.binding.ScanResultBinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.SpotifyCreateQrFragment;

public final class SpotifyCreateTextWatcher implements TextWatcher {
    /**
     * Read for its binding only, and never cached.
     */
    public final SpotifyCreateQrFragment fragment;
    /**
     * Only 0 is distinguished. All other values share the default branch.
     */
    public final int mode;

    public SpotifyCreateTextWatcher(SpotifyCreateQrFragment spotifyCreateQrFragment, int i) {
        this.mode = i;
        this.fragment = spotifyCreateQrFragment;
    }

    private final void afterSecondaryChanged(Editable p) {
    }

    private final void afterActionChanged(Editable p) {
    }

    private final void beforeSecondaryChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeActionChanged(int s, int o, int b, CharSequence p) {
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
        ScanResultBinding binding;
        // p0 is the full text after the edit, so typing a 4th character passes 4 with "/50". A
        // null p0 counts as 0.
        switch (this.mode) {
            case 0:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.secondaryView != null) {
                    // The views are cast to TextView, and the cast throws ClassCastException if a
                    // bound view is of another type. A null binding or view skips the update.
                    CommonUtils.setIntText(length, "/50", (TextView) binding.secondaryView);
                    return;
                }
                return;
            default:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.actionView != null) {
                    CommonUtils.setIntText(length, "/50", (TextView) binding.actionView);
                    return;
                }
                return;
        }
    }
}
