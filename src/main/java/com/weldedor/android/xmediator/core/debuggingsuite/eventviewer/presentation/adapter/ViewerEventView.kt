/*
 * Renders one event row as a horizontal LinearLayout that inflates its children on construction
 * and keeps them in a holder stored in its tag. showEvent fills the texts, icon and status chip
 * from a ViewerEventUI. It also subscribes to a tick source whose callback rewrites the date text,
 * and the returned Job is cancelled when the view detaches or when onViewRecycled is called.
 * Events less than a day old show relative text in seconds, minutes or hours; older ones show an
 * absolute date.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import kotlinx.coroutines.Job

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.core.CoreServices
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI

import java.text.SimpleDateFormat
import java.util.Locale

internal class ViewerEventView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    // Reads the holder that init stores in tag; any other object placed in tag makes this cast
    // throw.
    private val viewHolder: ViewerEventViewHolder
        get() = tag as ViewerEventViewHolder

    // Each view has its own formatter, and the fixed US locale keeps the numeric pattern
    // independent of device settings.
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
    // Job from the most recent showEvent call, cancelled on detach and by onViewRecycled.
    private var tickSubscription: Job? = null
    private val relativeTimeFormatter: CoreServices = CappingDependencies.coreServices.value

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        View.inflate(context, R.layout.com_weldedor_layout_list_item_viewer_event, this)
        setBackgroundResource(R.drawable.com_weldedor_drawable_background_event_rounded_white)
        // Set after inflating, because the holder resolves child views with findViewById when it
        // is constructed.
        tag = ViewerEventViewHolder(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops tick callbacks from rewriting the date of a view that is no longer on screen.
        tickSubscription?.cancel()
    }

    fun onViewRecycled() {
        tickSubscription?.cancel()
    }

    fun showEvent(
        item: ViewerEventUI,
        subscribeToTicks: (() -> Unit) -> Job,
    ) {
        with(viewHolder) {
            placementId.text = item.placementId
            placementId.maxLines = item.placementIdMaxLines
            // Visibility is set in both branches because a reused view may still carry the
            // previous item's state.
            if (item.placementName == null) {
                placementNameContainer.visibility = GONE
            } else {
                placementNameContainer.visibility = VISIBLE
                placementName.text = item.placementName
            }
            // Filled in right away so the row shows a time before the first tick arrives.
            date.text = formatRelativeTime(item.timestamp, context)
            image.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    item.drawableResId,
                ),
            )
            statusChip.text = context.getString(item.nameResourceId)
        }
        // Refreshes the relative date on every tick
        tickSubscription = subscribeToTicks {
            updateDate(this, item)
        }
        viewHolder.mediationName.text = item.mediationName
        viewHolder.mediationName.visibility = item.mediationNameVisibility
        viewHolder.adNetworkName.text = item.adNetworkName
        viewHolder.adNetworkName.visibility = item.adNetworkNameVisibility
        // Text style and chip background are reapplied for each item, for the same reuse reason as
        // the visibility above.
        TextViewCompat.setTextAppearance(viewHolder.statusChip, item.style)
        viewHolder.statusChip.background = ContextCompat.getDrawable(
            context,
            item.chipBackground,
        )
    }

    private fun formatRelativeTime(time: Long, context: Context): String {
        return with(relativeTimeFormatter) {
            // The difference is in milliseconds. The branches are checked top to bottom, so each
            // range in effect starts where the previous one ended. Up to 10,000 gives the
            // few-seconds text, future timestamps included. 25,000 gives 25 seconds, 125,000 gives
            // 2 minutes, 7,200,000 gives 2 hours, and 86,400,000 or more falls through to the
            // absolute date.
            val deltaSeconds = System.currentTimeMillis() - time
            when {
                deltaSeconds in Long.MIN_VALUE..10_000L ->
                    context.getString(R.string.com_weldedor_string_time_few_seconds_ago)
                deltaSeconds in 10L until 60_000L ->
                    context.resources.getQuantityString(
                        R.plurals.com_weldedor_string_time_plural_seconds_ago,
                        (deltaSeconds / 1000).toInt(),
                        (deltaSeconds / 1000).toInt(),
                    )
                deltaSeconds in 60L until 3_600_000L ->
                    context.resources.getQuantityString(
                        R.plurals.com_weldedor_string_time_plural_minutes_ago,
                        (deltaSeconds / 1000 / 60).toInt(),
                        (deltaSeconds / 1000 / 60).toInt(),
                    )
                deltaSeconds in 3_600L until 86_400_000L ->
                    context.resources.getQuantityString(
                        R.plurals.com_weldedor_string_time_plural_hours_ago,
                        (deltaSeconds / 1000 / 60 / 60).toInt(),
                        (deltaSeconds / 1000 / 60 / 60).toInt(),
                    )
                else -> dateFormat.format(time)
            }
        }
    }

    // Caches the child views once per row, so rebinding avoids repeated lookups.
    class ViewerEventViewHolder(val root: ViewerEventView) {
        val placementId: TextView = root.findViewById(R.id.placementId)
        val date: TextView = root.findViewById(R.id.date)
        val image: ImageView = root.findViewById(R.id.image)
        val statusChip: TextView = root.findViewById(R.id.statusChip)
        val mediationName: TextView = root.findViewById(R.id.mediationName)
        val adNetworkName: TextView = root.findViewById(R.id.adNetwork)
        val placementName: TextView = root.findViewById(R.id.placementName)
        val placementNameContainer: LinearLayout = root.findViewById(R.id.placementNameContainer)
    }

    companion object {

        @JvmStatic
        fun updateDate(receiver: ViewerEventView, event: ViewerEventUI) {
            receiver.viewHolder.date.text =
                receiver.formatRelativeTime(event.timestamp, receiver.context)
        }
    }
}
