package com.dravofen.qr.barcodescanner.barcodereader.holder;

import app.database.ScanDataEntity;

/**
 * Shows a scan history row's location label on the UI thread once its address lookup ends: type 0
 * the address, 1 the coordinates when no address was found, any other the coordinates after a
 * lookup error.
 */
public final class ScanItemDataRunnable implements Runnable {
    // selects which handler runs
    public final int type;
    public final String text;
    public final ScanDataEntity item;
    public final ScanItemsHolder holder;

    public ScanItemDataRunnable(int type, ScanDataEntity item, ScanItemsHolder holder, String text) {
        this.type = type;
        this.text = text;
        this.item = item;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            // The handlers here take the text before the item, the reverse of the click handlers'
            // order.
            case 0:
                ScanItemsHolder.invokeShowItemAddress(this.holder, this.text, this.item);
                return;
            case 1:
                ScanItemsHolder.invokeShowItemCoordinates(this.holder, this.text, this.item);
                return;
            // Any type other than 0 or 1 falls through to open.
            default:
                ScanItemsHolder.invokeShowItemCoordinatesAfterError(this.holder, this.text, this.item);
                return;
        }
    }
}
