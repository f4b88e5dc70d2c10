/*
 * Click listener that keeps a GenerateData, a text and a GenerateScanItemsHolder. On a tap it
 * passes them with the tapped view to the copy, share or open text handler of
 * GenerateScanItemsHolder, chosen by the type code.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import app.database.GenerateData;

public final class GenerateScanItemClickListener implements View.OnClickListener {
    // selects which handler runs
    public final int type;
    public final GenerateScanItemsHolder holder;
    public final GenerateData data;
    public final String text;

    /**
     * Type comes first and the data before the holder, matching GenerateScanItemRunnable's
     * argument order.
     */
    public GenerateScanItemClickListener(int type, GenerateData data, GenerateScanItemsHolder holder, String text) {
        this.type = type;
        this.holder = holder;
        this.data = data;
        this.text = text;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GenerateScanItemsHolder.onCopyTextClick(this.holder, this.data, this.text, view);
                return;
            case 1:
                GenerateScanItemsHolder.onShareTextClick(this.holder, this.data, this.text, view);
                return;
            // Types other than 0 and 1 fall through to onOpenTextClick.
            default:
                GenerateScanItemsHolder.onOpenTextClick(this.holder, this.data, this.text, view);
                return;
        }
    }
}
