/*
 * A Runnable that carries a selector, a target, two payloads and a flag, so that one class can
 * defer many different calls. run reads b, casts d, e and f to that branch's types, and forwards
 * them with c. Values 0 to 10 call a static helper each. Any other value runs a locked file lookup
 * and hands the callback either a file-backed writer or a PassThroughEventFilter.
 */
package androidx.camera.core.impl.utils.futures

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.v2_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdExpirationListener
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.metadata.EventMetadata
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.ironsource.sdk.controller.v_2
import com.vungle.ads.internal.network.TpatRequest
import com.vungle.ads.internal.network.TpatSender

import storage.batch.PassThroughEventFilter
import g2.FileHandler

import java.io.File

import w6.DeferrableHolder

/**
 * Runs one of several deferred calls; [b] selects which one and how [d], [e], [f] and [c] are used.
 */
class c_2 : Runnable {

    /**
     * The branch selector; it is read once per run.
     */
    @JvmField
    val b: Int

    /**
     * The target, which every branch passes first.
     */
    @JvmField
    val d: Any?

    @JvmField
    val c: Boolean

    /**
     * Cast per branch; a payload of the wrong class throws ClassCastException only when run
     * executes.
     */
    @JvmField
    val e: Any?

    @JvmField
    val f: Any?

    constructor(listener: v_2.s_2?, flag: Boolean, first: String?, second: String?) {
        // Fixed to 9, the branch that takes a listener and two strings.
        b = 9
        d = listener
        c = flag
        e = first
        f = second
    }

    /**
     * This constructor and the next two fill the same fields; they differ only in parameter order,
     * which keeps their JVM signatures distinct.
     */
    constructor(target: Any?, first: Any?, second: Any?, flag: Boolean, id: Int) {
        b = id
        d = target
        e = first
        f = second
        c = flag
    }

    constructor(target: Any?, first: Any?, flag: Boolean, second: Any?, id: Int) {
        b = id
        d = target
        e = first
        c = flag
        f = second
    }

    constructor(flag: Boolean, target: Any?, first: Any?, second: Any?, id: Int) {
        b = id
        c = flag
        d = target
        e = first
        f = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (b) {
            0 -> {
                val flag = c
                // A nullable cast lets a null payload through instead of throwing.
                val holder = f as DeferrableHolder<*>?
                Futures.h(d as CallbackToFutureAdapter.Completer<Any?>?, e, flag, holder)
            }
            1 -> {
                val properties = f as Map<String, Any?>?
                val flag = c
                EventServiceImpl.a(d as EventServiceImpl?, e as String?, properties, flag)
            }
            2 -> {
                val ad = e as MaxAd?
                val reward = f as MaxReward?
                v2_2.o(c, d as MaxAdListener?, ad, reward)
            }
            3 -> {
                val adView = e as MaxNativeAdView?
                val ad = f as MaxAd?
                v2_2.N(c, d as MaxNativeAdListener?, adView, ad)
            }
            4 -> {
                val adUnitId = e as String?
                val error = f as MaxError?
                v2_2.f(c, d as MaxAdListener?, adUnitId, error)
            }
            5 -> {
                val expiredAd = e as MaxAd?
                val newAd = f as MaxAd?
                v2_2.K(c, d as MaxAdExpirationListener?, expiredAd, newAd)
            }
            6 -> {
                val ad = e as MaxAd?
                val error = f as MaxError?
                v2_2.g(c, d as MaxAdListener?, ad, error)
            }
            7 -> {
                val adUnitId = e as String?
                val error = f as MaxError?
                v2_2.B(c, d as MaxNativeAdListener?, adUnitId, error)
            }
            8 -> {
                val metadata = f as EventMetadata?
                val flag = c
                SessionReportingCoordinator.a(
                    d as SessionReportingCoordinator?,
                    e as CrashlyticsReport.Session.Event?,
                    metadata,
                    flag
                )
            }
            9 -> {
                val first = e as String?
                val second = f as String?
                v_2.s_2.l(d as v_2.s_2?, c, first, second)
            }
            10 -> {
                val body = f as String?
                val flag = c
                TpatSender.a(d as TpatSender?, e as TpatRequest?, body, flag)
            }
            else -> {
                // This cast and the callback cast are non-null, so a null d or f throws
                // NullPointerException here.
                val persistence = d as com.datadog.android.core.internal.persistence.a_2
                val handler = e as FileHandler?
                val flag = c
                val callback = f as Function1<Any?, Any?>
                // The lock is held through the file lookup and the callback, so runs that share
                // persistence.l do not interleave, and the callback runs while the lock is held.
                synchronized(persistence.l) {
                    // c is passed to getWritableFile; a null handler yields null.
                    val writableFile: File? = handler?.getWritableFile(flag)
                    val metadataFile: File? =
                        if (writableFile != null) handler?.getMetadataFile(writableFile) else null
                    callback(
                        if (handler != null && writableFile != null) {
                            com.datadog.android.core.internal.persistence.b_2(
                                writableFile,
                                metadataFile,
                                persistence.e,
                                persistence.f,
                                persistence.i,
                                persistence.h
                            )
                        } else {
                            PassThroughEventFilter()
                        }
                    )
                }
            }
        }
    }
}
