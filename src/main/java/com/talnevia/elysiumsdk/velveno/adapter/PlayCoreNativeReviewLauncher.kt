/*
 * Asks for an in-app review on an Activity and sends the user to the store listing when that path
 * fails at any step. launch checks the Activity, builds a client through reviewManagerFactory and
 * chains two asynchronous tasks: the result of the first is passed to launchFlow, which starts the
 * second. Every failure, thrown or reported by a task, goes through handleFailure, which tracks a
 * failure event, opens the store and calls onFailure. A successful flow tracks a success event,
 * also opens the store when openPlayStoreListingAfterSuccessfulFlow is true, then calls onSuccess.
 */
package com.talnevia.elysiumsdk.velveno.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.talnevia.elysiumsdk.velveno.core.VelveNoEvent
import com.talnevia.elysiumsdk.velveno.core.port.NativeReviewLauncher
import com.talnevia.elysiumsdk.velveno.core.port.VelveNoAnalytics
import com.talnevia.elysiumsdk.velveno.core.port.ReviewLauncherCallback
import com.talnevia.elysiumsdk.velveno.core.port.StoreUrlProvider
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.b_2

import playreview.ReviewFlowClient
import playreview.ReviewServiceConnection

/**
 * Launcher backed by Play Core's review flow.
 *
 * On any native-flow failure, falls back to opening the store listing via
 * [StoreUrlProvider] (market:// then https://).
 */
class PlayCoreNativeReviewLauncher(
    private val storeUrlProvider: StoreUrlProvider,
    private val analytics: VelveNoAnalytics,
    private val reviewManagerFactory: (Activity) -> ReviewFlowClient = {
        // Prefer the application context; fall back to the activity itself.
        val safeContext = it.applicationContext ?: it
        b_2(ReviewServiceConnection(safeContext))
    },
    private val openPlayStoreListingAfterSuccessfulFlow: Boolean = true,
) : NativeReviewLauncher {

    override fun launch(activity: Activity, callback: ReviewLauncherCallback) {
        // A finishing or destroyed Activity is rejected before any client is built; this path
        // calls onFailure without tracking analytics or opening the store.
        if (activity.isFinishing || activity.isDestroyed) {
            callback.onFailure(IllegalStateException("Activity not in a valid state"))
            return
        }

        // A factory that throws is handled like any other native failure, so the store still
        // opens.
        val manager = try {
            reviewManagerFactory(activity)
        } catch (e: Exception) {
            handleFailure(activity, e, callback)
            return
        }

        try {
            // A client that is not a b_2 makes this cast throw ClassCastException, which the catch
            // below turns into the store fallback.
            val reviewManager = manager as b_2
            // The complete listener hears failures too, so the failure is handled there alone and
            // the store and the callback open once.
            reviewManager.b()
                .addOnCompleteListener { request ->
                    if (!request.isSuccessful) {
                        handleFailure(activity, request.exception, callback)
                        return@addOnCompleteListener
                    }

                    // request.result is read only after isSuccessful was checked, so it comes from
                    // a task that completed without error.
                    launchFlow(activity, reviewManager, request.result, callback)
                }
        } catch (e: Exception) {
            handleFailure(activity, e, callback)
        }
    }

    private fun launchFlow(
        activity: Activity,
        manager: ReviewFlowClient,
        reviewInfo: ReviewInfo,
        callback: ReviewLauncherCallback,
    ) {
        try {
            (manager as b_2).a(activity, reviewInfo)
                .addOnCompleteListener { flow ->
                    if (flow.isSuccessful) {
                        Log.d(TAG, "launchReviewFlow complete")
                        analytics.track(VelveNoEvent.NativeFlowSuccess)
                        // The store listing opens here even though the flow succeeded, and it
                        // opens before onSuccess runs.
                        if (openPlayStoreListingAfterSuccessfulFlow) {
                            openStoreFallback(activity)
                        }
                        callback.onSuccess()
                    } else {
                        handleFailure(activity, flow.exception, callback)
                    }
                }
        } catch (e: Exception) {
            handleFailure(activity, e, callback)
        }
    }

    private fun handleFailure(
        activity: Activity,
        error: Throwable?,
        callback: ReviewLauncherCallback,
    ) {
        analytics.track(VelveNoEvent.NativeFlowFailure)
        // A ReviewException reports its error code as the reason, other errors their message, and a
        // null error gives null.
        val reason = (error as? ReviewException)?.errorCode?.toString() ?: error?.message
        Log.w(TAG, "Native review unavailable, falling back to store. reason=$reason", error)
        // The store opens before the callback fires; if the Activity finished meanwhile,
        // openStoreFallback returns quietly and onFailure is still called.
        openStoreFallback(activity)
        callback.onFailure(error)
    }

    private fun openStoreFallback(activity: Activity) {
        // Task listeners run later than launch, so the Activity may have finished by now; in that
        // case nothing opens.
        if (activity.isFinishing || activity.isDestroyed) return

        // Try market:// first, then https web URL
        if (tryOpen(activity, storeUrlProvider.marketUri)) return
        // Reached only when the market URI could not be opened; if this also fails, only an error
        // is logged and the caller is not told.
        if (tryOpen(activity, storeUrlProvider.webStoreUrl)) return

        Log.e(TAG, "All store fallbacks failed")
    }

    private fun tryOpen(activity: Activity, url: String): Boolean {
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: ActivityNotFoundException) {
            false
        } catch (e: Exception) {
            Log.w(TAG, "Failed to open $url", e)
            false
        }
    }

    private companion object {
        const val TAG = "RG-PlayCoreLauncher"
    }
}
