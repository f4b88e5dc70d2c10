/*
 * Click listener for the action button of batch rows and generated-history rows. Each of its two
 * constructors fixes the type code. The shared fields hold different classes depending on that
 * code, and onClick casts them back before calling the matching holder's static onItemActionClick
 * with the tapped view.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BatchItemsAdapter;
import app.adapter.GeneratedHistoryAdapter;
import app.batch.BatchScanItem;
import app.database.GenerateData;
import history.BatchItem;
import app.listeners.HistoryListener;

public final class BatchCardClickListener implements View.OnClickListener {
    // 0 for batch items, 1 for generated items
    public final int type;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;
    public final Object data;
    public final int position;
    /**
     * Holds a BatchScanItem when type is 0 and a HistoryListener when type is 1, so its meaning
     * depends entirely on which constructor ran.
     */
    public final Object extra;

    public BatchCardClickListener(BatchItemsHolder holder, BatchItemsAdapter adapter, BatchItem batchItem, int position, BatchScanItem item) {
        this.type = 0;
        this.holder = holder;
        this.adapter = adapter;
        this.data = batchItem;
        this.position = position;
        this.extra = item;
    }

    /**
     * Here the history listener comes before the position, while the batch constructor takes the
     * position before its extra item.
     */
    public BatchCardClickListener(GenerateScanItemsHolder holder, GeneratedHistoryAdapter adapter, GenerateData data, HistoryListener history, int position) {
        this.type = 1;
        this.holder = holder;
        this.adapter = adapter;
        this.data = data;
        this.extra = history;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any nonzero type goes to the generated branch, although the constructors only ever set 0
        // or 1.
        if (this.type != 0) {
            // The generated handler takes the listener before the position, and the batch handler
            // below takes the position before the scan item.
            GenerateScanItemsHolder.onItemActionClick((GenerateScanItemsHolder) this.holder, (GeneratedHistoryAdapter) this.adapter, (GenerateData) this.data, (HistoryListener) this.extra, this.position, view);
        } else {
            BatchItemsHolder.onItemActionClick((BatchItemsHolder) this.holder, (BatchItemsAdapter) this.adapter, (BatchItem) this.data, this.position, (BatchScanItem) this.extra, view);
        }
    }
}
