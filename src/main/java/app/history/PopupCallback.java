/*
 * Callback handed over together with the fragment's storage permissions on devices below API 30;
 * when its f0 hook runs, it opens the CSV file picker and then dismisses the popup menu it was
 * built with.
 */
package app.history;

import android.widget.PopupWindow;

import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment;

public final class PopupCallback extends com.bumptech.glide.d_2 {
    public final HistoryQrFragment fragment;
    public final PopupWindow popupWindow;

    public PopupCallback(HistoryQrFragment historyQrFragment, PopupWindow popupWindow) {
        this.fragment = historyQrFragment;
        this.popupWindow = popupWindow;
    }

    @Override // com.bumptech.glide.d_2
    public final void f0() {
        this.fragment.pickCsvFile();
        this.popupWindow.dismiss();
    }
}
