/*
 * Feeds NetworkUI rows to a ListView as NetworkItemView instances. submitList replaces the whole
 * data set, getView reuses or inflates a row and binds it, and clicks are reported by position
 * through onItemClickListener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NetworkUI

internal class NetworksListAdapter : BaseAdapter() {
    var onItemClickListener: ((position: Int) -> Unit)? = null
    private val items = ArrayList<NetworkUI>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A reused convertView is cast directly, so the inflated layout's root must be a
        // NetworkItemView or this throws.
        val view: NetworkItemView = if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)

            inflater.inflate(
                R.layout.com_weldedor_list_item_in_app_network,
                parent,
                false
            ) as NetworkItemView
        } else convertView as NetworkItemView
        view.show(getItem(position))
        // The click listener is set again on every bind, so a reused row reports its current
        // position rather than an old one.
        view.setOnClickListener { dispatchItemClick(position, it) }

        return view
    }

    private fun dispatchItemClick(position: Int, view: View) {
        onItemClickListener?.invoke(position)
    }

    override fun getItem(position: Int): NetworkUI = items[position]

    /**
     * The id comes from the name's hash, so two names with equal hashes get the same id.
     */
    override fun getItemId(position: Int): Long = items[position].name.hashCode().toLong()

    override fun getCount(): Int = items.size

    /**
     * Copies into its own list, so later changes to the caller's list appear only after another
     * submitList.
     */
    internal fun submitList(newItems: List<NetworkUI>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
