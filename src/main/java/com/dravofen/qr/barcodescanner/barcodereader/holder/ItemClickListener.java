/*
 * Row click listener shared by four holder classes. It stores a loosely typed holder, data object,
 * position and listener. On a tap it casts each of them to the classes that the type code implies
 * and calls that holder class's static handler with the tapped view. The first constructor suits
 * the history holders, and the second is fixed to the batch holder.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.batch.BatchScanItem;
import app.database.GenerateData;
import app.database.ScanDataEntity;
import app.adapter2.MultiRoleAdapter;
import app.listeners.HistoryListener;

public final class ItemClickListener implements View.OnClickListener {
    // selects which holder handles the click
    public final int type;
    public final RecyclerView.ViewHolder holder;
    /**
     * Its runtime class must match the type: ScanDataEntity for 0 and the default, BatchScanItem
     * for 1, GenerateData for 2.
     */
    public final Object data;
    public final int position;
    /**
     * This is a HistoryListener for types 0, 2 and the default, and a MultiRoleAdapter for type 1,
     * which only the second constructor supplies.
     */
    public final Object listener;

    public ItemClickListener(RecyclerView.ViewHolder holder, Object data, int position, HistoryListener listener, int type) {
        this.type = type;
        this.holder = holder;
        this.data = data;
        this.position = position;
        this.listener = listener;
    }

    /**
     * Fixes type to 1 for batch rows and takes the adapter before the position, the reverse of the
     * first constructor's order.
     */
    public ItemClickListener(BatchItemsHolder holder, BatchScanItem data, MultiRoleAdapter listener, int position) {
        this.type = 1;
        this.holder = holder;
        this.data = data;
        this.listener = listener;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AllItemHolder.toggleFavorite((AllItemHolder) this.holder, (ScanDataEntity) this.data, this.position, (HistoryListener) this.listener, view);
                return;
            case 1:
                BatchItemsHolder.onItemClick((BatchItemsHolder) this.holder, (BatchScanItem) this.data, (MultiRoleAdapter) this.listener, this.position, view);
                return;
            case 2:
                GenerateScanItemsHolder.onItemClick((GenerateScanItemsHolder) this.holder, (GenerateData) this.data, this.position, (HistoryListener) this.listener, view);
                return;
            // Any type below 0 or above 2 lands on ScanItemsHolder. The codes differ from
            // ItemLongClickListener, whose default is the batch holder.
            default:
                ScanItemsHolder.invokeToggleFavorite((ScanItemsHolder) this.holder, (ScanDataEntity) this.data, this.position, (HistoryListener) this.listener, view);
                return;
        }
    }
}
