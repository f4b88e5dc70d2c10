/*
 * Runnable holding a text, a GenerateData and a GenerateScanItemsHolder, and on run calling the
 * copy, share or open text handler of GenerateScanItemsHolder, chosen by the type code.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import app.database.GenerateData;

public final class GenerateScanItemRunnable implements Runnable {
    // selects which handler runs
    public final int type;
    public final String text;
    public final GenerateData data;
    public final GenerateScanItemsHolder holder;

    /**
     * The handlers in run take the text before the data, the reverse of this constructor's
     * data-then-text order.
     */
    public GenerateScanItemRunnable(int type, GenerateData data, GenerateScanItemsHolder holder, String text) {
        this.type = type;
        this.text = text;
        this.data = data;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                GenerateScanItemsHolder.copyText(this.holder, this.text, this.data);
                return;
            case 1:
                GenerateScanItemsHolder.shareText(this.holder, this.text, this.data);
                return;
            // Any type outside 0 and 1 reaches openText.
            default:
                GenerateScanItemsHolder.openText(this.holder, this.text, this.data);
                return;
        }
    }
}
