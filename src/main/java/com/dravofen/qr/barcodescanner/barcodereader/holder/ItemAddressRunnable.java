package com.dravofen.qr.barcodescanner.barcodereader.holder;

import app.database.ScanDataEntity;

/**
 * Shows a scan row's resolved place: the address (kind 0), the coordinates (1) or the coordinates after a failed lookup (2).
 */
public final class ItemAddressRunnable implements Runnable {
    private final int kind;
    private final ScanDataEntity item;
    private final ScanItemsHolder holder;
    private final String text;

    public ItemAddressRunnable(int kind, ScanDataEntity item, ScanItemsHolder holder, String text) {
        this.kind = kind;
        this.item = item;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ScanItemsHolder.invokeShowItemAddress(holder, text, item);
                return;
            case 1:
                ScanItemsHolder.invokeShowItemCoordinates(holder, text, item);
                return;
            default:
                ScanItemsHolder.invokeShowItemCoordinatesAfterError(holder, text, item);
        }
    }
}
