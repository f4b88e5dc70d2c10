/*
 * Runnable that keeps a ScanItemsHolder and a type code, and on run calls one of five static
 * ScanItemsHolder handlers. Those handlers hide a location label or finish or reset the favorite
 * icon, as the type code selects.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

public final class ScanItemsRunnable implements Runnable {
    // selects which handler runs
    public final int type;
    public final ScanItemsHolder holder;

    public ScanItemsRunnable(ScanItemsHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ScanItemsHolder.invokeHideLocation(this.holder);
                return;
            case 1:
                ScanItemsHolder.invokeFinishFavoriteAnimation(this.holder);
                return;
            case 2:
                ScanItemsHolder.invokeResetFavoriteIcon(this.holder);
                return;
            case 3:
                ScanItemsHolder.invokeHideCoordinateLocation(this.holder);
                return;
            // Any value outside 0 to 3, negatives included, reaches invokeHideLocationAfterError.
            default:
                ScanItemsHolder.invokeHideLocationAfterError(this.holder);
                return;
        }
    }
}
