package com.dravofen.qr.barcodescanner.barcodereader.holder;

/**
 * Shows the location label of coordinates read from a geo code on the UI thread: kind 0 the address,
 * kind 1 the formatted coordinates when no address was found, kind 2 the coordinates after a lookup
 * error.
 */
public final class CoordinateAddressRunnable implements Runnable {
    private final double lat;
    private final double lng;
    private final int kind;
    private final ScanItemsHolder holder;
    private final String label;

    public CoordinateAddressRunnable(double lat, double lng, int kind, ScanItemsHolder holder, String label) {
        this.lat = lat;
        this.lng = lng;
        this.kind = kind;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ScanItemsHolder.invokeShowCoordinateAddress(holder, label, lat, lng);
                return;
            case 1:
                ScanItemsHolder.invokeShowFormattedCoordinates(holder, label, lat, lng);
                return;
            default:
                ScanItemsHolder.invokeShowCoordinatesAfterError(holder, label, lat, lng);
        }
    }
}
