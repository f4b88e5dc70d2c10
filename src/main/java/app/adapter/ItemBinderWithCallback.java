/*
 * Declares binding one item at a position, given a Function2 and BindingListAdapter.
 */
package app.adapter;

import kotlin.jvm.functions.Function2;

public interface ItemBinderWithCallback {
    void bind(Object item, int position, Function2 clickCallback, BindingListAdapter parent);
}
