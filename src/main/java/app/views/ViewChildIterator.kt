/*
 * Walks a ViewGroup's direct children in index order. The child count is captured at construction,
 * and hasNext and next throw ConcurrentModificationException once it changes; replacing a child
 * without changing the count is not detected.
 */
package app.views

import android.view.View
import android.view.ViewGroup
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

class ViewChildIterator(private val group: ViewGroup) : Iterator<View> {
    private var index = 0
    private val expectedChildCount = group.childCount

    override fun hasNext(): Boolean {
        if (expectedChildCount != group.childCount) {
            throw ConcurrentModificationException()
        }

        return index < expectedChildCount
    }

    override fun next(): View {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        return group.getChildAt(index++)
    }
}
