/*
 * Declares binding one item at a position, given a Function1 and BaseBindingAdapter.
 */
package app.adapter;

import kotlin.jvm.functions.Function1;

public interface ItemBinder {
    void bind(Object item, int position, Function1 selectionListener, BaseBindingAdapter context);
}
