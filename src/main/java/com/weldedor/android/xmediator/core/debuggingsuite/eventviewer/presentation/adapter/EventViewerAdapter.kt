/*
 * Supplies event rows to an AdapterView from an internal list that updateData replaces in full
 * before notifying observers. getView reuses or inflates a ViewerEventView, binds the item and
 * passes the tick-subscription function through so the row can refresh its time text. Clicks go
 * through handleItemClick to onEventClickListener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import kotlinx.coroutines.Job

import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI

internal class EventViewerAdapter(
    private val subscribeToTicks: (() -> Unit) -> Job,
    private val onEventClickListener: (ViewerEventUI) -> Unit,
) : BaseAdapter() {

    private val events = ArrayList<ViewerEventUI>()

    override fun getCount() = events.size

    override fun getItem(position: Int) = events[position]

    /**
     * Ids come from hashCode, so equal events share an id.
     */
    override fun getItemId(position: Int) = events[position].hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A null view or any other view type causes a fresh inflation; attachToRoot is false
        // because the AdapterView adds the row itself.
        val view = if (convertView !is ViewerEventView) {
            LayoutInflater.from(parent.context).inflate(
                R.layout.com_weldedor_list_item_ad_event,
                parent,
                false,
            ) as ViewerEventView
        } else {
            convertView
        }
        view.showEvent(getItem(position), subscribeToTicks)
        // Reassigned on each bind so that a reused row reports its current position.
        view.setOnClickListener { handleItemClick(this, position, it) }
        return view
    }

    fun updateData(newEvents: List<ViewerEventUI>) {
        events.clear()
        events.addAll(newEvents)
        notifyDataSetChanged()
    }

    companion object {

        @JvmStatic
        private fun handleItemClick(receiver: EventViewerAdapter, i: Int, view: View) {
            receiver.onEventClickListener(receiver.getItem(i))
        }
    }
}
