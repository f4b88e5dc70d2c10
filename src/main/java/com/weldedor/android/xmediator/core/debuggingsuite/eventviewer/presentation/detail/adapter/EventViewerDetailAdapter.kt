/*
 * Backs an AdapterView's event rows with an in-memory list that updateData replaces as a whole
 * before notifying the view. getView reuses a given row when it is already a ViewerEventView and
 * otherwise inflates the event row layout.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import kotlinx.coroutines.Job

/** The events of one placement, newest lifecycle first, in the rows of the event list. */
internal class EventViewerDetailAdapter : BaseAdapter() {
    private val events = ArrayList<ViewerEventUI>()

    override fun getCount() = events.size

    override fun getItem(position: Int) = events[position]

    /**
     * Ids are positions, so an item's id changes whenever updateData changes its place in the
     * list.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view of another type is not reused; a fresh row is inflated instead.
        val view = convertView as? ViewerEventView
            ?: LayoutInflater.from(parent.context).inflate(R.layout.com_weldedor_list_item_ad_event, parent, false) as ViewerEventView
        view.showEvent(getItem(position)) { Job() }
        return view
    }

    fun updateData(newEvents: List<ViewerEventUI>) {
        events.clear()
        events.addAll(newEvents)
        notifyDataSetChanged()
    }
}
