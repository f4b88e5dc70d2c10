/*
 * Click listener that keeps a two-argument Kotlin callback, a CardTextModel and a position. On a
 * tap it forwards them with the tapped view to the onTextClick of BusinessCardTextHolder or
 * BusinessCardTextNewHolder, depending on the type code.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import app.cardmodel.CardTextModel;

import kotlin.jvm.functions.Function2;

public final class BusinessCardTextClickListener implements View.OnClickListener {
    // selects which holder handles the click
    public final int type;
    public final Function2 callback;
    public final CardTextModel model;
    public final int position;

    public BusinessCardTextClickListener(Function2 callback, CardTextModel model, int position, int type) {
        this.type = type;
        this.callback = callback;
        this.model = model;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any nonzero type, not just 1, selects BusinessCardTextNewHolder, and only 0 selects
        // BusinessCardTextHolder.
        if (this.type != 0) {
            BusinessCardTextNewHolder.onTextClick(this.callback, this.model, this.position, view);
        } else {
            BusinessCardTextHolder.onTextClick(this.callback, this.model, this.position, view);
        }
    }
}
