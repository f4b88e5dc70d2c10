package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel;

import kotlin.jvm.functions.Function1;

/**
 * Passes the callback and the clicked GenerateTypeModel to one holder's type-click handler.
 */
public final class ModelClickListener implements View.OnClickListener {
    // selects which holder handles the click
    public final int type;
    public final Function1 callback;
    public final GenerateTypeModel model;

    public ModelClickListener(Function1 callback, GenerateTypeModel model, int type) {
        this.type = type;
        this.callback = callback;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BusinessCardQrHolder.onTypeClick(this.callback, this.model, view);
                return;
            case 1:
                GenerateItemHolder.onTypeClick(this.callback, this.model, view);
                return;
            // Any type other than 0 or 1, including negatives, goes to GenerateTypeFilterHolder.
            default:
                GenerateTypeFilterHolder.onTypeClick(this.callback, this.model, view);
                return;
        }
    }
}
