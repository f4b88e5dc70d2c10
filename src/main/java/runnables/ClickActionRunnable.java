/*
 * Holds everything a history row's tap needs, so the tap can run later through the click throttle,
 * and then passes it all to AllItemHolder.launchResultScreen, which opens the scan's result
 * screen.
 */
package runnables;

import app.adapter.ScanHistoryAdapter;
import app.database.ScanDataEntity;
import app.listeners.HistoryListener;

import com.dravofen.qr.barcodescanner.barcodereader.holder.AllItemHolder;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.QrResultTypeModule;
import com.google.zxing.Result;

/**
 * A history row's tap, run through the row's click throttle: it opens the scan's result screen.
 */
public final class ClickActionRunnable implements Runnable {
    /**
     * Every field is set once in the constructor and passed unchanged to the launch call.
     */
    private final AllItemHolder holder;
    private final ScanHistoryAdapter adapter;
    private final ScanDataEntity item;
    private final QrResultTypeModule resultTypeModule;
    private final Result result;
    private final HistoryListener listener;
    /**
     * The row position captured when the runnable was made; it is not read again at run time, so a
     * list changed in between still gets the old position.
     */
    private final int position;

    public ClickActionRunnable(AllItemHolder holder, ScanHistoryAdapter adapter, ScanDataEntity item, QrResultTypeModule resultTypeModule, Result result, HistoryListener listener, int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
        this.resultTypeModule = resultTypeModule;
        this.result = result;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // Static call with the holder passed in; the runnable keeps the holder and adapter
        // reachable until it runs.
        AllItemHolder.launchResultScreen(holder, adapter, item, resultTypeModule, result, listener, position);
    }
}
