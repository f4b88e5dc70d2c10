/*
 * Shows the debugging suite's app information screen and lets the user share that information as
 * JSON. The activity builds either a view model backed by the SDK's capping dependencies or a
 * not-initialized placeholder, both used through the same contract. It then collects two flows
 * from the contract on one coroutine scope: one fills the labels, the other passes each share
 * payload to the share helper. The share menu item calls the contract's onShareClicked, and
 * onDestroy cancels the scope before clearing the contract.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.drabenex.xmediator.core.R as AppResources
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.di.xMediatorDataStore
import com.drabenex.xmediator.core.di.xifaProvider
import com.drabenex.xmediator.core.infrastructure.providers.DataStoreTestDeviceSettingsRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetAppInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.getDebuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class AppInfoActivity : Activity() {

    /**
     * Set only in onCreate after the SDK check passes, so it stays null when the activity finishes
     * early; every use goes through a safe call for that reason.
     */
    private var scope: CoroutineScope? = null

    /**
     * Null until onCreate builds it, and also when the SDK check fails; the menu handler and
     * onDestroy then do nothing with it.
     */
    private var contract: AppInfoContract? = null
    private var isLoomit = false

    companion object {
        /**
         * The flag travels as the "isLoomit" extra, which onCreate reads back with the same key.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.getDebuggingSuite()) { "Creating AppInfoActivity... isLoomit: $isLoomit" }
            Intent(context, AppInfoActivity::class.java).also { intent ->
                intent.putExtra("isLoomit", isLoomit)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips all setup, so scope, contract and isLoomit keep their defaults for
        // the rest of the lifecycle.
        if (!checkSdkInitializedOrFinish(this)) return
        scope = CoroutineScope(CoroutineDispatchers().main)
        // When the extra is missing, the flag defaults to false.
        isLoomit = intent.getBooleanExtra("isLoomit", false)
        setContentView(AppResources.layout.com_weldedor_layout_activity_app_info)
        configureActionBar(AppResources.string.com_weldedor_string_app_info_label, isLoomit)

        // The real view model is wired only when the capping dependencies exist. Otherwise the
        // placeholder keeps the screen working without touching uninitialized repositories.
        contract = if (CappingDependencies.isInitialized()) {
            AppInfoViewModel(
                GetAppInfo(
                    context = applicationContext,
                    debuggingSuiteRepository = CappingDependencies.debuggingSuiteRepository,
                    xIfaProvider = xifaProvider,
                    consentRepository = CappingDependencies.consentInformationRepository,
                    testDeviceSettingsRepository = DataStoreTestDeviceSettingsRepository(applicationContext.xMediatorDataStore),
                    sessionParamsRepositoryDefault = XMediatorSdk
                )
            )
        } else {
            AppInfoNotInitialized()
        }
        // Each emission rewrites every label from one UI state object, running on the scope's main
        // dispatcher where the views are touched.
        scope?.launch {
            contract?.appInfoUI?.collect {
                XMediatorLogger.debug(Category.getDebuggingSuite()) { "AppInfoUI: $it" }

                findViewById<TextView>(AppResources.id.app_key).text = it.appKey
                findViewById<TextView>(AppResources.id.sdk_version).text = it.sdkVersion
                findViewById<TextView>(AppResources.id.app_version).text = it.appVersion
                // The Unity title and value are toggled as a pair. A null version hides both with
                // GONE, so the row takes no space.
                if (it.unityPackageVersion != null) {
                    findViewById<TextView>(AppResources.id.title_unity_package_version).visibility = View.VISIBLE
                    findViewById<TextView>(AppResources.id.unity_package_version).apply {
                        visibility = View.VISIBLE
                        text = it.unityPackageVersion
                    }
                } else {
                    findViewById<TextView>(AppResources.id.title_unity_package_version).visibility = View.GONE
                    findViewById<TextView>(AppResources.id.unity_package_version).visibility = View.GONE
                }
                findViewById<TextView>(AppResources.id.bundle_id).text = it.bundleId
                findViewById<TextView>(AppResources.id.user_id).text = it.userId
                findViewById<TextView>(AppResources.id.ifa_id).text = it.ifa
                findViewById<TextView>(AppResources.id.xifa_id).text = it.xIfa
                findViewById<TextView>(AppResources.id.debug_settings).text = it.debugSetting
            }
        }
        // This runs as a second coroutine because collect suspends the first one, so share events
        // need their own collector.
        scope?.launch {
            contract?.shareAppInfo?.collect {
                share(this@AppInfoActivity, "Integration report", it.toJsonString())
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(AppResources.menu.com_weldedor_menu_share, menu)
        return true
    }

    override fun onDestroy() {
        // The scope is cancelled before onCleared, so no collector is still updating views or
        // sharing while the contract is being cleared.
        scope?.cancel()
        contract?.onCleared()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the share item is handled here; any other item falls through to the default
        // handling.
        if (item.itemId == AppResources.id.action_share) {
            contract?.onShareClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
