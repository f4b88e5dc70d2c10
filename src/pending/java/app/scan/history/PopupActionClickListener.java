/*
 * Click handler for a popup on the scan result screen: it passes a flag pair picked by kind to the
 * fragment's handlePopupChoice and then closes the popup.
 */
package app.scan.history;

import android.view.View;
import android.widget.PopupWindow;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment;

public final class PopupActionClickListener implements android.view.View.OnClickListener {
    // Selects which flag combination is passed on click.
    public final int kind;

    public final PopupWindow popupWindow;

    public final ScannerResultFragment fragment;

    public PopupActionClickListener(ScannerResultFragment fragment, PopupWindow popupWindow, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 sends (true, true), 1 sends (false, true), 2 sends (true, false), and any other
        // value sends (false, false); the choice is handled before dismiss, so the popup stays
        // open if handlePopupChoice throws.
        switch (kind) {
            case 0:
                fragment.handlePopupChoice(true, true);
                popupWindow.dismiss();
                break;
            case 1:
                fragment.handlePopupChoice(false, true);
                popupWindow.dismiss();
                break;
            case 2:
                fragment.handlePopupChoice(true, false);
                popupWindow.dismiss();
                break;
            default:
                fragment.handlePopupChoice(false, false);
                popupWindow.dismiss();
                break;
        }
    }
}
