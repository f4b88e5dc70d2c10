/*
 * Renders one row of the in-app network testing list. Child views are looked up once into a holder
 * kept in the view's tag, show binds a NetworkUI to them, and onViewRecycled passes the recycling
 * signal to the remote logo image.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NetworkUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName

internal class NetworkItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.com_weldedor_in_app_network_testing_list_item, this)
        // The holder must be built after inflate, or findViewById would not find the child views.
        tag = NetworkViewHolder(this)
    }

    /**
     * Reads the holder back from the tag on each access, so anything else that overwrites tag
     * would make this cast throw.
     */
    private val viewHolder: NetworkViewHolder
        get() = (tag as NetworkViewHolder)

    fun onViewRecycled() {
        viewHolder.image.onViewRecycled()
    }

    fun show(network: NetworkUI) {
        viewHolder.name.text = network.name
        // The active label is shown only for the selected network, and GONE also frees its space
        // in the row.
        viewHolder.isActive().visibility = if (network.isSelected) View.VISIBLE else View.GONE
        viewHolder.image.setNetworkImageUrlByName(network.name)
    }

    class NetworkViewHolder(val root: NetworkItemView) {
        val image: RemoteImageView = root.findViewById(com.drabenex.xmediator.core.R.id.image)
        val name: TextView = root.findViewById(com.drabenex.xmediator.core.R.id.name)
        private val labelActive: View = root.findViewById(com.drabenex.xmediator.core.R.id.labelActive)

        fun isActive(): View {
            return labelActive
        }
    }
}
