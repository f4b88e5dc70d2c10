package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetLatestEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.EventViewerAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventMapper
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.tickerFlow
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Shows the latest events in a list whose rows can run periodic view actions while the app is in
 * the foreground; tapping a row opens the detail screen for that event's placement.
 */
internal class EventViewerActivity : Activity() {

    private var binding: EventViewerActivityBinding? = null
    private var scope: CoroutineScope? = null
    /**
     * Holds only the per-row ticker collectors, so going to the background can cancel them without
     * stopping the event stream running in scope.
     */
    private var visibilityScope: CoroutineScope? = null
    private var viewModel: EventViewerViewModel? = null
    private var adapter: EventViewerAdapter? = null
    private var stateHolder: AppVisibilityState? = null
    /**
     * Null until the first Foreground state arrives, then replaced on each later return to the
     * foreground.
     */
    private var tickerFlow: Flow<Unit>? = null
    private var isLoomit: Boolean = false

    companion object {
        const val EXTRA_IS_LOOMIT = "isLoomit"

        /**
         * Passes the flag as an intent extra, which onCreate reads back with a false default.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { createLogMessage(isLoomit) }
            val intent = Intent(context, EventViewerActivity::class.java)
            intent.putExtra(EXTRA_IS_LOOMIT, isLoomit)
            context.startActivity(intent)
        }

        private fun createLogMessage(isLoomit: Boolean): String =
            "Creating EventViewerActivity... isLoomit: $isLoomit"

        /** A row's tap, as [EventViewerCallback] hands it on: the event's detail opens. */
        internal fun openDetail(activity: EventViewerActivity, event: ViewerEventUI) = activity.openDetail(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check is false, setup stops here and every field stays null, so the ?. calls in
        // onDestroy do nothing.
        if (!checkSdkInitializedOrFinish(this)) return
        isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)
        setContentView(R.layout.com_weldedor_layout_activity_event_viewer)
        this.configureActionBar(R.string.com_weldedor_string_event_viewer, isLoomit)
        // setupFields must run before bindViews, because bindViews hands the adapter built there
        // to the list.
        setupFields()
        bindViews()
        // Each emission from the view model replaces the adapter's data.
        scope?.launch {
            viewModel?.getLatestEvents()?.collect { adapter?.updateData(it) }
        }
    }

    override fun onDestroy() {
        viewModel?.onCleared()
        scope?.cancel()
        visibilityScope?.cancel()
        super.onDestroy()
    }

    private fun setupFields() {
        viewModel =
            EventViewerViewModel(
                GetLatestEvents(
                    CappingDependencies.eventViewerRepository,
                    CappingDependencies.placementRepository
                ),
                eventMapper = ViewerEventMapper()
            )
        scope = CoroutineScope(CoroutineDispatchers().main)
        val visibilityScope = CoroutineScope(CoroutineDispatchers().main)
        this.visibilityScope = visibilityScope
        stateHolder = AppVisibilityState()
        // Visibility is collected on scope rather than visibilityScope, so cancelling
        // visibilityScope's children on background does not stop this listener from seeing the
        // next Foreground.
        scope?.launch {
            stateHolder?.visibilityFlow?.collect {
                onAppVisibilityChanged(it)
            }
        }
        // The first argument is how a row schedules work: each call gets its own coroutine in
        // visibilityScope that runs the action once per ticker emission.
        adapter = EventViewerAdapter(
            { viewAction ->
                // Runs the view action on every tick of the current ticker
                visibilityScope.launch {
                    // The field is read when the coroutine starts, so an action launched while
                    // tickerFlow is null finishes without ever running.
                    tickerFlow?.collect {
                        viewAction()
                    }
                }
            },
            EventViewerCallback(this, 0),
        )
    }

    private fun onAppVisibilityChanged(state: AppVisibility) {
        if (state == AppVisibility.Foreground) {
            // A fresh 500 ms ticker is installed, and notifyDataSetChanged makes the ListView
            // rebind its rows, so they can start collecting the new ticker.
            tickerFlow = tickerFlow(500.milliseconds)
            adapter?.notifyDataSetChanged()
        } else {
            // Every state other than Foreground cancels all ticker collectors, while
            // visibilityScope itself stays usable for later launches.
            visibilityScope?.coroutineContext?.cancelChildren()
        }
    }

    private fun bindViews() {
        binding = EventViewerActivityBinding.bind(this)
        binding?.eventsList?.adapter = adapter
        // When the ListView moves a row into its recycle pool, the row is told so it can stop its
        // own work.
        binding?.eventsList?.setRecyclerListener {
            recycleView(it)
        }
    }

    private fun recycleView(view: View) {
        // The safe cast skips rows that are not ViewerEventView.
        val viewerEventView = view as? ViewerEventView
        viewerEventView?.onViewRecycled()
    }

    private fun openDetail(event: ViewerEventUI) {
        // Only the placement id and the isLoomit flag are passed to the detail screen.
        EventViewerDetailActivity.launch(this, event.placementId, isLoomit)
    }

    private class EventViewerActivityBinding private constructor(
        val eventsList: ListView
    ) {
        companion object {
            /**
             * Looks the list up by id, so it must run after setContentView.
             */
            fun bind(activity: EventViewerActivity): EventViewerActivityBinding =
                EventViewerActivityBinding(
                    eventsList = activity.findViewById(R.id.eventsList),
                )
        }
    }
}
