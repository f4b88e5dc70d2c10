/*
 * Installs gesture tracking on a window by wrapping its current Window.Callback in a
 * WindowCallback that feeds events to a GestureDetectorCompat driven by a GesturesListener. The
 * listener holds the window and context only through weak references. Equality and hashing compare
 * the provider array by content but the predicate only by class, so trackers holding different
 * predicate instances of the same class count as equal.
 */
package app.gestures

import android.content.Context
import android.view.Window
import androidx.core.view.GestureDetectorCompat
import app.logging.InternalLogger
import app.request.GestureHolder
import app.sdk.SdkCore
import tracking.InteractionPredicate
import tracking.TargetAttributesProvider
import com.datadog.android.rum.internal.instrumentation.gestures.GesturesListener
import com.datadog.android.rum.internal.instrumentation.gestures.WindowCallback
import java.lang.ref.WeakReference

internal class DatadogGesturesTracker(
    private val targetAttributesProviders: Array<TargetAttributesProvider>,
    private val interactionPredicate: InteractionPredicate,
    private val internalLogger: InternalLogger
) :
    WindowInitializer {

    override fun initialize(window: Window?, context: Context, sdkCore: SdkCore) {
        if (window == null) {
            return
        }
        // A window with no callback gets a NoOpWindowCallback, so the wrapper is always given a
        // non-null original callback.
        val originCallback = window.callback ?: NoOpWindowCallback()
        val gestureDetectorListener = GesturesListener(
            sdkCore,
            WeakReference(window),
            targetAttributesProviders,
            interactionPredicate,
            WeakReference(context),
            internalLogger
        )
        val gestureDetector = GestureDetectorCompat(context, gestureDetectorListener)
        val customWindowCallback =
            WindowCallback(
                window,
                sdkCore,
                originCallback,
                GestureHolder().apply {
                    listener = gestureDetectorListener
                    detector = gestureDetector
                },
                interactionPredicate,
                targetAttributesProviders,
                internalLogger
            )
        // This replaces the callback, so the window's events now pass through the wrapper. Calling
        // initialize again on the same window wraps the wrapper, because the current callback
        // becomes the new origin.
        window.callback = customWindowCallback
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DatadogGesturesTracker

        if (!targetAttributesProviders.contentEquals(other.targetAttributesProviders)) return false
        // Only the predicate's class is compared, which matches hashCode using only the class
        // hash.
        if (this.interactionPredicate.javaClass != other.interactionPredicate.javaClass) return false

        return true
    }

    override fun hashCode(): Int {
        var result = targetAttributesProviders.contentHashCode() + 544
        // This works out to classHash + 32 * result. For example, an empty provider array has a
        // content hash of 1, so result is 545 and the final value is classHash + 17440.
        result = interactionPredicate.javaClass.hashCode() + result * 31 + result
        return result
    }

    override fun toString(): String {
        return "DatadogGesturesTracker(${targetAttributesProviders.joinToString()})"
    }
}
