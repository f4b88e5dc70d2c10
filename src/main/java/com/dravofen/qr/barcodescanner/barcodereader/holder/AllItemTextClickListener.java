/*
 * Click listener holding an AllItemHolder, a ScanDataEntity and a text. On a tap it hands them,
 * with the tapped view, to one of three AllItemHolder map-opening handlers selected by the type
 * code.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import app.database.ScanDataEntity;

public final class AllItemTextClickListener implements View.OnClickListener {
    // selects which handler runs
    public final int type;
    public final ScanDataEntity item;
    public final AllItemHolder holder;
    public final String text;

    /**
     * Argument order is type, item, holder, text, the same order AllItemDataRunnable uses, so both
     * can be built from one set of values.
     */
    public AllItemTextClickListener(int type, ScanDataEntity item, AllItemHolder holder, String text) {
        this.type = type;
        this.item = item;
        this.holder = holder;
        this.text = text;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AllItemHolder.openLocationLabelOnMap(this.holder, this.item, this.text, view);
                return;
            case 1:
                AllItemHolder.openLocationOnMap(this.holder, this.item, this.text, view);
                return;
            // Any type other than 0 or 1 opens through openLocationNameOnMap.
            default:
                AllItemHolder.openLocationNameOnMap(this.holder, this.item, this.text, view);
                return;
        }
    }
}
