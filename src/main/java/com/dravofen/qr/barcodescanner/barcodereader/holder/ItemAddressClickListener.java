package com.dravofen.qr.barcodescanner.barcodereader.holder;

import app.database.ScanDataEntity;

/**
 * A tap on a scan row's place: opens it in the maps app.
 */
public final class ItemAddressClickListener implements android.view.View.OnClickListener {
    private final int kind;
    private final ScanDataEntity item;
    private final ScanItemsHolder holder;
    private final String text;

    public ItemAddressClickListener(int kind, ScanDataEntity item, ScanItemsHolder holder, String text) {
        this.kind = kind;
        this.item = item;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (kind) {
            case 0:
                ScanItemsHolder.invokeOpenItemAddressInMaps(holder, item, text, view);
                return;
            case 1:
                ScanItemsHolder.invokeOpenItemCoordinatesInMaps(holder, item, text, view);
                return;
            default:
                ScanItemsHolder.invokeOpenItemCoordinatesInMapsAfterError(holder, item, text, view);
        }
    }
}
