/*
 * Closes a dialog when a view is clicked, with an integer kind picking among near-identical
 * branches so one class can serve many dialog buttons. Every kind ends by calling dismiss on the
 * stored dialog, including values outside 0 to 27, which reach the default branch. Only kind 22
 * also logs the click and guards the dismiss with a try block, so an exception there is logged
 * instead of reaching the click dispatcher.
 */
package app.actions;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.activities.FeedbackActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity;

import app.binding.ContentBinding;

import kotlin.Unit;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * The dialog to close is fixed at construction and never replaced, so each listener serves one
     * dialog.
     */
    public final Dialog dialog;
    /**
     * Chooses the branch; only kind 22 adds anything beyond the dismiss, so an unexpected kind
     * still closes the dialog.
     */
    public final int kind;

    /**
     * Pairs the dialog with a kind; neither value is checked, and a null dialog fails only at
     * click time, with a NullPointerException from dismiss.
     */
    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (kind) {
            case 0:
                int i = ScanResultInfoActivity.RESULT_NONE;
                dialog.dismiss();
                return;
            case 1:
                int i2 = ScanResultInfoActivityNew.DEFAULT_INT;
                dialog.dismiss();
                return;
            case 2:
                ContentBinding contentBinding = ScannerResultActivity.sharedBinding;
                dialog.dismiss();
                return;
            case 3:
                ContentBinding contentBinding2 = ScannerResultActivity.sharedBinding;
                dialog.dismiss();
                return;
            case 4:
                int i3 = ViewQrActivity.defaultIndex;
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                Unit unit = Unit.INSTANCE;
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                return;
            case 10:
                dialog.dismiss();
                return;
            case 11:
                dialog.dismiss();
                return;
            case 12:
                dialog.dismiss();
                return;
            case 13:
                dialog.dismiss();
                return;
            case 14:
                dialog.dismiss();
                return;
            case 15:
                dialog.dismiss();
                return;
            case 16:
                dialog.dismiss();
                return;
            case 17:
                dialog.dismiss();
                return;
            case 18:
                dialog.dismiss();
                return;
            case 19:
                dialog.dismiss();
                return;
            case 20:
                dialog.dismiss();
                return;
            case 21:
                dialog.dismiss();
                return;
            case 22:
                // If dismiss throws, for example NullPointerException when the dialog is null, the
                // catch logs the message and stack trace under the AddNote tag and the click ends
                // quietly.
                try {
                    Log.d("AddNote", "Cancel button clicked");
                    dialog.dismiss();
                    return;
                } catch (Exception e) {
                    Log.e("AddNote", "Error dismissing dialog on cancel: " + e.getMessage(), e);
                    return;
                }
            case 23:
                dialog.dismiss();
                return;
            case 24:
                dialog.dismiss();
                return;
            case 25:
                dialog.dismiss();
                return;
            case 26:
                int i4 = FeedbackActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            case 27:
                dialog.dismiss();
                return;
            default:
                // Kinds with no case of their own, such as 28 or -1, fall here and behave like the
                // rest.
                dialog.dismiss();
                return;
        }
    }

    // Always uses the plain dismiss variant (kind 5); the host is not kept.
    public DialogDismissListener(Dialog dialog, Object host) {
        this.kind = 5;
        this.dialog = dialog;
    }
}
