package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

/**
 * Opens the coordinates of a geo code's location label in maps when the label is tapped.
 */
public final class ScanItemCoordinateClickListener implements View.OnClickListener {
    // selects which handler runs
    public final int type;
    public final ScanItemsHolder holder;
    public final double latitude;
    public final double longitude;
    public final String text;

    public ScanItemCoordinateClickListener(double latitude, double longitude, int type, ScanItemsHolder holder, String text) {
        this.type = type;
        this.holder = holder;
        this.latitude = latitude;
        this.longitude = longitude;
        this.text = text;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ScanItemsHolder.invokeOpenAddressInMaps(this.holder, this.latitude, this.longitude, this.text, view);
                return;
            case 1:
                ScanItemsHolder.invokeOpenCoordinatesInMapsAfterError(this.holder, this.latitude, this.longitude, this.text, view);
                return;
            // Any type other than 0 or 1, including negatives, is the formatted-coordinates label.
            default:
                ScanItemsHolder.invokeOpenFormattedCoordinatesInMaps(this.holder, this.latitude, this.longitude, this.text, view);
                return;
        }
    }
}
