/*
 * Handles a dialog button tied to a LocationManager2: on click it marks the owner's dialog as no
 * longer showing and, if an error listener is set, tells that listener GPS is disabled.
 */
package app.ui2;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final int which;

    public final LocationManager2 owner;

    public ConfirmClickListener(LocationManager2 owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Branches on the which stored by the constructor, not on the clicked button passed in;
        // case 0 and every other value run the same two steps.
        switch (this.which) {
            case 0:
                owner.setDialogShowing(false);
                com.google.firebase.messaging.LocationCallbacks lister0 = owner.getErrorListener();
                if (lister0 != null) {
                    lister0.notifyGpsDisabled();
                }
                break;
            default:
                owner.setDialogShowing(false);
                com.google.firebase.messaging.LocationCallbacks lister1 = owner.getErrorListener();
                if (lister1 != null) {
                    lister1.notifyGpsDisabled();
                }
                break;
        }
    }
}
