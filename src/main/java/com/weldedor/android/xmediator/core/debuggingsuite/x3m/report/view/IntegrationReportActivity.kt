/*
 * Shows a debugging screen that lists which mediation network adapters were found or are missing,
 * using data from an integration report contract. onCreate picks the contract, then launches two
 * coroutines on one scope: one turns share events into a JSON share, the other turns each
 * NetworkInfo emission into views. The two show helpers inflate one row per network into their
 * LinearLayouts. onDestroy cancels the scope before clearing the contract, so collectors stop
 * first.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action.GetNetworksInfo
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.IntegrationReportContract
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.X3MIntegrationReportNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.X3MIntegrationReportViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class IntegrationReportActivity : Activity() {

    /**
     * Created only after the SDK check passes, so it stays null when onCreate returns early, and
     * every later use goes through a safe call.
     */
    private var scope: CoroutineScope? = null
    private var contract: IntegrationReportContract? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check fails, the method returns before the scope, layout or contract exist;
        // onDestroy's safe calls then do nothing.
        if (!checkSdkInitializedOrFinish()) return
        scope = CoroutineScope(CoroutineDispatchers().main)
        // The layout must be set before the collectors below run, since every branch looks views
        // up with findViewById.
        setContentView(R.layout.com_weldedor_layout_activity_integration_report_x3m)

        // The repository and status service are only read when isInitialized() is true; otherwise
        // the contract needs no dependencies.
        contract =
            if (CappingDependencies.isInitialized()) X3MIntegrationReportViewModel(
                GetNetworksInfo(
                    repository = CappingDependencies.debuggingSuiteRepository,
                    adapterStatusService = CappingDependencies.networkStatusService
                )
            ) else X3MIntegrationReportNotInitialized()

        configureActionBar(titleResource = R.string.com_weldedor_string_integration_report_label)

        // Each collector runs in its own launch because collect suspends until its flow ends or
        // the scope is cancelled, so one loop would block the other.
        scope?.launch {
            contract?.shareInfo?.collect {
                // Each emitted share value is serialized with toJsonString and handed to the share
                // helper under the fixed subject text.
                share("Integration report", it.toJsonString())
            }
        }

        scope?.launch {
            contract?.networkInfo?.collect{
                when (it) {
                    // All three error outcomes hide the missing-adapters section and reuse one
                    // error TextView; only the message string differs.
                    NetworkInfo.Failed -> {
                        findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.GONE
                        val emptyTextView = findViewById<TextView>(R.id.sdk_integrations_error_message)
                        emptyTextView.visibility = View.VISIBLE
                        emptyTextView.text = getString(R.string.com_weldedor_string_sdk_integrations_init_failed)
                    }
                    NetworkInfo.SdkNotInitialized -> {
                        findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.GONE
                        val emptyTextView = findViewById<TextView>(R.id.sdk_integrations_error_message)
                        emptyTextView.visibility = View.VISIBLE
                        emptyTextView.text = getString(R.string.com_weldedor_string_sdk_integrations_missing_init)
                    }
                    is NetworkInfo.Success -> {
                        // A success with no adapters at all is shown as the empty message rather
                        // than two empty lists.
                        if(it.hasNoAdapters()) {
                            findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.GONE
                            val emptyTextView = findViewById<TextView>(R.id.sdk_integrations_error_message)
                            emptyTextView.visibility = View.VISIBLE
                            emptyTextView.text = getString(R.string.com_weldedor_string_sdk_integrations_empty)
                        } else {
                            // The successful list is drawn first; the missing list is drawn into a
                            // separate section, and each call controls only the visibility of its
                            // own part of the screen.
                            showSuccessfulAdapters(it.successAdapters)
                            showMissingAdapters(it.missingAdapters)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    private fun showSuccessfulAdapters(workingNetworks: List<NetworkStatus.Successful>) {
        val layoutSdkIntegrations = findViewById<LinearLayout>(R.id.sdk_integrations)

        // With no working networks, the empty message is shown in place of the list, while missing
        // adapters may still be listed below.
        if (workingNetworks.isEmpty()) {
            val emptyTextView = findViewById<TextView>(R.id.sdk_integrations_error_message)
            emptyTextView.visibility = View.VISIBLE
            emptyTextView.text = resources.getText(R.string.com_weldedor_string_sdk_integrations_empty)
        } else {
            findViewById<TextView>(R.id.sdk_integrations_error_message).visibility = View.GONE

            workingNetworks.forEach {
                // The message is built inside a lambda, so successDescription runs only if the
                // logger evaluates it.
                XMediatorLogger.debug(Category.debuggingSuite) { it.successDescription() }

                // Passing the parent with attachToRoot false lets the row's layout params be
                // resolved against the LinearLayout; the row is then attached explicitly by
                // addView.
                val layoutSdkIntegration: View = LayoutInflater.from(this).inflate(
                    R.layout.com_weldedor_layout_list_item_success_partner,
                    layoutSdkIntegrations,
                    false
                )
                layoutSdkIntegration.findViewById<TextView>(R.id.tv_network_name).text = it.name
                layoutSdkIntegration.findViewById<TextView>(R.id.tv_sdk_version).text = it.sdkVersion
                layoutSdkIntegration.findViewById<TextView>(R.id.tv_adapter_version).text =
                    it.adapterVersion
                val imageView = layoutSdkIntegration.findViewById<RemoteImageView>(R.id.iv_network_image)
                // The network name is the only input used to choose the remote logo.
                imageView.setNetworkImageUrlByName(it.name)
                // Rows are appended, never replaced, so each Success emission adds one row per
                // network to whatever is already there.
                layoutSdkIntegrations.addView(layoutSdkIntegration)
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    private fun showMissingAdapters(missingPartners: List<NetworkStatus.MissingAdapter>) {
        val layoutMissingIntegrations = findViewById<LinearLayout>(R.id.adapter_missing_integrations)

        // An empty list hides the whole missing-integrations section, header included, not just
        // the rows.
        if (missingPartners.isEmpty()) {
            findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.GONE
        } else {
            findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.VISIBLE

            missingPartners.forEach {
                XMediatorLogger.debug(Category.debuggingSuite) { it.missingDescription() }

                val layoutMissingIntegration: View = LayoutInflater.from(
                    this
                ).inflate(R.layout.com_weldedor_layout_list_item_missing_partner, layoutMissingIntegrations, false)
                layoutMissingIntegration.findViewById<TextView>(R.id.tv_network_name).text = it.name
                // The adapter's error text is shown as given for each missing network.
                layoutMissingIntegration.findViewById<TextView>(R.id.tv_adapter_error).text = it.error
                val imageView = layoutMissingIntegration.findViewById<RemoteImageView>(R.id.iv_network_image)
                imageView.setNetworkImageUrlByName(it.name)
                layoutMissingIntegrations.addView(layoutMissingIntegration)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Supplies the share action whose clicks are handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.com_weldedor_menu_share, menu)
        return true
    }

    override fun onDestroy() {
        // Cancelling first stops both collectors, so no emission reaches the contract or views
        // after onCleared.
        scope?.cancel()
        contract?.onCleared()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // let ignores the call's result and yields true, so the share item is reported handled
            // even when contract is null.
            R.id.action_share -> contract?.onShareClicked().let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * Entry point for opening this screen; it logs the creation and starts the activity from
         * the given context.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { creationMessage() }
            val intent = Intent(context, IntegrationReportActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Example: name "Foo" and adapterVersion "1.2" give "Found Foo adapter version 1.2".
         */
        private fun NetworkStatus.Successful.successDescription(): String {
            return "Found $name adapter version $adapterVersion"
        }

        private fun NetworkStatus.MissingAdapter.missingDescription(): String {
            return "Missing adapter for $name"
        }

        private fun creationMessage(): String =
            "Creating IntegrationReportActivity..."
    }
}
