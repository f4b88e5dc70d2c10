/*
 * Click listener that stores a one-argument Kotlin callback and a GenerateTypeModel, and on a tap
 * passes the model to the callback. All three branches make the same call, so the type code does
 * not change what a click does.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel;

import kotlin.jvm.functions.Function1;

/**
 * Passes the clicked GenerateTypeModel to the callback, as one holder's row click does.
 */
public final class ModelClickListener implements View.OnClickListener {
    // selects which holder handles the click
    public final int type;
    /**
     * It may be null, in which case a click does nothing.
     */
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
                // The callback's return value is discarded, and the tapped view is not passed on.
                if (this.callback != null) this.callback.invoke(this.model);
                return;
            case 1:
                if (this.callback != null) this.callback.invoke(this.model);
                return;
            default:
                if (this.callback != null) this.callback.invoke(this.model);
                return;
        }
    }
}
