/*
 * Runnable that keeps an AllItemHolder and a type code, and on run calls one of three static
 * AllItemHolder handlers chosen by that code, passing the holder as the only argument.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

public final class AllItemActionRunnable implements Runnable {
    // selects which handler runs
    public final int type;
    public final AllItemHolder holder;

    public AllItemActionRunnable(AllItemHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AllItemHolder.hideCoordinateText(this.holder);
                return;
            case 1:
                AllItemHolder.hideLocationText(this.holder);
                return;
            // Any type other than 0 or 1, negatives included, falls through to resetFavoriteState.
            default:
                AllItemHolder.resetFavoriteState(this.holder);
                return;
        }
    }
}
