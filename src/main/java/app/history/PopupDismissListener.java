/*
 * On popup close, posts case 4 of HistoryActionRunnable after 500 ms to clear the menu-open flag.
 */
package app.history;

import android.os.Handler;
import android.widget.PopupWindow;

import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final HistoryQrFragment fragment;

    public PopupDismissListener(HistoryQrFragment historyQrFragment) {
        this.fragment = historyQrFragment;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        HistoryQrFragment historyQrFragment = this.fragment;
        // The no-argument Handler binds to the current thread's Looper, so onDismiss must run on a
        // looper thread such as the UI thread.
        new Handler().postDelayed(new HistoryActionRunnable(historyQrFragment, 4), 500L);
    }
}
