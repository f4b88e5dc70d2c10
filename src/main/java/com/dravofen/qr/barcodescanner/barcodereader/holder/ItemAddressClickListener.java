package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;
import app.database.ScanDataEntity;

/**
 * A tap on a scanned item's location label opens its stored coordinates in a map; the kind matches
 * the ItemAddressRunnable kind that showed the label.
 */
public final class ItemAddressClickListener implements View.OnClickListener {
    private final int kind;
    private final ScanDataEntity item;
    private final ScanItemsHolder holder;
    private final String label;

    public ItemAddressClickListener(int kind, ScanDataEntity item, ScanItemsHolder holder, String label) {
        this.kind = kind;
        this.item = item;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ScanItemsHolder.invokeOpenItemAddressInMaps(holder, item, label, view);
                return;
            case 1:
                ScanItemsHolder.invokeOpenItemCoordinatesInMaps(holder, item, label, view);
                return;
            default:
                ScanItemsHolder.invokeOpenItemCoordinatesInMapsAfterError(holder, item, label, view);
        }
    }
}
