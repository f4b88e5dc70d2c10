/*
 * Runnable that holds a text, a ScanDataEntity and an AllItemHolder, and when run passes the
 * holder, text and item to one of three AllItemHolder display handlers chosen by the type code.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import app.database.ScanDataEntity;

public final class AllItemDataRunnable implements Runnable {
    // selects which handler runs
    public final int type;
    public final String text;
    public final ScanDataEntity item;
    public final AllItemHolder holder;

    /**
     * Type comes first and the item before the holder here, unlike the coordinate variants, which
     * take the two doubles first.
     */
    public AllItemDataRunnable(int type, ScanDataEntity item, AllItemHolder holder, String text) {
        this.type = type;
        this.text = text;
        this.item = item;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AllItemHolder.showLocationName(this.holder, this.text, this.item);
                return;
            case 1:
                AllItemHolder.showLocationNameText(this.holder, this.text, this.item);
                return;
            // All types but 0 and 1 go to showLocationNameLabel.
            default:
                AllItemHolder.showLocationNameLabel(this.holder, this.text, this.item);
                return;
        }
    }
}
