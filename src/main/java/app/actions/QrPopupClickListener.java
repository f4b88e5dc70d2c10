/*
 * Click handler for a popup on the QR view screen: each click asks the activity for storage
 * permission with a flag pair chosen by type, then closes the popup.
 */
package app.actions;

import android.view.View;
import android.widget.PopupWindow;

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity;

public final class QrPopupClickListener implements View.OnClickListener {
    public final int type;
    public final ViewQrActivity activity;
    public final PopupWindow popup;

    public QrPopupClickListener(ViewQrActivity viewQrActivity, PopupWindow popupWindow, int i) {
        this.type = i;
        this.activity = viewQrActivity;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PopupWindow popup = this.popup;
        ViewQrActivity activity = this.activity;
        switch (this.type) {
            case 0:
                {
                    // Types map to argument pairs: 0 gives (true, true), 1 gives (false, true), 2
                    // gives (true, false) and any other value gives (false, false).
                    activity.requestStoragePermission(true, true);
                    // The popup is dismissed after the request call returns, in every branch.
                    popup.dismiss();
                    return;
                }
            case 1:
                {
                    activity.requestStoragePermission(false, true);
                    popup.dismiss();
                    return;
                }
            case 2:
                {
                    activity.requestStoragePermission(true, false);
                    popup.dismiss();
                    return;
                }
            default:
                {
                    activity.requestStoragePermission(false, false);
                    popup.dismiss();
                    return;
                }
        }
    }
}
