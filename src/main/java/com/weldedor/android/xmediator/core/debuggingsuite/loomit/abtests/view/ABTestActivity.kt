/*
 * Shows the debugging suite's A/B test list and lets the user force or reset a group. onCreate
 * checks SDK initialization, inflates the layout and calls initialize, which needs the inflated
 * views. It then collects the view model's abTests on a main-immediate scope, filling the adapter
 * and switching the subtitles and spinner. A row tap goes through showConfirmationDialog, which
 * records a restart banner state and launches the force or reset in the same scope. onDestroy
 * cancels that scope before clearing the view model.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drabenex.xmediator.core.R as AppResources
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ForceABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.GetABTests
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerState
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerStateStore
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.getDebuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ABTestActivity : Activity() {
    /**
     * All four fields are set only in initialize, so they stay null when onCreate returns early,
     * and every later ?. call on them then does nothing.
     */
    private var viewModel: ABTestContract? = null
    private var scope: CoroutineScope? = null
    private var adapter: ABTestAdapter? = null
    private var loadingSpinner: ProgressBar? = null

    private fun initialize() {
        // The main-immediate dispatcher keeps both the collector's view updates and the force or
        // reset launches on the main thread.
        val coroutineContext = CoroutineDispatchers().mainImmediate.value
        scope = CoroutineScope(coroutineContext)
        // Without initialized capping dependencies, ABTestNotInitialized is used, so the rest of
        // the screen still has a contract to call.
        viewModel = if (CappingDependencies.isInitialized()) {
            val abTestService = CappingDependencies.abTestService
            ABTestViewModel(
                getInitializationStatus = GetInitializationStatus(CappingDependencies.debuggingSuiteRepository),
                getABTestsAction = GetABTests(abTestService.value),
                forceABTestGroupAction = ForceABTestGroup(abTestService.value),
                resetABTestGroupAction = ResetABTestGroup(abTestService.value)
            )
        } else {
            ABTestNotInitialized()
        }
        val recyclerView = findViewById<RecyclerView>(AppResources.id.recyclerView)
        adapter = ABTestAdapter().apply {
            // Each row reports its position and group, and that index is passed on to resetABTest
            // or forceGroup.
            onGroupClickListener = { index, abGroup -> showConfirmationDialog(index, abGroup) }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        loadingSpinner = findViewById(AppResources.id.loadingSpinner)
        // The spinner stays visible until the first list arrives from abTests, whether that list
        // is empty or not.
        loadingSpinner?.visibility = android.view.View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check fails, the method returns before the layout is set or initialize runs.
        if (!checkSdkInitializedOrFinish(this)) return
        setContentView(AppResources.layout.com_weldedor_layout_activity_ab_test)
        configureActionBar(AppResources.string.com_weldedor_string_ab_testing_label, true)
        initialize()
        // The collection keeps running until onDestroy cancels the scope.
        scope?.launch {
            viewModel?.abTests?.collect { tests ->
                adapter?.updateData(tests)
                // A non-empty list shows the success subtitle and hides the default one. An empty
                // list does the reverse, so exactly one of them is visible after each update.
                if (tests.isNotEmpty()) {
                    findViewById<android.view.View>(AppResources.id.subtitleDefault).visibility =
                        android.view.View.GONE
                    findViewById<android.view.View>(AppResources.id.subtitleSuccess).visibility =
                        android.view.View.VISIBLE
                } else {
                    findViewById<android.view.View>(AppResources.id.subtitleDefault).visibility =
                        android.view.View.VISIBLE
                    findViewById<android.view.View>(AppResources.id.subtitleSuccess).visibility =
                        android.view.View.GONE
                }
                loadingSpinner?.visibility = android.view.View.GONE
            }
        }
    }

    override fun onDestroy() {
        // Cancelling first stops the collector and any pending force or reset before the view
        // model is cleared.
        scope?.cancel()
        viewModel?.onCleared()
        super.onDestroy()
    }

    private fun showConfirmationDialog(index: Int, abGroup: ABGroupUI) {
        // There are three paths. A forced group whose banner is AFTER_FORCE_SET is reset at once.
        // Any other forced group asks first and marks AFTER_RESET. A group that is not forced asks
        // first and marks AFTER_FORCE_SET.
        if (abGroup.isForced()) {
            if (RestartBannerStateStore.state.value == RestartBannerState.AFTER_FORCE_SET) {
                // A group forced since the last restart is reset right away, without a dialog.
                RestartBannerStateStore.clear()
                scope?.launch { viewModel?.resetABTest(index) }
            } else {
                ABTestDialogHelper.showResetGroupDialog(this) {
                    RestartBannerStateStore.setState(RestartBannerState.AFTER_RESET)
                    scope?.launch { viewModel?.resetABTest(index) }
                }
            }
        } else {
            ABTestDialogHelper.showForceGroupDialog(this) {
                RestartBannerStateStore.setState(RestartBannerState.AFTER_FORCE_SET)
                scope?.launch { viewModel?.forceGroup(index, abGroup.name) }
            }
        }
    }

    companion object {
        /**
         * The screen's entry point, which logs and then starts this activity from the given
         * context.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.getDebuggingSuite()) { "Creating ABTestActivity..." }
            context.startActivity(Intent(context, ABTestActivity::class.java))
        }
    }
}
