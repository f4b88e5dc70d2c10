/*
 * Kotlin one-argument function used as a checked-change callback. It stores a view holder,
 * position, list and Context. When invoked with a Boolean, it casts the holder to the landscape or
 * portrait card holder by type code, then returns whatever that holder's onCheckedChange returns.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.content.Context;

import app.adapter.BindingViewHolder;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CardItemsToggleFunction implements Function1 {
    // 0 for landscape cards, otherwise portrait cards
    public final int type;
    /**
     * Must be a BusinessLandscapeCardItemsHolder when type is 0 and a
     * BusinessPortraitCardItemsHolder otherwise, or the cast in invoke throws ClassCastException.
     */
    public final BindingViewHolder holder;
    public final int position;
    public final List list;
    public final Context context;

    public CardItemsToggleFunction(BindingViewHolder holder, int position, List list, Context context, int type) {
        this.type = type;
        this.holder = holder;
        this.position = position;
        this.list = list;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        // The argument must be a non-null Boolean. A null makes unboxing throw
        // NullPointerException, and any other type makes the cast throw ClassCastException.
        boolean checked = (Boolean) obj;
        switch (type) {
            case 0:
                return BusinessLandscapeCardItemsHolder.onCheckedChange((BusinessLandscapeCardItemsHolder) this.holder, this.position, this.list, this.context, checked);
            default:
                return BusinessPortraitCardItemsHolder.onCheckedChange((BusinessPortraitCardItemsHolder) this.holder, this.position, this.list, this.context, checked);
        }
    }
}
