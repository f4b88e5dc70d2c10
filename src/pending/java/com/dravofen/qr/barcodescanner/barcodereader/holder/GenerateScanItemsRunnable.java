/*
 * Runnable that keeps a GenerateScanItemsHolder and a type code, and on run calls one of four
 * static reset handlers for the copy, share, open or menu click.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

public final class GenerateScanItemsRunnable implements Runnable {
    // selects which handler runs
    public final int type;
    public final GenerateScanItemsHolder holder;

    public GenerateScanItemsRunnable(GenerateScanItemsHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                GenerateScanItemsHolder.resetCopyClick(this.holder);
                return;
            case 1:
                GenerateScanItemsHolder.resetShareClick(this.holder);
                return;
            case 2:
                GenerateScanItemsHolder.resetOpenClick(this.holder);
                return;
            // Type 3 and any value outside 0 to 2 reset the menu click.
            default:
                GenerateScanItemsHolder.resetMenuClick(this.holder);
                return;
        }
    }
}
