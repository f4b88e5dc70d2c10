/*
 * Adapts one object to many callback interfaces. Each override casts target to the type its role
 * needs, and kind picks the branch where one method serves several roles. The constructor pair is
 * the only state, so an instance must be built with a target matching the interface it is handed
 * to, otherwise the cast throws ClassCastException. The roles include transfer progress, Play
 * services task results and failures, consent errors, future completers, media player listener
 * events, accessibility changes and App Check token continuation.
 */
package app.scanner

import app.actions2.CallbackDispatcher
import app.appcheck.AppCheckTokenProvider
import app.appcheck.AppCheckTokenResult
import app.billing.ActionFunction
import app.ui.DialogClickListener
import app.listeners.ConsentDismissListener
import app.progress.ProgressListener
import app.transfer.TransferRequest
import app.ui2.ActionLambda
import app.ui2.BitmapNotifier
import app.ui2.LocationResultHandler
import app.ui2.LocationManager2
import app.ui2.WaterfallResultMapper
import app.popup.PopupHelper
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.R as MaterialR
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.FirebaseException
import android.app.Dialog
import android.location.LocationManager
import android.util.Log
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.core.impl.utils.futures.Futures
import android.text.InputType
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.FlagSet
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.Tracks
import androidx.media3.common.util.ListenerSet
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.location.impl.u_2

internal class SwitchingCallback(
    val target: Any,
    val kind: Int
)
    : OnSuccessListener<Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    OnFailureListener,
    ProgressListener,
    OnCompleteListener<Any?>,
    FunctionWithThrowable<LocationManager, Any?>,
    Continuation<Any?, Any?>,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    ListenerSet.Event<Player.Listener>,
    ListenerSet.IterationFinishedEvent<Player.Listener> {

    override fun onProgress(total: Long, current: Long) {
        val task = (target as TransferRequest).task
        if (task == null) {
            return
        }
        // A total of -1 or 0 yields -1 as the percent; otherwise, for example, current 50 of total
        // 200 gives 25.0.
        val percent: Float = if (total == -1L || total == 0L) -1.0f else (100.0f * current.toFloat()) / total.toFloat()
        val progress = task.progress
        progress.bytesTransferred = current
        progress.percent = percent
        // The handler is told only when the total differs from the one stored on the task, so
        // repeated callbacks with the same total send no message.
        if (total != task.totalBytes) {
            task.totalBytes = total
            val handler = task.handler
            // For a total of 4294967301 the two arguments are 1 and 5.
            if (handler != null) {
                // Message 10 carries the total length split into its high and low 32 bits.
                handler.obtainMessage(10, (total shr 32).toInt(), total.toInt(), task).sendToTarget()
            }
        }
    }

    override  fun apply(locationManager: LocationManager) : Any? =
        u_2.a(this.target as u_2, locationManager)

    /**
     * Each kind forwards one release or fetch future's outcome to the completer; the returned
     * string only labels the future for debugging. Kind 24 deinitialises the camera repository, 25
     * fetches LiveDataObservable data, and any other kind releases an AudioSource.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (this.kind) {
        24 -> {
            Futures.propagate((this.target as CameraRepository).deinit() as com.google.common.util.concurrent.ListenableFuture<Any?>, completer)
            "CameraRepository-deinit"
        }
        25 -> {
            Futures.propagate((this.target as LiveDataObservable<Any?>).fetchData(), completer)
            "LiveDataObservable-fetch"
        }
        else -> {
            Futures.propagate((this.target as AudioSource).release() as com.google.common.util.concurrent.ListenableFuture<Any?>, completer)
            "AudioSource-release"
        }
    }

    /**
     * Called once listeners have had a round of events; the accumulated flags are wrapped into
     * Player.Events for the target player.
     */
    override fun invoke(listener: Player.Listener, flags: FlagSet) {
        listener.onEvents(this.target as SimpleBasePlayer, Player.Events(flags))
    }

    /**
     * Kind 27 reports new tracks; every other kind treats target as media metadata.
     */
    override fun invoke(listener: Player.Listener) {
        when (this.kind) {
            27 -> listener.onTracksChanged(this.target as Tracks)
            else -> listener.onMediaMetadataChanged(this.target as MediaMetadata)
        }
    }

    override  fun onComplete(task: Task<Any?>) {
        val activity = this.target as FragmentActivity
        // A finishing or destroyed activity gets no dialog and no log.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // A successful task with a null result is logged as a failure, and then the logged
        // exception is null.
        if (task.isSuccessful && task.result != null) {
            // The result must be a String or the cast throws.
            val result = task.result as String
            val alertDialog: Dialog = AlertDialog.Builder(
                ContextThemeWrapper(
                    activity,
                    MaterialR.style.MaterialAlertDialog_Material3
                )
            ).setTitle("Firebase Installation ID").setMessage(result)
                .setPositiveButton(activity.getString(R.string.ok), DialogClickListener(5))
               .setCancelable(true)
                .create()
            alertDialog.show()
            return
        }
        Log.e("FirebaseUtils", "Failed to get Firebase Installation ID", task.exception)
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        // Kind 4 reports false to its action function and stops; every other kind passes the error
        // to a consent dismiss listener.
        when (this.kind) {
            4 -> {
                androidx.compose.material3.internal.b_2.C("Failed to refresh privacy options status: ", error.message, "CMP")
                val refreshed = false
                (this.target as ActionFunction).invoke(refreshed)
                return
            }
        }
        androidx.compose.material3.internal.b_2.C(
            "Consent info update failed before privacy options: ",
            error.message,
            "CMP"
        )
        (this.target as ConsentDismissListener).onConsentFormDismissed(error)
    }

    override fun onFailure(exc: Exception) {
        // Kinds 7 and 12 only signal the failure to their targets, 12 by passing a null bitmap;
        // exc is used only by the location branch.
        when (this.kind) {
            7 -> {
                (this.target as AnimationEndListener).invoke()
            }
            12 -> {
                (this.target as BitmapNotifier).invoke(null)
            }
            else -> {
                androidx.compose.material3.internal.b_2.C(
                    "Error requesting location updates: ",
                    exc.message,
                    "LocationManager"
                )
                // Clears the same in-progress flag that a received fix clears, then reports a
                // fixed message if an error listener is set.
                val locationManager2 = this.target as LocationManager2
                locationManager2.updateInProgress = false
                val listener = locationManager2.errorListener
                listener?.notifyError("Error getting location updates")
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // Kinds 14 and 15, and kinds 10 and 18, go to the same target types. Any kind not listed
        // falls to a plain result function.
        when (this.kind) {
            // Kinds 0 to 2 are the scanner's GPS and result callbacks, kept as functions.
            0, 1, 2 -> (this.target as (Any?) -> Unit).invoke(result)
            // Casting to Any throws when result is null, so kind 3 needs a non-null result.
            3 -> (this.target as CallbackDispatcher).invoke(result as Any)
            6 -> (this.target as ActionFunction).invoke(result)
            9 -> (this.target as (Any?) -> Unit).invoke(result)
            10 -> (this.target as ActionLambda).invoke(result)
            11 -> (this.target as WaterfallResultMapper).invoke(result)
            14 -> (this.target as LocationResultHandler).invoke(result)
            15 -> (this.target as LocationResultHandler).invoke(result)
            18 -> (this.target as ActionLambda).invoke(result)
            else -> (this.target as (Any?) -> Unit).invoke(result)
        }
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val helper = this.target as PopupHelper
        val textView = helper.autoCompleteTextView
        // Only a text view that takes no typed input is affected. When touch exploration turns on,
        // the target view is hidden from accessibility services; when it turns off, the view is
        // exposed again.
        if (textView != null && textView.inputType == InputType.TYPE_NULL) {
            ViewCompat.setImportantForAccessibility(
                helper.targetView,
                if (enabled) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
            )
        }
    }

    override  fun then(task: Task<Any?>): Any? {
        val provider = this.target as AppCheckTokenProvider
        val cachedToken = provider.cachedToken
        // The cached token is reused while it stays valid for more than five more minutes.
        return if (cachedToken != null && (cachedToken.receivedAtMillis + cachedToken.expiresInMillis) - System.currentTimeMillis() > 300000L) {
            // The token is read again and checked non-null before use; checkNotNull throws if it
            // became null.
            val latestToken = provider.cachedToken
            Preconditions.checkNotNull(latestToken)
            Tasks.forResult(AppCheckTokenResult(latestToken!!.token as String, null))
        } else {
            // Without a usable cached token the task still succeeds, with a fixed token string
            // paired with a FirebaseException rather than a failed task.
            Tasks.forResult(
                AppCheckTokenResult("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", Preconditions.checkNotNull(
                    FirebaseException("No AppCheckProvider installed.")
                )))
        }
    }
}
