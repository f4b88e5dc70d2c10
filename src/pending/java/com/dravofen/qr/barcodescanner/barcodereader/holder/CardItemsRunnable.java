/*
 * Runnable that keeps a CardItemsHolder and a type code, and on run calls one of four static
 * CardItemsHolder reset handlers for the copy, share, location or open click.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

public final class CardItemsRunnable implements Runnable {
    // selects which handler runs
    public final int type;
    public final CardItemsHolder holder;

    public CardItemsRunnable(CardItemsHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                CardItemsHolder.resetCopyClick(this.holder);
                return;
            case 1:
                CardItemsHolder.resetShareClick(this.holder);
                return;
            case 2:
                CardItemsHolder.resetLocationClick(this.holder);
                return;
            // Type 3 and every value outside 0 to 2 reset the open click.
            default:
                CardItemsHolder.resetOpenClick(this.holder);
                return;
        }
    }
}
