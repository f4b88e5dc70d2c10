/*
 * Tracks the caption and subtitle lengths on the WhatsApp create screen. Mode 0 updates
 * captionView with "/50" and any other mode updates subtitleView with "/20". On each onTextChanged
 * the full text length goes to CommonUtils.setIntText, using the view from the fragment's
 * ScrollFormVariantBinding, which is looked up again on each call.
 */
package app.qr.listeners;

import app.actions.CommonUtils;
import app.binding.ScrollFormVariantBinding;

import android.text.Editable;
import android.text.TextWatcher;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.WhatsappCreateQrFragment;

// Overview: similar to Viber, character counters for the WhatsApp fields
public final class WhatsappCreateTextWatcher implements TextWatcher {
    /**
     * Only its binding is read, so the watcher follows the binding the fragment holds at that
     * moment.
     */
    public final WhatsappCreateQrFragment fragment;
    /**
     * Only 0 is matched explicitly. Every other value falls to the subtitle branch.
     */
    public final int mode;

    public WhatsappCreateTextWatcher(WhatsappCreateQrFragment whatsappCreateQrFragment, int i) {
        this.mode = i;
        this.fragment = whatsappCreateQrFragment;
    }

    private final void afterCaptionChanged(Editable p) {
    }

    private final void afterSubtitleChanged(Editable p) {
    }

    private final void beforeCaptionChanged(int s, int o, int b, CharSequence p) {
    }

    private final void beforeSubtitleChanged(int s, int o, int b, CharSequence p) {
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
        ScrollFormVariantBinding binding;
        // p0 is the complete text after the edit, so pasting 22 characters into the subtitle
        // passes 22 with "/20". p1 to p3 are ignored.
        switch (this.mode) {
            case 0:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                // A null binding or null view skips the update without error.
                if (binding != null && binding.captionView != null) {
                    CommonUtils.setIntText(length, "/50", binding.captionView);
                    return;
                }
                return;
            default:
                length = p0 != null ? p0.length() : 0;
                binding = this.fragment.binding;
                if (binding != null && binding.subtitleView != null) {
                    CommonUtils.setIntText(length, "/20", binding.subtitleView);
                    return;
                }
                return;
        }
    }
}
