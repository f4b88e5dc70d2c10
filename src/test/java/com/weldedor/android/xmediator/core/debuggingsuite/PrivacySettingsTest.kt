/*
 * Starts a fresh SDK with set consent values and one network, then opens the suite's privacy
 * screen. It checks that screen's count of networks no CMP vendor id covers and the consent flags
 * it shows, with "N/D" for values not given.
 */
package com.weldedor.android.xmediator.core.debuggingsuite

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The privacy screen opened from the suite: the app's consent values and the networks no CMP vendor id covers. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.api", "com.weldedor.android.xmediator.core.debuggingsuite.privacy"]) // a fresh SDK on its own backend
class PrivacySettingsTest : SuiteTest() {
    @Test
    fun theConsentValuesAndUninformedNetworksAreShown() {
        // The only network is "plain", so it is the one vendor counted below.
        val backend = StandInBackend().tell(StandInBackend.Network("plain", StandInNetwork::class.java.name))
        System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
        // hasUserConsent true and doNotSell false appear below as "true" and "false".
        // Child-directed and the TC string are not given.
        XMediatorSdk.initialize(activity, "app-key", InitSettings(consentInformation = ConsentInformation(hasUserConsent = true, doNotSell = false)))
        await { XMediatorSdk.networks["plain"] }

        XMediatorSdk.openDebuggingSuite(activity)
        next(LoomitDebuggingSuiteActivity::class.java).findViewById<View>(R.id.privacySettings).performClick()
        val privacy = next(PrivacySettingsActivity::class.java)
        fun text(id: Int) = privacy.findViewById<TextView>(id).text.toString()
        // ifEmpty waits until the count is filled. It is 1, for the one network "plain".
        assertEquals("1 vendors not informed", await { text(R.id.unsupportedVendors).ifEmpty { null } })
        // The values are read in this order: user consent, US privacy (from doNotSell),
        // child-directed, TC string. The last two were not given.
        assertEquals(listOf("true", "false", "N/D", "N/D"), listOf(text(R.id.x3m_has_user_consent_flag), text(R.id.x3m_us_privacy_flag), text(R.id.x3m_child_directed_flag), text(R.id.x3m_tcstring)))
        backend.close()
    }
}
