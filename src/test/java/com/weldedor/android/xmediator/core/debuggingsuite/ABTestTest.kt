package com.weldedor.android.xmediator.core.debuggingsuite

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.CappingDependencies
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.Debugging
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.TargetAB
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The A/B tests the backend placed the user in, listed by the suite; a forced group goes with the next init. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.api", "com.weldedor.android.xmediator.core.debuggingsuite.loomit"]) // a fresh SDK on its own backend
class ABTestTest : SuiteTest() {
    @Test
    fun theUserGroupIsShownAndAForcedGroupIsSentWithTheNextInit() {
        // The backend serves one network, "filling", whose adapter class is StandInNetwork.
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        // Test id 7, titled "Waterfall", with the user in group "a" of the groups "a" and "b". The
        // assertions below read back this id, title and group.
        backend.abTests.add(StandInBackend.ABTest(7, "Waterfall", "a", listOf("a", "b")))
        // Set before initialize, so the SDK started on the next line uses this backend.
        System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
        XMediatorSdk.initialize(activity, "app-key", InitSettings())
        // takeIf gives null for any status but Succeeded, so the await returns only once
        // initialization has succeeded.
        await { XMediatorSdk.initializationStatus.value.takeIf { it == InitializationStatus.Succeeded } }

        XMediatorSdk.openDebuggingSuite(activity)
        // next asserts that the started activity is the suite's main screen and builds it.
        // Clicking the abTests entry then starts ABTestActivity, which the next call picks up.
        next(LoomitDebuggingSuiteActivity::class.java).findViewById<View>(R.id.abTests).performClick()
        val list = next(ABTestActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        // The RecyclerView has no children until it is measured and laid out, so each row() call
        // forces a layout pass and waits for a first child. The row is fetched again on each call,
        // so after every click the current first row is read.
        fun row() = await { list.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.getChildAt(0) }
        assertEquals("Waterfall", row().findViewById<TextView>(R.id.testTitle).text.toString())
        // The row is clicked before its user group and group buttons are read.
        row().performClick()
        // The backend's group "a" is shown upper-cased.
        assertEquals("Your original group is A", row().findViewById<TextView>(R.id.userGroup).text.toString())

        // Child 1 of the groups layout is the second group, "b". Its click opens a dialog, and the
        // dialog's positive button confirms the choice.
        row().findViewById<LinearLayout>(R.id.groups).getChildAt(1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The forced pill becoming visible is awaited before the service is read, so the forced
        // group is already stored.
        await { row().findViewById<View>(R.id.forcedPill).takeIf { it.visibility == View.VISIBLE } }
        // Debugging is on, with test 7 forced to group "b".
        assertEquals(Debugging(true, listOf(TargetAB(7, "b"))), CappingDependencies.abTestService.value.getDebugging())
        backend.close()
    }
}

/** With two A/B tests, the suite keeps each one's original group, and a group forced on each goes with the next init. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.api", "com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests"]) // a fresh SDK on its own backend
class TwoABTestsTest : SuiteTest() {
    @Test
    fun eachTestKeepsItsOriginalAndItsForcedGroup() {
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        backend.abTests.add(StandInBackend.ABTest(7, "Waterfall", "a", listOf("a", "b")))
        backend.abTests.add(StandInBackend.ABTest(8, "Bidding", "x", listOf("x", "y")))
        System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
        XMediatorSdk.initialize(activity, "app-key", InitSettings())
        await { XMediatorSdk.initializationStatus.value.takeIf { it == InitializationStatus.Succeeded } }

        // This is the service the suite's A/B screen writes to, as the first test shows.
        val service = CappingDependencies.abTestService.value
        // Each test id, as a string, maps to the group the backend assigned: "7" to "a" and "8" to
        // "x".
        assertEquals(mapOf("7" to "a", "8" to "x"), runBlocking { service.getDefaultGroups() })
        runBlocking { service.forceGroup(7, "b"); service.forceGroup(8, "y") }
        // Both forced groups are kept, in the order 7 then 8, which is also the order they were
        // forced.
        assertEquals(Debugging(true, listOf(TargetAB(7, "b"), TargetAB(8, "y"))), service.getDebugging())
        backend.close()
    }
}
