package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.di.CoreDependencies
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.startedAgainst
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/** The init answer's networks start through the first commit's AdapterLoader and NetworkInitJob. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.mediation"]) // an SDK sandbox of its own
class NetworkInitTest {
    /** A network that is not up until started; its SDK throws where its parameters say so. */
    class StartingNetwork : MediationNetwork by StandInNetwork() {
        override suspend fun isInitialized(adapterInitData: Map<String, Any?>, context: Context) = false.success()

        override suspend fun initialize(adapterInitData: Map<String, Any?>, context: Context, activity: WeakReference<Activity>): Either<AdapterLoadError, Unit> {
            started += adapterInitData
            check(adapterInitData["throw"] != true) { "network SDK crashed" }
            return Unit.success()
        }

        companion object { val started = java.util.Collections.synchronizedList(mutableListOf<Map<String, Any?>>()) }
    }

    @Test
    fun aStartedNetworkIsRecordedReadyOneAlreadyUpIsNotStartedAndACrashFailsAlone() {
        val backend = StandInBackend()
            .tell(StandInBackend.Network("starting", StartingNetwork::class.java.name, mapOf("key" to "k1")))
            .tell(StandInBackend.Network("crashing", StartingNetwork::class.java.name, mapOf("throw" to true)))
            .tell(StandInBackend.Network("up", StandInNetwork::class.java.name))
        XMediatorSdk.setConsentInformation(ConsentInformation(hasUserConsent = true))
        startedAgainst(backend, Robolectric.buildActivity(Activity::class.java).setup().get()) {
            awaitOnMain { XMediatorSdk.networks.keys.takeIf { it.containsAll(listOf("starting", "up")) && StartingNetwork.started.size == 2 } }
            // Started with its parameters and the consent; its start time is recorded as the network ready.
            val starting = StartingNetwork.started.first { it["key"] == "k1" }
            assertEquals(true, starting["com_drabenex_xmediator_has_user_consent"])
            // The network that was up already was not started again, and the crash left its network out.
            assertEquals(listOf("starting"), CoreDependencies.statsRecorder.getNetworkNames())
            assertEquals(setOf("starting", "up"), XMediatorSdk.networks.keys.toSet())
        }
    }
}
