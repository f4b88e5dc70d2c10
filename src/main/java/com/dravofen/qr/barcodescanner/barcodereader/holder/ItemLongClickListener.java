/*
 * Long-click listener that stores only an item object and a position. It routes the long click
 * through nested type checks to one of four static holder handlers, casting the item to the
 * listener class each handler expects, and returns that handler's result.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import app.adapter2.MultiRoleAdapter;
import app.listeners.HistoryListener;

public final class ItemLongClickListener implements View.OnLongClickListener {
    // selects which holder handles the long click
    public final int type;
    /**
     * A HistoryListener for types 0 to 2 and a MultiRoleAdapter for every other type. No holder is
     * kept, because each long-click handler takes only this value, the position and the view.
     */
    public final Object item;
    public final int position;

    public ItemLongClickListener(Object item, int position, int type) {
        this.type = type;
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int type = this.type;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    // Here type 1 means the generate holder, 2 the scan holder and the default the
                    // batch holder, an order unlike ItemClickListener's.
                    return BatchItemsHolder.onItemLongClick((MultiRoleAdapter) this.item, this.position, view);
                }
                return ScanItemsHolder.invokeLongPressItem((HistoryListener) this.item, this.position, view);
            }
            return GenerateScanItemsHolder.handleLongClick((HistoryListener) this.item, this.position, view);
        }
        // The handler's boolean goes straight back to Android, where true marks the long click as
        // consumed.
        return AllItemHolder.onItemLongClick((HistoryListener) this.item, this.position, view);
    }
}
