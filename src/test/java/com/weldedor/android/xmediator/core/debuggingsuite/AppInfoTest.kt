/*
 * Checks that the suite's app info screen and integration report show what the SDK was started
 * with. One backend, created lazily in the companion, serves every test in the class. The @Before
 * starts the SDK only if it is not yet initialized, waits for the "plain" network and opens the
 * suite. Each test then clicks one entry on the main screen and reads the screen it starts.
 */
package com.weldedor.android.xmediator.core.debuggingsuite

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The suite's app info and integration report, opened from its main screen, show what the SDK was started with. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.api", "com.weldedor.android.xmediator.core.debuggingsuite.x3m"]) // a fresh SDK on its own backend
class AppInfoTest : SuiteTest() {
    companion object {
        /**
         * Lazy and in the companion, so one backend is made once and shared by every test, just as
         * the SDK is initialized only once.
         */
        val backend by lazy {
            // "plain" names a real adapter class (StandInNetwork), and "absent" names a class that
            // does not exist. The report is expected to list "plain" as found and "absent" as a
            // missing adapter.
            StandInBackend().tell(StandInBackend.Network("plain", StandInNetwork::class.java.name)).tell(StandInBackend.Network("absent", "no.such.Network"))
        }
    }

    @Before
    fun initialize() {
        // If an earlier test already started the SDK, the property and initialize are skipped and
        // the running SDK is reused.
        if (!XMediatorSdk.isInitialized()) {
            System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
            // The app info test reads back test = true and the user id "user-1".
            XMediatorSdk.initialize(activity, "app-key", InitSettings(test = true, userProperties = UserProperties("user-1")))
        }
        await { XMediatorSdk.networks["plain"] }
        XMediatorSdk.openDebuggingSuite(activity)
    }

    /**
     * entry is a view id on the suite's main screen. The click starts the screen that the test
     * then takes with next.
     */
    private fun open(entry: Int) = next(LoomitDebuggingSuiteActivity::class.java).findViewById<View>(entry).performClick()

    @Test
    fun appInfoShowsTheAppKeyUserAndTestMode() {
        open(R.id.appInfo)
        val info = next(AppInfoActivity::class.java)
        fun text(id: Int) = info.findViewById<TextView>(id).text.toString()
        // The screen fills its fields after setup, so this waits until the app key shows.
        await { text(R.id.app_key).takeIf { it == "app-key" } }
        // The expected values are the SDK version, the host's package name as the bundle id, and
        // the user id from UserProperties.
        assertEquals(listOf("1.150.2", activity.packageName, "user-1"), listOf(text(R.id.sdk_version), text(R.id.bundle_id), text(R.id.user_id)))
        // Test mode comes from InitSettings(test = true). Verbose and test device are not set here
        // and show false.
        assertEquals("Test Mode: true | Verbose: false | Test Device: false", text(R.id.debug_settings))
    }

    @Test
    fun integrationReportListsFoundAndMissingAdapters() {
        open(R.id.integrationReport)
        val report = next(IntegrationReportActivity::class.java)
        // Reads the network-name TextView of each child row in the given LinearLayout.
        fun names(id: Int) = report.findViewById<LinearLayout>(id).let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.tv_network_name).text.toString() } }
        // ifEmpty turns an empty list into null, so the wait lasts until the missing list has at
        // least one row.
        await { names(R.id.adapter_missing_integrations).ifEmpty { null } }
        assertEquals(listOf("plain"), names(R.id.sdk_integrations))
        assertEquals(listOf("absent"), names(R.id.adapter_missing_integrations))
    }
}
