/*
 * Dismiss listener for a history-screen dialog that, once the dialog closes, schedules an
 * IndexedRunnable built with index 2 to run 500 milliseconds later.
 */
package app.scan.history;

import android.content.DialogInterface;
import android.os.Handler;

import callbacks.IndexedRunnable;

public final class DismissListener implements android.content.DialogInterface.OnDismissListener {
    public final HistoryFragment fragment;

    public final int kind;

    public DismissListener(HistoryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Every kind takes the same step; the no-argument Handler binds to the Looper of the
        // thread that delivers the dismissal, so the runnable runs there.
        switch (kind) {
            case 0:
                new Handler().postDelayed(new IndexedRunnable(2), 500L);
                break;
            default:
                new Handler().postDelayed(new IndexedRunnable(2), 500L);
                break;
        }
    }
}
