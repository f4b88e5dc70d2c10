/*
 * Handles taps on the history popup menu, choosing the action by the type given at construction
 * and dismissing the popup after it. Type 0 opens the CSV picker, going through c_2.d with the
 * fragment's storage permissions below API 30. The other types call exportData with two flags.
 */
package app.history;

import app.qr.listeners.BaseCreateFragment;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment;

import com.facebook.appevents.c_2;

public final class PopupMenuClickListener implements View.OnClickListener {
    public final int type;
    public final HistoryQrFragment fragment;
    public final PopupWindow popupWindow;

    public PopupMenuClickListener(HistoryQrFragment historyQrFragment, PopupWindow popupWindow, int i) {
        this.type = i;
        this.fragment = historyQrFragment;
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                int sdkInt = Build.VERSION.SDK_INT;
                PopupWindow popupMenu = this.popupWindow;
                HistoryQrFragment historyQrFragment = this.fragment;
                // Below API 30 the picker and the dismiss run later in PopupCallback.f0 instead of
                // here, so nothing happens until that callback fires.
                if (sdkInt < 30) {
                    c_2.d(BaseCreateFragment.mContext, historyQrFragment.storagePermissions, null, new PopupCallback(historyQrFragment, popupMenu));
                } else {
                    historyQrFragment.pickCsvFile();
                    popupMenu.dismiss();
                }
                return;
            }
            case 1:
                // Types 1 to 3 and the default cover the four combinations of exportData's two
                // flags: 1 passes true,true, 2 false,true, 3 true,false, and any other value
                // false,false.
                this.fragment.exportData(true, true);
                this.popupWindow.dismiss();
                return;
            case 2:
                this.fragment.exportData(false, true);
                this.popupWindow.dismiss();
                return;
            case 3:
                this.fragment.exportData(true, false);
                this.popupWindow.dismiss();
                return;
            default:
                this.fragment.exportData(false, false);
                this.popupWindow.dismiss();
                return;
        }
    }
}
