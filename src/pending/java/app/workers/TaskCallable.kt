/*
 * Runs one of eleven unrelated jobs chosen by taskType (0 to 9 plus a default), casting firstArg
 * and secondArg to the types that job needs. A mismatched argument pair throws ClassCastException.
 * Most branches hand both arguments to a static helper and return its result. Cases 1, 2 and 5
 * return null after writing settings, writing a file or publishing a result. Case 6 starts a
 * messaging service and returns a numeric status.
 */
package app.workers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.media3.datasource.DataSourceBitmapLoader
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.messaging.ServiceStarter
import com.google.firebase.messaging.WakeLockHolder
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import configstore.NerDocument
import configstore.NerRequest
import app.request.GestureHolder
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlin.jvm.functions.Function0
import remoteconfig.ConfigSettings
import remoteconfig.RemoteConfig

class TaskCallable(
    val taskType: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Callable<Any?> {

    override fun call(): Any? {
        // Despite its name, holds the service class name used in case 6; it stays null when none
        // is cached or resolved.
        var sharedPreferences: String? = null
        return when (taskType) {
            0 -> {
                val context = firstArg as LottieAnimationView
                val taskCallable = secondArg as String
                // With composition caching on, the asset is loaded under the key asset_<name>;
                // otherwise a null key is passed.
                if (context.cacheComposition) {
                    val animationCacheLoader = AnimationCacheLoader.taskCache
                    AnimationCacheLoader.fromAssetSync(
                        context.context,
                        taskCallable,
                        "asset_$taskCallable"
                    )
                } else {
                    AnimationCacheLoader.fromAssetSync(context.context, taskCallable, null)
                }
            }
            1 -> {
                val generatorResultAttribution = firstArg as RemoteConfig
                val configSettings = secondArg as ConfigSettings
                val settingsService = generatorResultAttribution.settingsService
                // Both timeouts are written under the settings lock with commit(), so the write
                // finishes synchronously before null is returned.
                synchronized(settingsService.lock) {
                    settingsService.preferences.edit()
                        .putLong("fetch_timeout_in_seconds", configSettings.fetchTimeoutInSeconds)
                        .putLong("minimum_fetch_interval_in_seconds", configSettings.minimumFetchIntervalInSeconds)
                        .commit()
                }
                null
            }
            2 -> {
                val nerResponse = firstArg as NerRequest
                val nerDocument = secondArg as NerDocument
                val nerDataList = nerResponse.storage
                // Locking the storage object keeps concurrent writes from interleaving. Mode 0
                // replaces any existing file rather than appending to it.
                synchronized(nerDataList) {
                    val fileOutputStream =
                        nerDataList.context.openFileOutput(nerDataList.fileName, 0)
                    try {
                        fileOutputStream.write(
                            nerDocument.contents.toString().toByteArray(Charsets.UTF_8)
                        )
                    } finally {
                        // Closing in finally releases the stream even when the write throws.
                        fileOutputStream.close()
                    }
                }
                null
            }
            3 -> {
                val dataSourceBitmapLoader = firstArg as DataSourceBitmapLoader
                val key = secondArg as ByteArray
                DataSourceBitmapLoader.a(dataSourceBitmapLoader, key)
            }
            4 -> {
                val dataSourceBitmapLoader = firstArg as DataSourceBitmapLoader
                val key = secondArg as Uri
                DataSourceBitmapLoader.c(dataSourceBitmapLoader, key)
            }
            5 -> {
                // Stores the callable's result in the holder and always counts down the latch,
                // even when the call throws, so a waiting thread is released; the exception still
                // propagates.
                val holder = firstArg as GestureHolder
                val callable = secondArg as com.facebook.h
                try {
                    holder.value = callable.call()
                } finally {
                    val countDownLatch = holder.latch as CountDownLatch?
                    countDownLatch?.countDown()
                }
                null
            }
            6 -> {
                val context = firstArg as Context
                val intent = secondArg as Intent
                // Queues the intent, then starts the app's messaging service, restricted to one
                // resolved class when possible. Returns -1 on success, 404 when no service
                // started, 401 on SecurityException and 402 on IllegalStateException.
                val firebaseMessaging = ServiceStarter.getInstance()
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (firebaseMessaging.messagingEvents as ArrayDeque<Intent>).offer(intent)
                val intent2 = Intent("com.google.firebase.MESSAGING_EVENT")
                intent2.setPackage(context.packageName)
                // The class name is resolved once under the instance lock and cached on it; later
                // calls reuse the cached name.
                synchronized(firebaseMessaging) {
                    val className = firebaseMessaging.firebaseMessagingServiceClassName as String?
                    if (className != null) {
                        sharedPreferences = className
                    } else {
                        val resolveService = context.packageManager.resolveService(intent2, 0)
                        if (resolveService == null || resolveService.serviceInfo == null) {
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement"
                            )
                        } else {
                            val serviceInfo = resolveService.serviceInfo
                            // The resolution is accepted only if it points into this app's own
                            // package and has a class name; otherwise the intent stays
                            // package-only.
                            if (context.packageName != serviceInfo.packageName || serviceInfo.name == null) {
                                Log.e(
                                    "FirebaseMessaging",
                                    "Error resolving target intent service, skipping classname enforcement. Resolved service was: " +
                                            serviceInfo.packageName + "/" + serviceInfo.name
                                )
                            } else {
                                // A name starting with a dot is relative: package com.example and
                                // name .Svc become com.example.Svc.
                                if (serviceInfo.name.startsWith(".")) {
                                    firebaseMessaging.firebaseMessagingServiceClassName =
                                        context.packageName + serviceInfo.name
                                } else {
                                    firebaseMessaging.firebaseMessagingServiceClassName = serviceInfo.name
                                }
                                sharedPreferences =
                                    firebaseMessaging.firebaseMessagingServiceClassName as String?
                            }
                        }
                    }
                }
                if (sharedPreferences != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d(
                            "FirebaseMessaging",
                            "Restricting intent to a specific service: ".plus(
                                sharedPreferences
                            )
                        )
                    }
                    intent2.setClassName(context.packageName, sharedPreferences!!)
                }
                var resultCode = try {
                    // A wakeful start is used only with wake-lock permission. Otherwise a plain
                    // startService runs and a debug line warns of a possible delay.
                    val startService = if (firebaseMessaging.hasWakeLockPermission(context)) {
                        WakeLockHolder.startWakefulService(context, intent2)
                    } else {
                        val startService2 = context.startService(intent2)
                        Log.d(
                            "FirebaseMessaging",
                            "Missing wake lock permission, service start may be delayed"
                        )
                        startService2
                    }
                    // A null component from either start path means no service was found.
                    if (startService != null) {
                        -1
                    } else {
                        Log.e(
                            "FirebaseMessaging",
                            "Error while delivering the message: ServiceIntent not found."
                        )
                        404
                    }
                } catch (e: SecurityException) {
                    Log.e(
                        "FirebaseMessaging",
                        "Error while delivering the message to the serviceIntent",
                        e
                    )
                    401
                } catch (e: IllegalStateException) {
                    Log.e(
                        "FirebaseMessaging",
                        "Failed to start service while in background: $e"
                    )
                    402
                }
                resultCode
            }
            7 -> {
                val androidDiagnosticEventRepository =
                    firstArg as AndroidDiagnosticEventRepository
                val diagnosticEvents = secondArg as List<*>
                AndroidDiagnosticEventRepository.a(
                    androidDiagnosticEventRepository,
                    diagnosticEvents
                )
            }
            8 -> {
                val callable2 = firstArg as Callable<*>
                val vungleExecutor = secondArg as Function0<*>
                // Runs the callable through the executor helper along with the function, and
                // passes its result through.
                VungleThreadPoolExecutor.Companion.a(callable2, vungleExecutor)
            }
            9 -> {
                val dataSourceBitmapLoader =
                    firstArg as io.bidmachine.media3.datasource.DataSourceBitmapLoader
                val key = secondArg as Uri
                // Cases 9 and the default use a different loader class from cases 3 and 4, taking
                // a Uri and a byte array respectively.
                io.bidmachine.media3.datasource.DataSourceBitmapLoader.b(dataSourceBitmapLoader, key)
            }
            else -> {
                val dataSourceBitmapLoader =
                    firstArg as io.bidmachine.media3.datasource.DataSourceBitmapLoader
                val bytes = secondArg as ByteArray
                io.bidmachine.media3.datasource.DataSourceBitmapLoader.c(dataSourceBitmapLoader, bytes)
            }
        }
    }
}
