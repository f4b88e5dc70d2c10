/*
 * Click listener that stores a one-argument Kotlin callback and a DesignCardItemModel, and on a
 * tap hands them with the tapped view to the onDesignClick of the landscape or portrait card
 * holder, picked by the type code.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.model.DesignCardItemModel;

import kotlin.jvm.functions.Function1;

public final class DesignCardClickListener implements View.OnClickListener {
    // 0 for landscape cards, otherwise portrait cards
    public final int type;
    public final DesignCardItemModel model;
    public final Function1 callback;

    public DesignCardClickListener(Function1 callback, DesignCardItemModel model, int type) {
        this.type = type;
        this.callback = callback;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 selects the landscape holder, and every other value, negatives included, selects
        // the portrait one.
        if (this.type != 0) {
            BusinessPortraitCardItemsHolder.onDesignClick(this.callback, this.model, view);
        } else {
            BusinessLandscapeCardItemsHolder.onDesignClick(this.callback, this.model, view);
        }
    }
}
