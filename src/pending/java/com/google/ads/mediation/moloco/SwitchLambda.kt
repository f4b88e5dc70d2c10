/*
 * Funnels unrelated two-argument callbacks through one Function2: ad-creation results for three
 * formats, media and stream state, renderer gestures and tracking, A/B group selection, HTTP
 * header copying, a confirmation prompt, and a coroutine-context fold for flow collection. Each
 * instance is fixed to one receiver and one case number at construction. Every call
 * unchecked-casts the receiver and both arguments to the types that case expects. Inline cases
 * return Unit, except case 11, which returns a running Int count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.ads.mediation.moloco

import ads.BaseWrapper
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.geometry.Offset
import com.google.android.material.R
import com.inmobi.media.AdEventHandler
import com.inmobi.media.TrackingEventHandler
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAd
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaFileStore
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaRepository
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.StreamDownloader
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.StreamingSource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.CompanionRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.LinearRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearController
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.tracking.events.TrackingEvent
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.DialogButtonListener
import headerpolicy.HeaderPolicy
import headerwriter.HeaderWriter
import http.HeaderHolder
import http.HeaderValuesBuilder
import java.io.File
import jobs.Job
import jobs.JobKey
import jobs.ParentJob
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import logging.LogTags
import scopes.ScopedJob
import state.AppState
import streaming.StreamListener

// Shared two-argument function; caseId selects which body runs against the captured target.
class SwitchLambda(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * If the runtime types of target, p1 or p2 do not match caseId, the call fails with
     * ClassCastException. Any caseId not matched below, including negatives and values of 16 or
     * more, reaches the final TrackingEventHandler branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when(caseId) {
        0 -> MolocoInterstitialAd.handleAdCreated(target as MolocoInterstitialAd, p1 as InterstitialAd?, p2 as MolocoAdError.AdCreateError?)
        1 -> MolocoNativeAd.handleAdCreated(target as MolocoNativeAd, p1 as NativeAd?, p2 as MolocoAdError.AdCreateError?)
        2 -> MolocoRewardedAd.handleAdCreated(target as MolocoRewardedAd, p1 as RewardedInterstitialAd?, p2 as MolocoAdError.AdCreateError?)
        3 -> MediaRepository.handleState(target as MediaRepository, p1 as LogTags, p2 as AppState)
        4 -> MediaFileStore.handleState(target as MediaFileStore, p1 as LogTags, p2 as AppState)
        5 -> StreamingSource.Callbacks.onFileResult(target as StreamListener, p1 as File, p2 as StreamDownloader.DownloadStatus)
        6 -> CompanionRenderer.Gestures.onOffset(target as CompanionController, p1 as Offset, p2 as Offset)
        7 -> LinearRenderer.onTrackingEvent(target as LinearController, p1 as TrackingEvent, p2 as TrackingEvent.Result)
        8 -> ABTestActivity.onGroupSelected(target as ABTestActivity, p1 as Int, p2 as ABGroupUI)
        9 -> {
            val key = p1 as String
            val values = p2 as List<String>
            // Content-Length and Content-Type are skipped
            if ("Content-Length" != key && "Content-Type" != key) {
                // Keys in separateValueHeaders get one writer call per value, and none for an
                // empty list. Both this key match and the skip test above are case-sensitive.
                val separateValues = HeaderPolicy.separateValueHeaders.contains(key)
                val writer = target as HeaderWriter
                if (separateValues) {
                    for (value in values) {
                        writer.invoke(key, value)
                    }
                } else {
                    // A joined header always makes exactly one call, even for an empty list. For
                    // example, Cookie with a=1 and b=2 writes a=1; b=2, while Accept with x and y
                    // writes x,y.
                    val separator = if ("Cookie" == key) "; " else ","
                    writer.invoke(key, values.joinToString(separator))
                }
            }
            Unit
        }
        10 -> {
            val message = p1 as CharSequence
            val onConfirmed = p2 as Function0<*>
            // Walk up the context wrappers to find the hosting activity
            var activity: Activity? = null
            // A null target skips the loop, as does a wrapper chain that ends without an Activity;
            // in both cases onConfirmed runs at once with no prompt.
            var context = target as Context?
            while (context is ContextWrapper) {
                if (context is Activity) {
                    activity = context
                    break
                }
                context = context.baseContext
            }
            // Only a live activity gets a dialog; if it is finishing or destroyed, the
            // confirmation runs synchronously on the calling thread instead.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                // The dialog is not cancelable, so back presses and outside touches cannot dismiss
                // it; its single positive button hands onConfirmed to DialogButtonListener.
                AlertDialog.Builder(ContextThemeWrapper(activity, R.style.MaterialAlertDialog_Material3))
                    .setMessage(message).setCancelable(false)
                    .setPositiveButton(2131952188, DialogButtonListener(onConfirmed, 2)).show()
            } else {
                onConfirmed.invoke()
            }
            Unit
        }
        11 -> {
            // Folds over the emission context: counts elements shared with the collector's context,
            // Int.MIN_VALUE on a mismatch, and rejects emissions from another coroutine.
            val count = p1 as Int
            val element = p2 as CoroutineContext.Element
            val key = element.key
            // This is null when the collector's context holds no element under the same key.
            val collectElement = (target as SafeCollector<*>).collectContext[key]
            // For the Job key, the walk starts at the emitting job and climbs through ScopedJob
            // ancestors. It stops at the first job that is the collector's own or is not a
            // ScopedJob. That job must be the collector's job, or both must be null; otherwise the
            // emission came from outside the collector's coroutine and collection throws.
            if (key === JobKey.INSTANCE) {
                val collectJob = collectElement as Job?
                var emissionParent: Job? = null
                var job = element as Job?
                while (job != null) {
                    if (job === collectJob || job !is ScopedJob) {
                        emissionParent = job
                        break
                    }
                    // The parent is read through the handle field; a missing handle or parent ends
                    // the walk with no job found.
                    val handle = JobSupport.parentHandleUpdater.get(job) as ParentJob?
                    job = handle?.parent
                }
                if (emissionParent !== collectJob) {
                    throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            emissionParent + ", expected child of " + collectJob +
                            ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                }
                // A matching job adds one only when the collector has a job. For example, a
                // collector with job J and dispatcher D, emitting from a ScopedJob child of J on
                // D, folds from 0 to 2.
                if (collectJob != null) count + 1 else count
            } else {
                // Other elements must be the same instance as the collector's, compared by
                // reference. A mismatch sets the total to Int.MIN_VALUE, and later additions keep
                // it far below any real count.
                if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
        }
        12 -> {
            val name = p1 as String
            val values = p2 as List<String>
            // Unlike case 9, these names are compared ignoring case, so content-length is dropped
            // too; every other header is copied with all its values.
            if (!name.equals("Content-Encoding", ignoreCase = true) && !name.equals("Content-Length", ignoreCase = true)) {
                (target as HeaderValuesBuilder).addAllValues(name, values)
            }
            Unit
        }
        13 -> {
            (target as HeaderHolder).headers.addAllValues(p1 as String, p2 as List<String>)
            Unit
        }
        14 -> {
            (target as BaseWrapper).addAllValues(p1 as String, p2 as List<String>)
            Unit
        }
        15 -> AdEventHandler.handleEvent(target as AdEventHandler, p1 as String, p2 as Map<*, *>)
        else -> TrackingEventHandler.handleEvent(target as TrackingEventHandler, p1 as String, p2 as Map<*, *>)
    }
}
