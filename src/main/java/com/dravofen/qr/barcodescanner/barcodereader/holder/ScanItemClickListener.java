package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import app.database.ScanDataEntity;

/**
 * Opens a scan history row's location in maps when its label is tapped; the constructor takes the type first, unlike the
 * coordinate variant.
 */
public final class ScanItemClickListener implements View.OnClickListener {
    // selects which handler runs
    public final int type;
    public final ScanItemsHolder holder;
    public final ScanDataEntity item;
    public final String text;

    public ScanItemClickListener(int type, ScanDataEntity item, ScanItemsHolder holder, String text) {
        this.type = type;
        this.holder = holder;
        this.item = item;
        this.text = text;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ScanItemsHolder.invokeOpenItemAddressInMaps(this.holder, this.item, this.text, view);
                return;
            case 1:
                ScanItemsHolder.invokeOpenItemCoordinatesInMaps(this.holder, this.item, this.text, view);
                return;
            // Any type other than 0 or 1, including negatives, is the label shown after a lookup error.
            default:
                ScanItemsHolder.invokeOpenItemCoordinatesInMapsAfterError(this.holder, this.item, this.text, view);
                return;
        }
    }
}
