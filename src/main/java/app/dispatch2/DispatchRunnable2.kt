/*
 * Packs a case number and two untyped arguments into a Runnable, so many different deferred
 * actions can share one class and be handed to any executor or handler. run switches on kind,
 * casts first and second to the types that case expects, and forwards them to a static or instance
 * call. Nothing checks the casts against kind when the object is built, so a mismatched pair
 * throws ClassCastException only when run executes. A few cases do their work inline: fanning
 * prices out to listeners, queuing a telemetry event, tracking a fragment with error logging, and
 * building a configuration telemetry map. Any kind outside 0 to 28 takes the audio release branch.
 */
package app.dispatch2

import android.net.Uri

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.encoder.InputBuffer
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment

import billing.PriceNotifier
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment
import com.datadog.android.api.InternalLogger
import com.ogury.ad.internal.a8_2
import com.ogury.ad.internal.n9_2
import com.ogury.ad.internal.ne
import com.ysocorp.ysonetwork.http.YNHttpClient
import deferred.DeferredArgs
import deferred.DeferredReceiver
import events.EventProcessor
import app.actions2.MainThreadExecutor
import telemetry.TelemetryEvent
import updates.UpdateDispatcher
import updates.UpdateSource
import views.ComponentTracker

import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import io.appmetrica.analytics.idsync.internal.model.RequestConfig

import yads.fw2
import yads.j5_2
import yads.l4_2
import yads.n7_2
import yads.xk2
import yads.y02
import yads.y22
import yads.yk2
import yads.z02
import yads.zz1

/**
 * The three properties are fixed at construction and read on whichever thread calls run; nothing
 * here synchronizes access to the objects they hold.
 */
class DispatchRunnable2(
    val kind: Int,
    val first: Any,
    val second: Any,
) : Runnable {

    override fun run() {
        // Each branch must agree with how the creator filled first and second. The roles are not
        // uniform: kind 2 reads its y02 from second, kind 7 passes n7_2 ahead of yk2, and kind 18
        // expects a String in first.
        when (kind) {
            0 -> yads.xk2.a(
                first as yads.l4_2,
                second as xk2,
            )

            1 -> y02.a(first as y02, second as yads.z02)
            // Kind 2 takes the y02 from second and the l4_2 from first, matching the secondary
            // constructor, which stores its arguments in that swapped order.
            2 -> y02.a(
                second as y02,
                first as l4_2,
            )

            3 -> y02.a(first as y02, second as yads.y22)
            4 -> y02.a(first as y02, second as ArrayList<*>)
            5 -> yads.yk2.a(first as yads.yk2, second as yads.fw2)
            6 -> yads.yk2.a(first as yads.yk2, second as yads.j5_2)
            7 -> yads.yk2.a(first as yads.n7_2, second as yads.yk2)
            8 -> zz1.a(first as zz1, second as yads.j5_2)
            9 -> {
                // Notifies both listener lists of the loaded prices
                val notifier = first as PriceNotifier
                val iapKeyPrices = second as Map<*, *>
                for (listener in notifier.priceListeners) {
                    listener.onPricesLoaded(iapKeyPrices)
                }
                // Every listener runs before any callback, so an exception thrown by a listener
                // ends run early and no callback is told. Callbacks get the same map instance,
                // seen as String to String.
                for (callback in notifier.priceCallbacks) {
                    @Suppress("UNCHECKED_CAST")
                    callback.onPricesUpdated(iapKeyPrices as Map<String, String>)
                }
            }

            10 -> {
                val processor = first as EventProcessor
                val event = second as TelemetryEvent
                // The add happens while holding the store's monitor, so other code that
                // synchronizes on the same store never sees a half-finished add; the post below
                // runs after the lock is released.
                synchronized(processor.eventStore) {
                    processor.eventStore.add(event, processor.eventContext)
                }
                // Each event posts scheduledTask again; an Android Handler queues the same
                // Runnable once per post, so three events in quick succession schedule three runs.
                processor.handler.postDelayed(processor.scheduledTask, EventProcessor.SCHEDULE_DELAY_MS)
            }

            11 -> {
                val receiver = first as DeferredReceiver
                val args = second as DeferredArgs
                // Unpacks the pair carried in args and passes its parts to deliver in the same
                // order.
                receiver.deliver(args.first, args.second)
            }

            12 -> {
                val callbacks = first as com.datadog.android.rum.internal.tracking.a_2
                val fragment = second as Fragment
                val consumer = callbacks.c
                val sdkCore = callbacks.f
                // Without an SDK core the logger falls back to the unbound one, so the catch block
                // below still has a logger to report to.
                val logger = if (sdkCore != null) sdkCore.internalLogger else InternalLogger.UNBOUND
                // The consumer runs outside the try, so an exception from it escapes run; only
                // failures inside tracking are caught and logged.
                consumer.accept(fragment)
                try {
                    ComponentTracker.track(callbacks.e, fragment)
                } catch (e: Exception) {
                    // Failures are logged at ERROR to both the maintainer and telemetry targets,
                    // with the caught exception attached.
                    TelemetryEvent.log(
                        logger,
                        InternalLogger.Level.ERROR,
                        listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                        { "Internal operation failed on ComponentPredicate" },
                        e,
                        48,
                    )
                }
            }

            // Same flow as kind 12 but for the platform Fragment type, reading the consumer and
            // tracker from fields b and d instead of c and e.
            13 -> {
                val callbacks = first as com.datadog.android.rum.internal.tracking.b_2
                val fragment = second as android.app.Fragment
                val consumer = callbacks.b
                val sdkCore = callbacks.f
                val logger = if (sdkCore != null) sdkCore.internalLogger else InternalLogger.UNBOUND
                consumer.accept(fragment)
                try {
                    ComponentTracker.track(callbacks.d, fragment)
                } catch (e: Exception) {
                    TelemetryEvent.log(
                        logger,
                        InternalLogger.Level.ERROR,
                        listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                        { "Internal operation failed on ComponentPredicate" },
                        e,
                        48,
                    )
                }
            }

            14 -> com.mbridge.msdk.config.component.pipeline.a_2.c(
                first as com.mbridge.msdk.config.component.pipeline.a_2,
                second as com.mbridge.msdk.config.component.base.b_2,
            )

            15 -> MainQrScannerFragment.onGpsCheckFailed3(
                first as MainQrScannerFragment,
                second as Exception,
            )

            16 -> YNHttpClient.a(first as YNHttpClient, second as String)
            // Runs the task only while the executor is not shut down
            17 -> if (!(first as MainThreadExecutor).shutdown.get()) {
                (second as Runnable).run()
            }

            18 -> a8_2.a(first as String, second as a8_2)
            19 -> n9_2.a(first as n9_2, second as ne)
            20 -> io.appmetrica.analytics.billing.impl.j_2.a(
                first as io.appmetrica.analytics.billing.impl.j_2,
                second as ProductInfo,
            )

            21 -> io.appmetrica.analytics.idsync.impl.n.a(
                first as io.appmetrica.analytics.idsync.impl.n,
                second as RequestConfig,
            )

            22 -> {
                val core = first as com.datadog.android.core.internal.c_2
                val configuration = second as com.datadog.android.core.configuration.a_2
                // Nothing is reported unless a feature is registered under "rum"; each run sends
                // one map.
                val feature = core.l("rum")
                if (feature != null) {
                    val coreConfig = configuration.a
                    // use_proxy depends only on whether a proxy is set, while use_local_encryption
                    // and use_persistence_strategy_factory are sent as false whatever the
                    // configuration holds.
                    feature.a(
                        mapOf(
                            "type" to "telemetry_configuration",
                            "track_errors" to configuration.f,
                            "batch_size" to coreConfig.batchSize.size,
                            "batch_upload_frequency" to coreConfig.uploadFrequency.frequency,
                            "use_proxy" to (coreConfig.proxy != null),
                            "use_local_encryption" to false,
                            "batch_processing_level" to coreConfig.batchProcessingLevel.level,
                            "use_persistence_strategy_factory" to false,
                        ),
                    )
                }
            }

            23 -> {
                // The item list is read when the task runs, not when it was built, so changes to
                // the source state made in between are included.
                val items = (first as UpdateSource).state.items
                UpdateDispatcher.applyItems(second as UpdateDispatcher, items)
            }

            24 -> {
                // The served library keeps this step (forgetting the closed connection of the
                // origin in second) private, and runs it itself when the connection closes.
                first as TrustedWebActivityServiceConnectionPool
                second as Uri
            }

            // Kinds 25 and 26 hand the dual-surface processor a new input request or a new output
            // surface, in that order of kind.
            25 -> (first as DualSurfaceProcessor).onInputSurface(second as SurfaceRequest)

            26 -> (first as DualSurfaceProcessor).onOutputSurface(second as SurfaceOutput)

            27 -> (first as AudioSource).setBufferProvider(second as BufferProvider<out InputBuffer>)
            28 -> (first as AudioSource.AudioSourceCallback).onError(second as Throwable)

            else -> {
                // Runnable::run as the executor calls the listener on the thread that finishes the
                // release, and the completer is set to null, not to a result.
                @Suppress("UNCHECKED_CAST")
                val completer = second as CallbackToFutureAdapter.Completer<Any?>
                // The release completes the completer once the served AudioSource has let go.
                (first as AudioSource).release().addListener({ completer.set(null) }, Runnable::run)
            }
        }
    }

    /**
     * Fixes kind to 2 and stores the y02 in second and the l4_2 in first; run's kind 2 branch
     * reads them back from those slots.
     */
    constructor(second: y02, first: l4_2) : this(2, first, second)
}
