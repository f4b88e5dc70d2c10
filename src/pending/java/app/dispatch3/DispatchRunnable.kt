/*
 * Lets one Runnable type carry many different deferred calls by storing up to five untyped
 * arguments plus an integer selector. run() switches on kind. Kind 0 fetches a JSON document over
 * HTTP, stores one string field in a shared Ref holder, and then signals a Condition so a thread
 * blocked on the matching ReentrantLock can read that holder. Every other kind casts the five
 * stored fields to the target's parameter types and passes them to a single static method. The
 * creator must store arguments whose types match the chosen kind, or run() throws
 * ClassCastException.
 */
package app.dispatch3

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.work.WorkRequest
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater

import com.applovin.impl.H_2
import com.applovin.impl.a3_2
import com.applovin.impl.e3
import com.applovin.impl.f1_2
import com.applovin.impl.i6_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.p2_2
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinAd
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.ChartboostError
import com.chartboost.sdk.impl.y3_2
import com.facebook.appevents.e_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ironsource.ae_2
import com.ironsource.f5_2
import com.ironsource.ge_2
import com.ironsource.ie
import com.ironsource.oe_2
import com.ironsource.qb
import com.tappx.bitmaps.a1_2
import com.tappx.bitmaps.c1_2
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.internal.ui.VungleWebClient
import com.vungle.ads.internal.ui.view.WebViewAPI
import com.ysocorp.ysonetwork.YNManager
import com.ysocorp.ysonetwork.enums.YNEnumPlacementType

import io.bidmachine.ads.networks.mraid.MraidBannerAd
import io.bidmachine.ads.networks.mraid.MraidFullScreenAd
import io.bidmachine.ads.networks.mraid.MraidParams
import io.bidmachine.unified.UnifiedBannerAdCallback
import io.bidmachine.unified.UnifiedFullscreenAdCallback

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets

import kotlinx.serialization.json.c_2

import org.json.JSONObject

/**
 * Shared runnable that forwards its captured arguments to one of several callbacks, chosen by [kind].
 */
class DispatchRunnable(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?,
    val kind: Int
) : Runnable {

    // The string argument is passed last but stored as the third argument.
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        fourthArg: Any?,
        fifthArg: Any?,
        thirdArg: String?,
        kind: Int
    ) : this(firstArg, secondArg, thirdArg, fourthArg, fifthArg, kind)

    // The string argument is passed second but stored as the third argument.
    constructor(
        firstArg: Any?,
        thirdArg: String?,
        secondArg: Any?,
        fourthArg: Any?,
        fifthArg: Any?,
        kind: Int
    ) : this(firstArg, secondArg, thirdArg, fourthArg, fifthArg, kind)

    /**
     * Runs on whatever thread the Runnable is posted to; kind 0 does network I/O there, so it
     * should not be posted to the main thread.
     */
    override fun run() {
        // Kinds 0 through 13 have explicit branches; any other value, including a negative one,
        // falls through to the last branch and is treated as the full-screen MRAID call.
        when (kind) {
            0 -> {
                // Kind 0 expects the URL, a result holder, the JSON key, the lock and a Condition
                // created from that same lock; the generic cast on the holder is unchecked, so
                // only the Ref type itself is verified.
                val url = firstArg as URL
                val result = secondArg as Ref.ObjectRef<String?>
                val key = thirdArg as String
                val lock = fourthArg as ReentrantLock
                val condition = fifthArg as Condition

                val urlConnection = url.openConnection()
                // The instrumented wrapper is cast to HttpURLConnection so it can be disconnected
                // in finally; a non-HTTP URL fails this cast before the try block is entered.
                val connection = FirebasePerfUrlConnection.instrument(urlConnection) as HttpURLConnection
                try {
                    val streamReader = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8))
                    // The reader decodes the body as UTF-8, and the text returned here is parsed
                    // as one JSON object below.
                    val response = e_2.A(streamReader)
                    connection.inputStream.close()

                    // optString does not throw on a missing key, so result.element is set whenever
                    // the body parses. For example, the body {"k":"abc"} with key "k" stores
                    // "abc".
                    result.element = JSONObject(response).optString(key)
                } catch (e: Exception) {
                    // Network, stream or JSON errors leave result.element as it was before the
                    // call. The log tag is the navigator class's name, and a generic message is
                    // used when the exception has none.
                    Log.d(PermissionSettingsNavigator::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    // Wake up the thread waiting for the key lookup, whatever the outcome.
                    connection.disconnect()
                    // Condition.signal may only be called while holding its lock, which withLock
                    // guarantees; it wakes a single waiter, which should then read result.element.
                    lock.withLock { condition.signal() }
                }
            }

            // Stored third and second arguments are passed in swapped order, so the string stored
            // third comes before the one stored second.
            1 -> y3_2.a(
                firstArg as y3_2,
                thirdArg as String,
                secondArg as String,
                fourthArg as StartCallback,
                fifthArg as ChartboostError
            )

            // The arguments are passed in stored order.
            2 -> DefaultAudioSink.a(
                firstArg as AudioTrack,
                secondArg as AudioSink.Listener,
                thirdArg as Handler,
                fourthArg as AudioSink.AudioTrackConfig,
                fifthArg as ConditionVariable
            )

            // As in kind 1, the string stored third is passed before the object stored second.
            3 -> WorkerUpdater.a(
                firstArg as WorkManagerImpl,
                thirdArg as String,
                secondArg as OperationImpl,
                fourthArg as Function0<Unit>,
                fifthArg as WorkRequest
            )

            4 -> f1_2.a(
                firstArg as f1_2,
                secondArg as View,
                thirdArg as FrameLayout,
                fourthArg as ViewTreeObserver,
                fifthArg as H_2
            )

            // The string stored third is passed before the object stored second.
            5 -> i6_2.f(
                firstArg as i6_2,
                thirdArg as String,
                secondArg as a3_2,
                fourthArg as Activity,
                fifthArg as MaxAdFormat
            )

            // Both map casts are unchecked; only the Map type is verified at runtime, not the key
            // or value types.
            6 -> MediationServiceImpl.h(
                firstArg as MediationServiceImpl,
                secondArg as e3,
                thirdArg as Map<String, Object>,
                fourthArg as Map<String, Object>,
                fifthArg as Activity
            )

            7 -> p2_2.a(
                firstArg as p2_2,
                secondArg as Lifecycle,
                thirdArg as AppLovinAd,
                fourthArg as ViewGroup,
                fifthArg as Activity
            )

            // The third and fifth arguments are both cast to Context and may be the same object.
            8 -> oe_2.b(
                firstArg as oe_2,
                secondArg as ge_2,
                thirdArg as Context,
                fourthArg as ie,
                fifthArg as Context
            )

            // The call goes through the nested a member of qb rather than a method on qb itself.
            9 -> qb.a.c(
                firstArg as ae_2,
                secondArg as LevelPlayInitRequest,
                thirdArg as Context,
                fourthArg as f5_2,
                fifthArg as LevelPlayInitListener
            )

            10 -> c1_2.a(
                firstArg as c1_2,
                secondArg as Activity,
                thirdArg as String,
                fourthArg as Bundle,
                fifthArg as a1_2.a_2
            )

            // The string stored third is passed second, ahead of the stored second argument.
            11 -> VungleWebClient.e(
                firstArg as WebViewAPI.MraidDelegate,
                thirdArg as String,
                secondArg as c_2,
                fourthArg as VungleWebClient,
                fifthArg as WebView
            )

            // From here to the end, the string stored third is passed as the last parameter.
            12 -> YNManager.b(
                firstArg as YNManager,
                secondArg as YNManager.YNRequest,
                fourthArg as Activity,
                fifthArg as YNEnumPlacementType,
                thirdArg as String
            )

            // The fourth and fifth arguments move up one position, filling the slots vacated by
            // the string.
            13 -> MraidBannerAd.c(
                firstArg as MraidParams,
                secondArg as UnifiedBannerAdCallback,
                fourthArg as MraidBannerAd,
                fifthArg as Context,
                thirdArg as String
            )

            else -> MraidFullScreenAd.a(
                firstArg as MraidFullScreenAd,
                secondArg as MraidParams,
                fourthArg as Context,
                fifthArg as UnifiedFullscreenAdCallback,
                thirdArg as String
            )
        }
    }
}
