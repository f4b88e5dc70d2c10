package app.listeners

import android.view.View

/**
 * Events of the history lists, handed from the rows and adapters to the history screen. The rows
 * call some events under other names; those forward to the five events below.
 */
interface HistoryListener {
    /** The row's menu or the row itself was tapped. */
    fun onItemClicked(view: View, item: Any?)

    /** A tap on the row at [positionId]: toggles it in selection mode. */
    fun onItemChecked(positionId: Int, item: Any?)

    /** A long press on the row at [positionId]: starts selection mode. */
    fun onItemLongPressed(positionId: Int)

    fun onSelectionToggled(isSelectionMode: Boolean)

    /** The favourite mark of [item] was toggled. */
    fun onFavoriteChanged(item: Any?)

    fun onItemClicked(position: Int, item: Any?) = onItemChecked(position, item)
    fun onItemClick(position: Int, item: Any?) = onItemChecked(position, item)
    fun onItemLongClicked(position: Int) = onItemLongPressed(position)
    fun onItemLongClick(position: Int) = onItemLongPressed(position)
    fun onOptionsClicked(view: View, item: Any?) = onItemClicked(view, item)
    fun onOptionsClick(view: View, item: Any?) = onItemClicked(view, item)
    fun onCardClicked(view: View, item: Any?) = onItemClicked(view, item)
    fun onFavoriteClick(item: Any?) = onFavoriteChanged(item)
    fun onSelectionModeChanged(enabled: Boolean) = onSelectionToggled(enabled)
}
