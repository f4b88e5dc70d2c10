/*
 * Gives a reusable sequence of the views under one view, since each iterator() call builds a fresh
 * iterator. Type 0 uses ViewTreeIterator, and any other type uses ViewChildIterator over direct
 * children. A view that is not a ViewGroup yields an empty sequence.
 */
package app.views

import android.view.View
import android.view.ViewGroup
import viewtree.ViewTreeIterator

class ViewChildSequence(
    private val view: View,
    private val type: Int,
) : Sequence<View> {
    override fun iterator(): Iterator<View> {
        return when (type) {
            TYPE_PREORDER_TREE_TRAVERSAL -> {
                if (view !is ViewGroup) {
                    emptyList<View>().iterator()
                } else {
                    ViewTreeIterator(view)
                }
            }
            else -> {
                if (view !is ViewGroup) {
                    emptyList<View>().iterator()
                } else {
                    ViewChildIterator(view)
                }
            }
        }
    }

    companion object {
        const val TYPE_PREORDER_TREE_TRAVERSAL = 0
        const val TYPE_NORMAL_TRAVERSAL = 1
    }
}
