package com.dravofen.qr.barcodescanner.barcodereader.holder;

/**
 * A tap on a coordinate's place: opens it in the maps app.
 */
public final class CoordinateClickListener implements android.view.View.OnClickListener {
    private final double lat;
    private final double lng;
    private final int kind;
    private final ScanItemsHolder holder;
    private final String text;

    public CoordinateClickListener(double lat, double lng, int kind, ScanItemsHolder holder, String text) {
        this.lat = lat;
        this.lng = lng;
        this.kind = kind;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (kind) {
            case 0:
                ScanItemsHolder.invokeOpenAddressInMaps(holder, lat, lng, text, view);
                return;
            case 1:
                ScanItemsHolder.invokeOpenFormattedCoordinatesInMaps(holder, lat, lng, text, view);
                return;
            default:
                ScanItemsHolder.invokeOpenCoordinatesInMapsAfterError(holder, lat, lng, text, view);
        }
    }
}
