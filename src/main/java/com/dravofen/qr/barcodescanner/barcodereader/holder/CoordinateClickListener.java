package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

/**
 * A tap on the location label of geo-code coordinates opens them in a map: kind 0 after an address
 * was shown, kind 1 after a lookup error, kind 2 after the formatted coordinates were shown.
 */
public final class CoordinateClickListener implements View.OnClickListener {
    private final double lat;
    private final double lng;
    private final int kind;
    private final ScanItemsHolder holder;
    private final String label;

    public CoordinateClickListener(double lat, double lng, int kind, ScanItemsHolder holder, String label) {
        this.lat = lat;
        this.lng = lng;
        this.kind = kind;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ScanItemsHolder.invokeOpenAddressInMaps(holder, lat, lng, label, view);
                return;
            case 1:
                ScanItemsHolder.invokeOpenCoordinatesInMapsAfterError(holder, lat, lng, label, view);
                return;
            default:
                ScanItemsHolder.invokeOpenFormattedCoordinatesInMaps(holder, lat, lng, label, view);
        }
    }
}
