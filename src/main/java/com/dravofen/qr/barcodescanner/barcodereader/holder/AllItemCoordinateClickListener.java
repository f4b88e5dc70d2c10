/*
 * Click listener that stores a latitude, longitude, display text and AllItemHolder at
 * construction. When the view is tapped, it forwards all of them plus the tapped view to one of
 * three static AllItemHolder map handlers, picked by the type code.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

public final class AllItemCoordinateClickListener implements View.OnClickListener {
    // selects which handler runs
    public final int type;
    public final AllItemHolder holder;
    public final double latitude;
    public final double longitude;
    public final String text;

    /**
     * Both coordinates are doubles, so swapping latitude and longitude at a call site compiles and
     * only shows up as a wrong map position.
     */
    public AllItemCoordinateClickListener(double latitude, double longitude, int type, AllItemHolder holder, String text) {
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
                AllItemHolder.openCoordinatesAddressOnMap(this.holder, this.latitude, this.longitude, this.text, view);
                return;
            case 1:
                AllItemHolder.openCoordinatesOnMapFromText(this.holder, this.latitude, this.longitude, this.text, view);
                return;
            // Every type outside 0 and 1 reaches openCoordinatesOnMapAddress.
            default:
                AllItemHolder.openCoordinatesOnMapAddress(this.holder, this.latitude, this.longitude, this.text, view);
                return;
        }
    }
}
