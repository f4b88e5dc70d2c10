/*
 * Copies the current text of one TextView to the clipboard when a view is clicked, passing the
 * editor activity as the context to AppUtils.copyToClipboard. Every value of type leads to the
 * same copy, so instances differ only in which TextView they read, and nothing else on the
 * activity is touched.
 */
package app.businesscard.listeners;

import android.view.View;
import android.widget.TextView;

import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

import kotlin.text.StringsKt;

public final class EditorClickListener implements View.OnClickListener {
    /**
     * Selects a switch branch in onClick; cases 0 to 3 and the default all run the same copy, so
     * any int gives the same result.
     */
    public final int type;
    public final TextView textView;
    public final BCardEditorActivity activity;

    public EditorClickListener(TextView textView, BCardEditorActivity bCardEditorActivity, int i) {
        this.type = i;
        this.textView = textView;
        this.activity = bCardEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        BCardEditorActivity bCardEditorActivity = this.activity;
        TextView textView = this.textView;
        // Example: a TextView showing " #1A2B3C " puts "1A2B3C" on the clipboard, whichever branch
        // runs.
        switch (this.type) {
            case 0:
                int i = BCardEditorActivity.ZERO;
                // Text is read at click time, so the copy reflects later edits. It is trimmed, and
                // every "#" is removed before copying.
                AppUtils.copyToClipboard(bCardEditorActivity, StringsKt.replace(StringsKt.trim(textView.getText().toString()).toString(), "#", "", false));
                return;
            case 1:
                int i2 = BCardEditorActivity.ZERO;
                AppUtils.copyToClipboard(bCardEditorActivity, StringsKt.replace(StringsKt.trim(textView.getText().toString()).toString(), "#", "", false));
                return;
            case 2:
                int i3 = BCardEditorActivity.ZERO;
                AppUtils.copyToClipboard(bCardEditorActivity, StringsKt.replace(StringsKt.trim(textView.getText().toString()).toString(), "#", "", false));
                return;
            case 3:
                int i4 = BCardEditorActivity.ZERO;
                AppUtils.copyToClipboard(bCardEditorActivity, StringsKt.replace(StringsKt.trim(textView.getText().toString()).toString(), "#", "", false));
                return;
            default:
                int i5 = BCardEditorActivity.ZERO;
                AppUtils.copyToClipboard(bCardEditorActivity, StringsKt.replace(StringsKt.trim(textView.getText().toString()).toString(), "#", "", false));
                return;
        }
    }
}
