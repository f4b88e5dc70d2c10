/*
 * Decides whether to launch a Google Play in-app update and launches it from a ComponentActivity.
 * getAppUpdateManager creates one AppUpdateManager on first use and caches it in appUpdateManager,
 * and startUpdateFlowSafely reads that cached field, so the manager must be created before a
 * launch is attempted. toUpdateTypeCode turns a config string into a Play update type for the
 * caller to pass in. startUpdateFlowSafely checks readiness before and after waiting for RESUMED
 * and calls the cleanup callback when it skips, fails or is cancelled.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils.appupdate

import android.content.Context
import android.content.IntentSender
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

object InAppUpdateUtil {

    private const val TAG = "InAppUpdateUtil"

    var appUpdateManager: AppUpdateManager? = null

    internal fun isActivityReadyForUpdate(
        activity: ComponentActivity,
        isReady: () -> Boolean
    ): Boolean {
        // isReady is called only after the activity is known to be alive and at least STARTED.
        return !activity.isFinishing &&
            !activity.isDestroyed &&
            activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
            isReady()
    }

    /**
     * "immediate" or "force" give IMMEDIATE and "normal" gives null (no update). Any other value
     * falls back to FLEXIBLE, including null and unknown strings such as "soon".
     */
    internal fun toUpdateTypeCode(updateType: String?): Int? = when (updateType) {
        "immediate", "force" -> AppUpdateType.IMMEDIATE
        "flexible" -> AppUpdateType.FLEXIBLE
        "normal" -> null
        else -> AppUpdateType.FLEXIBLE
    }

    fun getAppUpdateManager(context: Context): AppUpdateManager {
        if (appUpdateManager == null) {
            val applicationContext = context.applicationContext
            // Because it is built from the application context, the cached manager holds no
            // activity reference.
            appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        }
        return appUpdateManager!!
    }

    internal fun startUpdateFlowSafely(
        activity: ComponentActivity,
        updateInfo: AppUpdateInfo,
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        updateTypeCode: Int,
        isAllowed: () -> Boolean,
        onCleanupClearRef: (() -> Unit)?
    ) {
        if (!isActivityReadyForUpdate(activity, isAllowed)) {
            Log.w(TAG, "Skipping in-app update launch: activity not in a valid state")
            onCleanupClearRef?.invoke()
            return
        }
        activity.lifecycleScope.launch {
            try {
                // The block waits until the activity is RESUMED, so readiness is checked again
                // because the state or isAllowed may have changed while it waited.
                activity.lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                    if (!isActivityReadyForUpdate(activity, isAllowed)) {
                        Log.w(TAG, "Skipping in-app update launch: session or lifecycle changed")
                        onCleanupClearRef?.invoke()
                        return@whenStateAtLeast
                    }
                    try {
                        // If appUpdateManager was never created, the safe call starts nothing and
                        // no cleanup runs.
                        appUpdateManager?.startUpdateFlowForResult(
                            updateInfo,
                            resultLauncher,
                            AppUpdateOptions.defaultOptions(updateTypeCode)
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        Log.w(TAG, "Error starting update flow", e)
                        onCleanupClearRef?.invoke()
                    } catch (e: RuntimeException) {
                        Log.w(TAG, "Cannot launch in-app update", e)
                        onCleanupClearRef?.invoke()
                    }
                }
            } catch (ce: CancellationException) {
                // This catches the cancellation that happens when the lifecycle ends before the
                // activity reaches RESUMED.
                Log.w(TAG, "In-app update launch cancelled: activity no longer active")
                onCleanupClearRef?.invoke()
            }
        }
    }
}
