/*
 * Routes a click on a text option to the alignment holder or the format holder, passing along the
 * captured callback, option module, position and clicked view.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.activities.style.TextOptionItemModule;

import kotlin.jvm.functions.Function2;

public final class TextOptionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Function2 listener;
    public final TextOptionItemModule module;
    public final int position;

    /**
     * The third argument is the position and the fourth the action code, the reverse of the field
     * order.
     */
    public TextOptionClickListener(Function2 function2, TextOptionItemModule textOptionItemModule, int i, int i2) {
        this.actionId = i2;
        this.listener = function2;
        this.module = textOptionItemModule;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        // Only action 0 goes to the alignment handler; every other value, such as 1 or 5, goes to
        // the format handler.
        if (i == 0) {
            TextAlignItemsHolder.invokeClick(this.listener, this.module, this.position, view);
        } else {
            TextFormatItemsHolder.invokeClick(this.listener, this.module, this.position, view);
        }
    }
}
