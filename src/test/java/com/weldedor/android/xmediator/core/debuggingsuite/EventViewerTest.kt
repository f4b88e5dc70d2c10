/*
 * Loads an interstitial after the suite was opened and checks that the load appears as a row in
 * the event viewer. The test shares the SDK and backend of XMediatorSdkTest, so it initializes
 * only if needed and waits for the "filling" network. It adds the event viewer toggle for the
 * duration of the test and restores the earlier toggles in finally, so later tests see them
 * unchanged. It then waits until the repository records the suite as opened, loads, and inspects
 * the viewer row and the detail screen it opens.
 */
package com.weldedor.android.xmediator.core.debuggingsuite

import android.app.Activity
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
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The suite opened from the app's ad API: an ad loaded after it shows in the event viewer. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.api"]) // the SDK's sandbox, as InAppNetworkTestingTest
class EventViewerTest : SuiteTest() {
    @Test
    fun aLoadedAdIsListedInTheEventViewer() {
        // Another test may already have started the shared SDK. In that case it is reused, and the
        // property and initialize are skipped.
        if (!XMediatorSdk.isInitialized()) {
            System.setProperty(XMediatorSdk.BACKEND_PROPERTY, XMediatorSdkTest.backend.url)
            XMediatorSdk.initialize(activity, "app-key", InitSettings())
        }
        await { XMediatorSdk.networks["filling"] }
        // A snapshot of the current toggles, restored in finally.
        val toggles = XMediatorToggles.all
        // The toggle is added to the current set rather than replacing it.
        XMediatorToggles.update(toggles + "isDebuggingSuiteEventViewerEnabled")
        try {
            XMediatorAds.openDebuggingSuite(activity)
            val suite = next(LoomitDebuggingSuiteActivity::class.java)
            // The load below starts only after the repository reports the suite as opened, giving
            // the order this test checks.
            await { runBlocking { CappingDependencies.debuggingSuiteRepository.wasDebuggingSuiteOpened() }.takeIf { it } }

            // The listener sets loaded, and await returns once it is non-null.
            var loaded: LoadResult? = null
            Interstitial.create("viewer").also {
                it.listener = object : Interstitial.Listener {
                    override fun onLoaded(loadResult: LoadResult) { loaded = loadResult }
                    override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {}
                }
            }.load()
            await { loaded }

            suite.findViewById<android.view.View>(R.id.eventViewer).performClick()
            val list = next(EventViewerActivity::class.java).findViewById<ListView>(R.id.eventsList)
            // Other events from the shared SDK may be listed too, so this takes the index of the
            // first event for placement "viewer".
            val row = await { (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as ViewerEventUI).placementId == "viewer" } }
            // getView builds the row directly from the adapter, without laying out the ListView.
            val view = list.adapter.getView(row, null, list)
            assertEquals("Loaded", view.findViewById<TextView>(R.id.statusChip).text.toString())
            // The network that served the load is shown as "filling".
            assertEquals("filling", view.findViewById<TextView>(R.id.adNetwork).text.toString())
            view.performClick() // the row opens the event's detail
            assertEquals(EventViewerDetailActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
        } finally {
            // In finally, so the toggles are restored even when an assertion fails.
            XMediatorToggles.update(toggles)
        }
    }
}
