/*
 * Shows the events for one placement in a ListView and keeps that list up to date. onCreate reads
 * the placement id and a flag from the launching intent, builds the view model and adapter, then
 * starts coroutines on an IO scope. One coroutine copies each emitted state into the adapter, one
 * turns share info into a share action, and one follows app visibility. Each Foreground value
 * starts a 500 ms ticker that redraws the list on the UI thread, and each Background value cancels
 * the tickers. onDestroy clears the view model and cancels both scopes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import com.drabenex.xmediator.core.R as AppResources
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter.EventViewerDetailAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.tickerFlow
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

internal class EventViewerDetailActivity : Activity() {
    private var viewModel: EventViewerDetailViewModel? = null
    private var adapter: EventViewerDetailAdapter? = null
    private var scope: CoroutineScope? = null
    /**
     * Kept apart from scope so that a Background value can cancel only the tickers with
     * cancelChildren, leaving this scope able to launch again on the next Foreground value.
     */
    private var visibilityScope: CoroutineScope? = null
    private var binding: EventViewerDetailActivityBinding? = null
    private var appVisibility: AppVisibilityState? = null
    /**
     * Read from EXTRA_IS_LOOMIT, false when the extra is missing, and only passed on to
     * configureActionBar.
     */
    private var isLoomit = false

    /**
     * bind looks the ListView up in the inflated layout, so it must run after setContentView.
     */
    class EventViewerDetailActivityBinding private constructor(
        val eventsList: ListView,
    ) {
        companion object {
            fun bind(activity: EventViewerDetailActivity): EventViewerDetailActivityBinding {
                val eventsListView =
                    activity.findViewById<ListView>(
                        AppResources.id.eventsList,
                    )

                return EventViewerDetailActivityBinding(
                    eventsList = eventsListView,
                )
            }
        }
    }

    private fun setupEventsList() {
        binding =
            EventViewerDetailActivityBinding.bind(this).apply {
                eventsList.apply {
                    adapter = this@EventViewerDetailActivity.adapter
                    // Lets each recycled ViewerEventView row release its own state through
                    // onViewRecycled.
                    setRecyclerListener { view -> recycleView(view) }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check fails, return before any setup; the fields stay null, and the null-safe
        // calls in onDestroy allow for that.
        if (!checkSdkInitializedOrFinish()) return
        isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)
        setContentView(AppResources.layout.com_weldedor_layout_activity_event_viewer_detail)
        configureActionBar(
            AppResources.string.com_weldedor_string_event_viewer,
            isLoomit,
        )
        // Both scopes run on the IO dispatcher, so any view work inside them is posted with
        // runOnUiThread.
        scope = CoroutineScope(CoroutineDispatchers().io)
        visibilityScope = CoroutineScope(CoroutineDispatchers().io)
        appVisibility = AppVisibilityState()
        viewModel =
            CappingDependencies.getEventDetailViewModel(
                placementId = intent.getStringExtra(EXTRA_PLACEMENT_ID)!!,
            )
        // Must exist before setupEventsList, which hands it to the ListView.
        adapter = EventViewerDetailAdapter()
        scope?.launch {
            appVisibility?.visibilityFlow?.collect {
                when (it) {
                    AppVisibility.Background -> visibilityScope?.coroutineContext?.cancelChildren()
                    AppVisibility.Foreground -> {
                        visibilityScope?.launch {
                            // Calls notifyDataSetChanged every 500 ms while in the foreground, so
                            // rows redraw even when no new data arrives.
                            tickerFlow(500.milliseconds).collect {
                                runOnUiThread { adapter?.notifyDataSetChanged() }
                            }
                        }
                    }
                }
            }
        }
        setupEventsList()
        scope?.launch {
            // Each emitted state replaces the adapter's data with its detailEvents.
            viewModel?.getEvents()?.collect { state ->
                adapter?.updateData(state.detailEvents)
            }
        }
        scope?.launch {
            // In this class, share is called only here, so the share sheet opens when getShareInfo
            // emits.
            viewModel?.getShareInfo()?.collect { domain ->
                share("Event Viewer", domain.toString())
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(AppResources.menu.com_weldedor_menu_share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == AppResources.id.action_share) {
            // Only notifies the view model; any share comes through the getShareInfo collector
            // started in onCreate.
            viewModel?.onShareClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onDestroy() {
        // Clears the view model first, then cancels both scopes so no collector or ticker keeps
        // running.
        viewModel?.onCleared()
        scope?.cancel()
        visibilityScope?.cancel()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PLACEMENT_ID = "weldedor-param-placement-id"
        const val EXTRA_IS_LOOMIT = "isLoomit"

        fun launch(
            context: Context,
            placementId: String,
            isLoomit: Boolean,
        ) {
            // The message is built inside a lambda, so createLogMessage runs only if the logger
            // evaluates it.
            XMediatorLogger.info(Category.debuggingSuite) { createLogMessage(isLoomit) }
            Intent(context, EventViewerDetailActivity::class.java).apply {
                putExtra(EXTRA_PLACEMENT_ID, placementId)
                putExtra(EXTRA_IS_LOOMIT, isLoomit)
                context.startActivity(this)
            }
        }

        private fun createLogMessage(isLoomit: Boolean) = "Creating EventViewerDetailActivity... isLoomit: $isLoomit"

        /**
         * Rows that are not ViewerEventView are ignored by the safe cast.
         */
        internal fun recycleView(view: View) {
            (view as? ViewerEventView)?.onViewRecycled()
        }
    }
}
