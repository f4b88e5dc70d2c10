/*
 * Handles a dialog dismiss by clearing the LocationManager2 owner's dialog-showing flag, however
 * the dialog was closed.
 */
package app.ui2;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int kind;

    public final LocationManager2 owner;

    public DismissListener(LocationManager2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Kind 0 and any other kind do the same thing.
        switch (kind) {
            case 0:
                owner.setDialogShowing(false);

                break;
            default:
                owner.setDialogShowing(false);
                break;
        }
    }
}
