/*
 * Defers one of three coordinate-display calls on a holder, picked by an action code, so it can be
 * posted as a Runnable with the label and coordinates it captured.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

public final class ScanItemHolderTask implements Runnable {
    public final int actionId;
    public final ScanItemsHolder holder;
    public final String label;
    public final double latitude;
    public final double longitude;

    /**
     * Arguments come in a different order from the fields: latitude, longitude, action code,
     * holder, label.
     */
    public ScanItemHolderTask(double d, double d2, int i, ScanItemsHolder holder, String str) {
        this.actionId = i;
        this.holder = holder;
        this.label = str;
        this.latitude = d;
        this.longitude = d2;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        // Action 0 shows the address and 1 the formatted coordinates; any other value, such as 2
        // or -1, takes the error path.
        if (i == 0) {
            ScanItemsHolder.invokeShowCoordinateAddress(this.holder, this.label, this.latitude, this.longitude);
        } else if (i == 1) {
            ScanItemsHolder.invokeShowFormattedCoordinates(this.holder, this.label, this.latitude, this.longitude);
        } else {
            ScanItemsHolder.invokeShowCoordinatesAfterError(this.holder, this.label, this.latitude, this.longitude);
        }
    }
}
