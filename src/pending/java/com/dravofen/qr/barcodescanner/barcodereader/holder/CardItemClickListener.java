/*
 * Click listener that stores a two-argument Kotlin callback, a string value and a position. On a
 * tap it passes them with the tapped view to the onCardClick of BSBgCardItemsHolder for type 0, or
 * of BSReplaceCardItemsHolder for every other type.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class CardItemClickListener implements View.OnClickListener {
    // selects which holder handles the click
    public final int type;
    public final String value;
    public final int position;
    public final Function2 callback;

    public CardItemClickListener(Function2 callback, String value, int position, int type) {
        this.type = type;
        this.callback = callback;
        this.value = value;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Negative types also take this branch, because the check is only against 0.
        if (this.type != 0) {
            BSReplaceCardItemsHolder.onCardClick(this.callback, this.value, this.position, view);
        } else {
            BSBgCardItemsHolder.onCardClick(this.callback, this.value, this.position, view);
        }
    }
}
