/*
 * Runnable that stores coordinates, a text and an AllItemHolder, and on run passes them to one of
 * three AllItemHolder coordinate display handlers chosen by the type code.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

public final class AllItemTextCoordinateRunnable implements Runnable {
    // selects which handler runs
    public final int type;
    public final double latitude;
    public final double longitude;
    public final AllItemHolder holder;
    public final String text;

    /**
     * The constructor takes the coordinates first, but the handlers in run receive the text before
     * them, so keep the two orders apart when editing.
     */
    public AllItemTextCoordinateRunnable(double latitude, double longitude, int type, AllItemHolder holder, String text) {
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.holder = holder;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AllItemHolder.showCoordinateText(this.holder, this.text, this.latitude, this.longitude);
                return;
            case 1:
                AllItemHolder.showCoordinateTextAlt(this.holder, this.text, this.latitude, this.longitude);
                return;
            // Types outside 0 and 1 end up in showCoordinateLabel.
            default:
                AllItemHolder.showCoordinateLabel(this.holder, this.text, this.latitude, this.longitude);
                return;
        }
    }
}
