/*
 * Opens the suite on the shared SDK of XMediatorSdkTest, checks the status it shows, and picks the
 * "empty" network in in-app network testing. After the choice is confirmed and the screen
 * finishes, an interstitial load is expected to fail, with only "empty" among the instances asked.
 * The chosen network is cleared at the end, so later tests on the same SDK load through the whole
 * placement.
 */
package com.weldedor.android.xmediator.core.debuggingsuite

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.XMediatorSdkTest
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The suite opened from the SDK: its state, then a network chosen in network testing serves the next load alone. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.api"]) // its own sandbox: it starts the SDK on its own backend
class InAppNetworkTestingTest : SuiteTest() {
    @Test
    fun choosingANetworkMakesTheNextLoadUseIt() {
        if (!XMediatorSdk.isInitialized()) {
            System.setProperty(XMediatorSdk.BACKEND_PROPERTY, XMediatorSdkTest.backend.url)
            XMediatorSdk.initialize(activity, "app-key", InitSettings())
        }
        // Waits until the "empty" network is known, since the testing list is searched for it.
        await { XMediatorSdk.networks["empty"] }

        XMediatorSdk.openDebuggingSuite(activity)
        val suite = next(LoomitDebuggingSuiteActivity::class.java)
        // ifEmpty turns an unset status into null, so the status text is compared only after it is
        // filled.
        assertEquals("SDK initialized", await { suite.findViewById<TextView>(R.id.initializationStatus).text.ifEmpty { null } })

        suite.findViewById<android.view.View>(R.id.inAppNetworkTesting).performClick()
        val testing = next(InAppNetworkTestingActivity::class.java)
        val list = testing.findViewById<ListView>(R.id.networksList)
        // Gives the position of the first list item whose text contains "empty".
        val position = await { (0 until list.adapter.count).firstOrNull { "empty" in list.adapter.getItem(it).toString() } }
        // The row, built straight from the adapter, is clicked to open a confirmation dialog. The
        // dialog's positive button applies the choice.
        list.adapter.getView(position, null, list).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The testing screen finishing is awaited before loading, so the load runs with the choice
        // in place.
        await { if (testing.isFinishing) true else null }

        // Holds the error and the result of the failed load. The result's instances list the
        // networks the load asked.
        var failed: Pair<LoadError, LoadResult?>? = null
        Interstitial.create("choice").also {
            it.listener = object : Interstitial.Listener {
                override fun onLoaded(loadResult: LoadResult) {}
                override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) { failed = loadError to loadResult }
            }
        }.load()
        // Only the chosen network was asked, though the placement names others before and after it.
        assertEquals(listOf("empty"), await { failed }.second!!.instances)
        // Clears the choice, so later tests on this shared SDK are not limited to "empty".
        kotlinx.coroutines.runBlocking { com.drabenex.xmediator.core.di.CappingDependencies.selectedNetworkRepository.clearSelectedNetwork() }
    }
}
