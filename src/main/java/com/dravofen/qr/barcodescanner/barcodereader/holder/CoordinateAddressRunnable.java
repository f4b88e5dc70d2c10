package com.dravofen.qr.barcodescanner.barcodereader.holder;

/**
 * Shows a coordinate's resolved place: the address (kind 0), the formatted coordinates (1) or the coordinates after a failed lookup (2).
 */
public final class CoordinateAddressRunnable implements Runnable {
    private final double lat;
    private final double lng;
    private final int kind;
    private final ScanItemsHolder holder;
    private final String text;

    public CoordinateAddressRunnable(double lat, double lng, int kind, ScanItemsHolder holder, String text) {
        this.lat = lat;
        this.lng = lng;
        this.kind = kind;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ScanItemsHolder.invokeShowCoordinateAddress(holder, text, lat, lng);
                return;
            case 1:
                ScanItemsHolder.invokeShowFormattedCoordinates(holder, text, lat, lng);
                return;
            default:
                ScanItemsHolder.invokeShowCoordinatesAfterError(holder, text, lat, lng);
        }
    }
}
