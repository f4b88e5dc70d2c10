/*
 * Runnable shared by three holder classes. It stores a latitude, a longitude and a plain
 * RecyclerView.ViewHolder, and on run casts the holder to the class matching the type code and
 * passes the coordinates to that class's static handler.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import androidx.recyclerview.widget.RecyclerView;

public final class CoordinateRunnable implements Runnable {
    // selects which holder type receives the coordinates
    public final int type;
    /**
     * The holder is typed loosely so that one class can serve all three holders. Callers must pair
     * type 0 with an AllItemHolder, 1 with a GenerateScanItemsHolder and any other value with a
     * ScanItemsHolder, or the cast in run throws ClassCastException.
     */
    public final RecyclerView.ViewHolder holder;
    public final double latitude;
    public final double longitude;

    public CoordinateRunnable(RecyclerView.ViewHolder holder, double latitude, double longitude, int type) {
        this.type = type;
        this.holder = holder;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AllItemHolder.geocodeCoordinates((AllItemHolder) this.holder, this.latitude, this.longitude);
                return;
            case 1:
                GenerateScanItemsHolder.showLocation((GenerateScanItemsHolder) this.holder, this.latitude, this.longitude);
                return;
            // Every type except 0 and 1 is treated as a ScanItemsHolder.
            default:
                ScanItemsHolder.invokeResolveCoordinateAddress((ScanItemsHolder) this.holder, this.latitude, this.longitude);
                return;
        }
    }
}
