/*
 * Routes clicks from the create-all screen's buttons to its activity. A listener built with mode 0
 * closes the activity through finish, and any other mode calls handleConfirm.
 */
package app.qr.listeners;

import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity;

public final class CreateAllClickListener implements View.OnClickListener {
    public final int mode;
    public final CreateAllQrActivity activity;
    public CreateAllClickListener(CreateAllQrActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                activity.handleConfirm();
                break;
        }
    }
}
