/*
 * One listener object implements many callback interfaces and chooses its behaviour from the
 * integer kind, casting owner and payload to whatever types each callback needs. Most callbacks
 * forward straight to another method, with owner and payload as the leading arguments. A few hold
 * their own logic: consent-update outcomes, billing consume and SKU-detail responses, a component
 * factory that builds a VersionEntry from device and package facts, and Task continuations that
 * cache written config, record fetch status in preferences, chain a fetch, or run one realtime
 * connection attempt. If owner or payload has a type other than the one a callback expects, the
 * cast throws a ClassCastException.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.adapter2.VersionEntry
import app.billing.ActionFunction
import app.billing.CallbackRunnable
import app.onboarding.SplashInitAction
import app.ui2.ConsentManager
import callbacks.IndexedCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.chartboost.sdk.events.ShowEvent
import com.chartboost.sdk.impl.bl
import com.chartboost.sdk.impl.f2_2
import com.chartboost.sdk.impl.m0_2
import com.chartboost.sdk.impl.x2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.hm.admanagerx.utility.logEvent
import com.ogury.ad.internal.n9_2
import com.ogury.ad.internal.ne
import com.ogury.core.internal.datastore.datastore.OnDataStoreChangeListener
import consent.ConsentFlow
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.HashMap
import logging.LogHelper
import remoteconfig.ConfigCache
import remoteconfig.ConfigData
import remoteconfig.ConfigMetadata
import remoteconfig.FetchHandler
import remoteconfig.RealtimeClient
import yads.af
import yads.af0
import yads.e51
import yads.ek0
import yads.ew0
import yads.ff0
import yads.fw1
import yads.he2
import yads.if0
import yads.ig0
import yads.kb0
import yads.l73
import yads.mm1
import yads.mm3
import yads.oe2
import yads.of1
import yads.pf1
import yads.q20
import yads.re2
import yads.s83
import yads.sj3
import yads.t31
import yads.u31
import yads.w41
import yads.wp2
import yads.ws1
import yads.x31
import yads.ye_2
import yads.zv1

/** Listener adapter whose behaviour is selected by [kind]; [owner] and [payload] are the captured values. */
class CallbackAdapter(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val payload: Any?) : u31, wp2, ff0, of1, pf1, t31, fw1,
    ConsumeResponseListener, SkuDetailsResponseListener, ComponentFactory<Any>, bl.b_2, SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>, OnDataStoreChangeListener, ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener, UserMessagingPlatform.OnConsentFormLoadFailureListener,
    OnFailureListener {

    /**
     * Kind 2 casts payload to an int array. Every other kind casts it to a String and calls the
     * other overload.
     */
    override fun a(index: Int, source: l73, values: IntArray) = when (kind) {
        2 -> if0.a(owner as af0, payload as IntArray, index, source, values)
        else -> if0.a(owner as af0, payload as String, index, source, values)
    }

    override fun b(bitmap: Bitmap) {
        x31.a(owner as u31, payload as x31, bitmap)
    }

    override fun c(value: String) {
        zv1.a(owner as zv1, payload as String, value)
    }

    /**
     * Kinds 4, 5, 6, 7, 9, 10, 11 and 12 each pick the payload type to cast before the same call.
     * Kind 8 and every unlisted kind fall through to the q20 cast.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            4 -> kb0.a(owner as ye_2, payload as mm1, o as af)
            5 -> kb0.a(owner as ye_2, payload as ws1, o as af)
            6 -> kb0.a(owner as ye_2, payload as oe2, o as af)
            7 -> kb0.a(owner as ye_2, payload as List<*>, o as af)
            9 -> kb0.a(owner as ye_2, payload as s83, o as af)
            10 -> kb0.a(owner as ye_2, payload as he2, o as af)
            11 -> kb0.a(owner as ye_2, payload as ig0, o as af)
            12 -> kb0.a(owner as ye_2, payload as sj3, o as af)
            else -> kb0.a(owner as ye_2, payload as q20, o as af)
        }
    }

    /**
     * Even when the form fails to load, consent gathered earlier may still allow ads, so the flow
     * continues with onConsentReady. Otherwise the flow's fallback runs as a SplashInitAction.
     */
    override fun onConsentFormLoadFailure(loadError: FormError) {
        androidx.compose.material3.internal.b_2.C("loadConsentForm error: ", loadError.message, "CMP")
        val canRequestAds = (owner as ConsentManager).consentInformation.canRequestAds()
        val flow = payload as ConsentFlow
        if (canRequestAds) {
            flow.onConsentReady()
        } else {
            (flow.fallback as SplashInitAction).invoke()
        }
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        val activity = owner as Activity
        // The event records whether this is the first launch after an update, and the fallback
        // then runs whatever the FormError says.
        activity.logEvent("consent_form_error", AppUtils.isFirstLaunchAfterUpdate(activity))
        ((payload as ConsentFlow).fallback as SplashInitAction).invoke()
    }

    override fun onConsentInfoUpdateSuccess() {
        // Only the REQUIRED status passes true to the owner's action. Any other status passes
        // false.
        val required: Boolean = (payload as ConsentManager).consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        (owner as ActionFunction).invoke(required)
    }

    override fun onConsumeResponse(result: BillingResult, token: String) {
        // Response code 0 is the billing library's OK result. Only then is the purchase converted,
        // and the result is handed to a runnable posted on the main looper so it runs on the UI
        // thread. Any other code is only logged with its debug message.
        if (result.responseCode == 0) {
            val purchase = payload as Purchase
            val billingManager = owner as com.limerse.iap.b_2
            val purchaseInfo = billingManager.g(purchase)
            Handler(Looper.getMainLooper()).post(CallbackRunnable(billingManager, purchaseInfo, false, 1))
        } else {
            LogHelper.log(
                "Handling consumables : Error during consumption attempt -> ",
                result.debugMessage,
                "GoogleBillingService"
            )
        }
    }

    override fun onDataStoreChanged(key: String) {
        n9_2.a(owner as n9_2, payload as ne, key)
    }

    /**
     * Every failure reaches the stored callback as false. An exception thrown by that callback is
     * caught by runCatching and dropped.
     */
    override fun onFailure(exception: Exception) {
        val onResult = payload as (Boolean) -> Unit
        runCatching { onResult(false) }
    }

    override fun onSkuDetailsResponse(result: BillingResult, details: MutableList<SkuDetails>?) {
        val billingManager = owner as com.limerse.iap.b_2
        // Details are merged only on response code 0, but the payload's completion function is
        // invoked afterwards in every case, on the calling thread.
        if (result.responseCode == 0) {

            // The manager's own map is changed in place. New details overwrite entries with the
            // same sku, and entries from earlier queries stay.
            val skuDetailsMap = billingManager.l
            details?.let { list ->
                list.forEach {
                    skuDetailsMap[it.sku] = it
                }
            }

            // Each sku maps to its price string, and an entry stored with a null value yields null
            // here.
            val skuValueMap = skuDetailsMap.mapValues { (it.value as SkuDetails?)?.price }

            // Null prices are dropped so the posted map holds only sku-to-price pairs; for
            // example, {a: "$1", b: null} becomes {a: "$1"}.
            val safeValues = skuValueMap.mapNotNull { entry ->
                entry.value?.let { nonNullValue -> entry.key to nonNullValue }
            }.toMap()

            // Posting to the main looper means whatever consumes the price map runs on the UI
            // thread, after this callback returns.
            Handler(Looper.getMainLooper()).post(DispatchRunnable2(9, billingManager, safeValues))
        }
        (payload as Function0<*>).invoke()
    }

    /**
     * The component value is a VersionEntry named by the owner string. props.kind decides which
     * device or package fact becomes its value, and an unavailable fact gives an empty string.
     */
    override fun create(container: ComponentContainer): Any {
        val context = container.get(Context::class.java) as Context
        val props = payload as IndexedCallback
        return VersionEntry(owner as String, when (props.kind) {
            14 -> {
                val applicationInfo = context.applicationInfo
                // The target SDK level becomes its decimal string, for example "34".
                if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            15 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
            }
            16 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // Checks run in order, so a device reporting both television and watch features is
                // labelled "tv". Embedded is checked only from API 26, and a device matching
                // nothing gives "".
                when {
                    context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                    context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                    context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                    else -> if (sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded" else ""
                }
            }
            else -> {
                // A null installer gives "". Otherwise spaces and slashes become underscores, so
                // "a b/c" becomes "a_b_c".
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                if (installerPackageName != null) installerPackageName.replace(' ', '_').replace('/', '_') else ""
            }
        })
    }

    /**
     * Runs after a step that yields no value. The just-written data is stored as a completed task
     * under the cache's lock, so readers of cachedTask see it at once. A second completed task
     * with the same data is returned so the chain carries it on.
     */
    override fun then(result: Any?): Task<Any?> {
        val cache = owner as ConfigCache
        val data = payload as ConfigData
        result as Void?
        synchronized(cache) {
            cache.cachedTask = Tasks.forResult(data)
        }
        return Tasks.forResult<Any?>(data)
    }

    /**
     * Kind 19 forwards the show event. Every other kind forwards the x2 payload.
     */
    override fun a() {
        when (kind) {
            19 -> f2_2.a(owner as f2_2, payload as ShowEvent)
            else -> m0_2.a(owner as m0_2, payload as x2)
        }
    }

    override fun a(drawable: Drawable) {
        e51.a(owner as e51, payload as w41, drawable)
    }

    override fun a(o: Any?, ew: ew0) {
        (owner as kb0).a(payload as re2, o as af, ew)
    }

    override fun a(mm: mm3) {
        ek0.a(owner as ek0, payload as String, mm)
    }

    /**
     * Three continuations share this signature: kind 22 records the fetch outcome, kind 23 chains
     * a fetch, and any other kind handles one realtime connection attempt.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            22 -> {
                // Records the outcome of a fetch in the metadata preferences
                val handler = owner as FetchHandler
                val fetchTime = payload as Date
                // Success stores status -1 together with the fetch time. Throttling stores 2 and
                // any other exception stores 1, leaving the time unchanged. A failed task with no
                // exception writes nothing.
                if (task.isSuccessful) {
                    val metadata = handler.metadata
                    // Each edit is made while holding the metadata lock, so it cannot interleave
                    // with other code that holds the same lock.
                    synchronized(metadata.lock) {
                        metadata.prefs.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            val metadata = handler.metadata
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata = handler.metadata
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // The incoming task is returned unchanged, so later steps still see its original
                // result or exception.
                return task
            }
            23 -> {
                val params = payload as HashMap<String, String>
                // The completed task is passed on with the custom params, and the task returned by
                // fetch replaces this one in the chain.
                return (owner as FetchHandler).fetch(task, 0L, params)
            }
            else -> {
                // Realtime connection attempt: afterwards the connection is closed and either retried or reported as failed
                val client = owner as RealtimeClient
                val connectionTask = payload as Task<*>
                var responseCode: Int? = null
                var connection: HttpURLConnection? = null
                try {
                    // A failed connection task is rethrown as an IOException so it takes the same
                    // path as network errors: it is logged, responseCode stays null, and the
                    // attempt is treated as retryable.
                    if (!connectionTask.isSuccessful) {
                        throw IOException(connectionTask.exception)
                    }
                    // The flag is set under the client's lock before the connection is read and
                    // cleared in finally, so it is true only while this attempt is in progress.
                    synchronized(client) {
                        client.connectionRunning = true
                    }
                    connection = connectionTask.result as HttpURLConnection
                    val code = connection.responseCode
                    responseCode = code
                    // Only HTTP 200 resets the retry count to 8 and clears backoff before
                    // listening on the stream. The finally block closes the connection once
                    // listen() returns.
                    if (code == 200) {
                        synchronized(client) {
                            client.retriesRemaining = 8
                        }
                        client.metadata.setBackoff(0, ConfigMetadata.NO_BACKOFF)
                        client.startListening(connection).listen()
                    }
                } catch (e: IOException) {
                    Log.d(
                        "FirebaseRemoteConfig",
                        "Exception connecting to real-time RC backend. Retrying the connection...",
                        e
                    )
                } finally {
                    RealtimeClient.closeConnection(connection)
                    synchronized(client) {
                        client.connectionRunning = false
                    }
                    // Either no response code or a code the client treats as retryable moves the
                    // backoff forward from the client clock's current time.
                    val retryable = responseCode == null || RealtimeClient.isRetryable(responseCode)
                    if (retryable) {
                        client.updateBackoff(Date(client.clock.currentTimeMillis()))
                    }
                    // A non-retryable code other than 200 reports an error. For 403 the message
                    // comes from the error stream; other codes use the formatted text ending in
                    // the numeric status. A 200 or any retryable outcome schedules a reconnection
                    // instead.
                    if (!retryable && responseCode != 200) {
                        val message = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode
                        )
                        val errorMessage = if (responseCode == 403) RealtimeClient.readErrorMessage(connection!!.errorStream) else message
                        FirebaseRemoteConfigServerException(responseCode!!, errorMessage, FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR)
                        client.reportError()
                    } else {
                        client.retryConnection()
                    }
                }
                // The task always completes with null, so the outcome is visible only through the
                // client's state and callbacks.
                return Tasks.forResult<Any?>(null)
            }
        }
    }
}
