/*
 * Builds the suite's home screen in onCreate. It flags the suite as opened, collects the
 * initialization status into one label on a main-thread scope, and binds each tool's button to its
 * launcher. The scope lives as long as the activity: onDestroy cancels it, which ends the status
 * collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The suite's main screen: the SDK's initialization state and the entries to the suite's tools.
 * Opening it marks the suite as opened, so the event viewer starts keeping events.
 */
class LoomitDebuggingSuiteActivity : Activity() {
    companion object {
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating LoomitDebuggingSuiteActivity..." }
            val intent = Intent(context, LoomitDebuggingSuiteActivity::class.java)
            // Callable from any Context. Only a non-Activity context gets FLAG_ACTIVITY_NEW_TASK,
            // which Android needs to start an activity from outside an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** A forced A/B test's reset click: the screen is built again, so it reads the suite's state anew. */
        @JvmStatic
        fun a(activity: LoomitDebuggingSuiteActivity, ui: ForcedABTestUI, v: View) {
            activity.recreate()
        }
    }

    /**
     * Uses the main dispatcher because the collector updates a TextView. The scope is tied to the
     * activity only through the cancel in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_weldedor_layout_activity_debugging_suite)
        setTitle(R.string.com_weldedor_string_debugging_suite)
        // Runs on every creation, including recreate(), before the status collection below.
        CappingDependencies.debuggingSuiteRepository.setDebuggingSuiteOpened()
        val status = findViewById<TextView>(R.id.initializationStatus)
        scope.launch {
            // collect suspends and keeps updating the label until the scope is cancelled in
            // onDestroy or the flow ends.
            CappingDependencies.debuggingSuiteRepository.getInitializationStatus().collect {
                status.setText(it.label())
            }
        }
        // AppInfo, the event viewer, privacy settings and developer settings get isLoomit = true;
        // the other four launchers take only the activity.
        entry(R.id.appInfo) { AppInfoActivity.launch(this, isLoomit = true) }
        entry(R.id.integrationReport) { IntegrationReportActivity.launch(this) }
        entry(R.id.inAppNetworkTesting) { InAppNetworkTestingActivity.launch(this) }
        entry(R.id.eventViewer) { EventViewerActivity.launch(this, isLoomit = true) }
        entry(R.id.abTests) { ABTestActivity.launch(this) }
        entry(R.id.testingTools) { TestingToolsActivity.launch(this) }
        entry(R.id.privacySettings) { PrivacySettingsActivity.launch(this, isLoomit = true) }
        entry(R.id.developerSettings) { DeveloperSettingsScreen.showIn(this, isLoomit = true) }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so the status collector stops before teardown goes on.
        scope.cancel()
        super.onDestroy()
    }

    private fun entry(id: Int, open: () -> Unit) {
        // findViewById returns a platform type here, so an id missing from the layout makes
        // setOnClickListener throw a NullPointerException during onCreate.
        findViewById<View>(id).setOnClickListener { open() }
    }

    /**
     * Both the SDK-level and the plain succeeded or failed statuses share one label each. The when
     * has no else, so a new InitializationStatus value must be given a label here.
     */
    private fun InitializationStatus.label() = when (this) {
        InitializationStatus.SdkSucceeded, InitializationStatus.Succeeded -> R.string.com_weldedor_string_sdk_initialized
        InitializationStatus.SdkFailed, InitializationStatus.Failed -> R.string.com_weldedor_string_sdk_failed
        InitializationStatus.Initializing -> R.string.com_weldedor_string_sdk_initializing
        InitializationStatus.SdkNotInitialized -> R.string.com_weldedor_string_sdk_not_initialized
    }
}
