/*
 * Shows the list of testable networks and lets the user start or stop a test on one of them.
 * onCreate builds a Main-dispatcher scope, the view model and the adapter, then starts two
 * collectors: one pushes each network list into the adapter and records which row is selected, and
 * one finishes the activity on Navigation.Exit. A row click compares its position with that
 * recorded index to open either the stop or the start dialog, whose confirm button calls the view
 * model. onDestroy detaches the click listener and cancels the scope.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetTestableNetworks
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.SaveSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.InAppNetworkTestingContract
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.InAppNetworkTestingViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.Navigation
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NotInitializedInAppNetworkTestingViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter.NetworkItemView
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter.NetworksListAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class InAppNetworkTestingActivity : Activity() {
    companion object {

        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating InAppNetworkTestingActivity..." }
            context.startActivity(Intent(context, InAppNetworkTestingActivity::class.java))
        }
    }

    /**
     * The position of the selected network in the last emitted list, or -1 when none is selected,
     * so no row position can match it.
     */
    private var selectedIndex = -1

    /**
     * These stay null when onCreate returns early, which is why every use goes through a safe
     * call.
     */
    private var viewModel: InAppNetworkTestingContract? = null
    private var scope: CoroutineScope? = null
    private var adapter: NetworksListAdapter? = null

    @Suppress("MagicNumber") // ignore magic number
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips creating the layout, scope, view model and adapter, so the later
        // null-safe calls in onDestroy do nothing.
        if (!checkSdkInitializedOrFinish()) {
            return
        }
        setContentView(R.layout.com_weldedor_layout_activity_in_app_network_testing)
        configureActionBar(R.string.com_weldedor_string_in_app_testing)
        // Must run before setupListView and the launches below, because those read the adapter and
        // scope fields it assigns.
        initViewModel()
        setupListView()
        // Runs on the Main dispatcher, so the adapter is updated on the UI thread. The collection
        // stops when onDestroy cancels the scope.
        scope?.launch {
            viewModel?.networks?.collect { networks ->
                selectedIndex = networks.indexOfFirst { it.isSelected }
                adapter?.submitList(networks)
            }
        }
        // A separate coroutine, so navigation events are collected at the same time as the network
        // list.
        scope?.launch {
            viewModel?.navigation?.collect { navigation ->
                when (navigation) {
                    is Navigation.Exit -> finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // Clears the lambda that captures this activity before the scope is cancelled and the
        // activity is torn down.
        adapter?.onItemClickListener = null
        scope?.cancel()
        super.onDestroy()
    }

    private fun initViewModel() {
        scope = CoroutineScope(Dispatchers.Main)
        // The real view model is built from CappingDependencies use cases only when that container
        // reports it is initialized.
        viewModel = if (CappingDependencies.isInitialized()) {
            val networksUI = GetTestableNetworks(
                CappingDependencies.debuggingSuiteRepository,
                CappingDependencies.mediatedNetworkStatusService
            )

            InAppNetworkTestingViewModel(
                networksUI,
                CappingDependencies.getSelectedNetwork,
                SaveSelectedNetwork(CappingDependencies.selectedNetworkRepository),
                ClearSelectedNetwork(CappingDependencies.selectedNetworkRepository)
            )
        } else {
            NotInitializedInAppNetworkTestingViewModel()
        }
        adapter = NetworksListAdapter().apply {
            // The lambda receives the clicked list position, despite the parameter's name.
            onItemClickListener = { networkName ->
                if (networkName == selectedIndex) {
                    showStopDialog()
                } else {
                    showStartDialog(networkName)
                }
            }
        }
    }

    private fun setupListView() {
        findViewById<ListView>(com.drabenex.xmediator.core.R.id.networksList).apply {
            adapter = this@InAppNetworkTestingActivity.adapter
            // The ListView calls this as a row moves to its scrap heap. The cast holds because
            // this adapter only produces NetworkItemView rows.
            setRecyclerListener {
                (it as NetworkItemView).onViewRecycled()
            }
        }
    }

    /**
     * Only the positive button acts. It calls stopTest, while cancel just dismisses the dialog.
     */
    private fun showStopDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_stop_message)
            .setPositiveButton(
                R.string.com_weldedor_string_in_app_testing_dialog_stop_test
            ) { _, _ ->
                viewModel?.stopTest()
            }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }

    /**
     * The position captured at click time is passed to onNetworkSelected only if the user
     * confirms.
     */
    private fun showStartDialog(networkIndex: Int) {
        AlertDialog.Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_start_message)
            .setPositiveButton(
                R.string.com_weldedor_string_in_app_testing_dialog_start_test
            ) { _, _ ->
                viewModel?.onNetworkSelected(networkIndex)
            }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }
}
