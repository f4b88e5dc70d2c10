/*
 * Handles clicks on the QR edit screen, with the action chosen by a selector fixed at
 * construction. Selector 0 runs the activity's default back handling through
 * callSuperOnBackPressed, and any other value saves and finishes.
 */
package app.ui.actions;

import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity;

public final class EditQrClickListener implements View.OnClickListener {
    public final EditQrActivity activity;
    public final int selector;

    public EditQrClickListener(EditQrActivity editQrActivity, int i) {
        this.selector = i;
        this.activity = editQrActivity;
    }

    @Override
    public final void onClick(View view) {
        EditQrActivity editQrActivity = this.activity;
        // Any selector other than 0, such as 1, takes the save path.
        switch (this.selector) {
            case 0:
                EditQrActivity.callSuperOnBackPressed(editQrActivity);
                return;
            default:
                int i = EditQrActivity.defaultValue2;
                editQrActivity.saveAndFinish();
                return;
        }
    }
}
