/*
 * Drives the suite's developer settings against a fresh SDK whose backend toggles include
 * debuggingSuiteDeveloperSettings. The test finds option rows by the text of their labels,
 * searching the whole view tree of the window or dialog. It enters a fake country code through a
 * dialog, then checks the code in DeveloperSettingsHelper, in the SDK's DataStore and on the
 * reopened screen. It then generates a new Xifa and opens Max's creative debugger, checking the
 * activity that starts.
 */
package com.weldedor.android.xmediator.core.debuggingsuite

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.preferences.core.stringPreferencesKey
import com.applovin.adview.AppLovinFullscreenActivity
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.xMediatorDataStore
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Developer settings opened from the suite: a fake country code is stored in the SDK's DataStore and shown again;
 * Max's creative debugger opens through the adapter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.api", "com.weldedor.android.xmediator.core.debuggingsuite.debug"]) // a fresh SDK on its own backend
class DeveloperSettingsTest : SuiteTest() {
    /**
     * Gives the root, then every descendant in depth-first pre-order. A view that is not a
     * ViewGroup gives only itself.
     */
    private fun views(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * EditText and Button are TextView subclasses, so they are included too.
     */
    private fun texts(root: View) = views(root).filterIsInstance<TextView>()

    @Test
    fun aFakeCountryCodeIsStoredAndShownAgain() {
        val backend = StandInBackend().apply { toggles.add("debuggingSuiteDeveloperSettings") }
        System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
        XMediatorSdk.initialize(activity, "app-key", InitSettings())
        await { XMediatorSdk.initializationStatus.value.takeIf { it == InitializationStatus.Succeeded } }

        XMediatorSdk.openDebuggingSuite(activity)
        // These steps match SuiteTest.next without its class-name assertion, and the suite
        // activity is kept for the clicks that follow.
        val intent = shadowOf(activity.application).nextStartedActivity
        val suite = Robolectric.buildActivity(LoomitDebuggingSuiteActivity::class.java, intent).setup().get()
        // Options appear as rows. A row is clicked through the parent of its label, found by text
        // among the window's views.
        suite.findViewById<View>(R.id.developerSettings).performClick()
        (texts(suite.window.decorView).first { it.text == "Set fake country code" }.parent as View).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // single() fails unless the dialog holds exactly one EditText. The code is entered in
        // lower case.
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("us")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The helper is expected to hold the code upper-cased, "US".
        await { DeveloperSettingsHelper.customCountryCode?.takeIf { it == "US" } }
        // first() reads the current preferences once. The code is stored under the key
        // x3m_fake_country_code.
        assertEquals("US", runBlocking { activity.application.xMediatorDataStore.data.first()[stringPreferencesKey("x3m_fake_country_code")] })
        // Developer settings is opened again, so the label is read after the code was set.
        suite.findViewById<View>(R.id.developerSettings).performClick()
        assertEquals("Current fake country code (US)", texts(suite.window.decorView).last { it.text.startsWith("Current fake") }.text)
        // A new xifa replaces the stored one and shows.
        val xifa = { texts(suite.window.decorView).first { it.text.startsWith("Xifa: ") }.text.toString() }
        // The Xifa shown before the click, to compare against the one shown after it.
        val first = xifa()
        (texts(suite.window.decorView).first { it.text == "Generate new Xifa" }.parent as View).performClick()
        assertNotEquals(first, xifa())
        // Max's creative debugger opens through the AppLovin adapter, on the SDK's own screen.
        (texts(suite.window.decorView).first { it.text == "Open Max's Creative Debugger" }.parent as View).performClick()
        // The click starts AppLovin's fullscreen activity, read as the next activity the
        // application started.
        assertEquals(AppLovinFullscreenActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
        backend.close()
    }
}
