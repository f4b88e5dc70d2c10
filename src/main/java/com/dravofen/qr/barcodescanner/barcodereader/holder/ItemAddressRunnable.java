package com.dravofen.qr.barcodescanner.barcodereader.holder;

import app.database.ScanDataEntity;

/**
 * Shows the location label of a scanned item on the UI thread once its address is looked up: kind 0
 * the address, kind 1 the coordinates when no address was found, kind 2 the coordinates after a
 * lookup error.
 */
public final class ItemAddressRunnable implements Runnable {
    private final int kind;
    private final ScanDataEntity item;
    private final ScanItemsHolder holder;
    private final String label;

    public ItemAddressRunnable(int kind, ScanDataEntity item, ScanItemsHolder holder, String label) {
        this.kind = kind;
        this.item = item;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ScanItemsHolder.invokeShowItemAddress(holder, label, item);
                return;
            case 1:
                ScanItemsHolder.invokeShowItemCoordinates(holder, label, item);
                return;
            default:
                ScanItemsHolder.invokeShowItemCoordinatesAfterError(holder, label, item);
        }
    }
}
