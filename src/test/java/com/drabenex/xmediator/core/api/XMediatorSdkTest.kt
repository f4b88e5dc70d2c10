package com.drabenex.xmediator.core.api

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.utils.XMediatorToggles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class XMediatorSdkTest {

    private fun <T> await(block: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun initializesAgainstTheBackendAndReportsEachNamedNetwork() {
        StandInBackend().use { backend ->
            backend.toggles.add("isCappingEnabled")
            backend.tell(StandInBackend.Network("missing", "com.example.NoSuchNetwork", mapOf("app_id" to "1")))
            System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

            // A key the backend refuses: the request fails and the SDK stays uninitialized.
            var failed: InitResult? = null
            XMediatorSdk.initialize(activity, "", InitSettings(), { failed = it })
            assertEquals(InitResult.Error.RequestFailed, await { failed })
            assertFalse(XMediatorSdk.isInitialized())

            var result: InitResult? = null
            var mediation: MediationResult? = null
            val settings = InitSettings(consentInformation = ConsentInformation(hasUserConsent = true))
            XMediatorSdk.initialize(activity, "app-key", settings, { result = it }, { mediation = it })

            assertTrue(await { result } is InitResult.Success<*>)
            assertTrue(XMediatorSdk.isInitialized())
            assertTrue(XMediatorToggles.isCappingEnabled())
            val sent = backend.requests.last { it.first == "/xmediator/init" }.second
            assertEquals("app-key", sent.get("appKey").asString)
            assertTrue(sent.get("hasUserConsent").asBoolean)
            // A network whose class is not in the app fails alone; the result names it.
            val network = await { mediation }.networks.single() as NetworkInitResult.Failure
            assertEquals("missing", network.name)
            assertEquals("InvalidClassname", network.error.message)
        }
    }
}
