/*
 * Holds one deferred call as a Runnable: four untyped argument slots and an integer selector are
 * fixed at construction, and run() casts the slots to the parameter types of the chosen static or
 * instance target and invokes it. The creator must put values of the matching types in the slots
 * the chosen branch reads, because the casts are checked only when run() executes, often on
 * another thread. Nothing is stored besides the constructor values, so running one instance twice
 * repeats the same call with the same arguments.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView

import androidx.camera.core.DynamicRange
import androidx.camera.core.ImageCapture
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.f2_2
import com.applovin.impl.g1_2
import com.applovin.impl.g2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.p2_2
import com.applovin.impl.s1_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.v2_2
import com.applovin.sdk.AppLovinAd
import com.appsflyer.internal.AFd1zSDK
import com.appsflyer.internal.AFj1rSDK
import com.chartboost.sdk.ads.Ad_2
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.ironsource.L2_2
import com.ironsource.f3_2
import com.ironsource.za_2
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`
import com.yandex.div.core.images.DivImageDownloadCallback
import com.ysocorp.ysonetwork.YNManager
import com.ysocorp.ysonetwork.enums.YNEnumPlacementType

import java.io.File
import java.util.concurrent.Executor

import kotlin.jvm.internal.Ref

import lazy.LazyValue2

import org.json.JSONObject

import yads.bn1
import yads.en1
import yads.fn1
import yads.km1
import yads.oh0

/** Runs one of several deferred callbacks, chosen by [taskType], with the stored arguments. */
class TaskDispatcher(
    val handler: Any?,
    val taskId: Any?,
    val taskData: Any?,
    val tags: Any?,
    val taskType: Int
) : Runnable {

    /**
     * A slot holding the wrong type throws ClassCastException at its cast. A null passes every
     * cast written with a question mark, so the target receives it.
     */
    override fun run() {
        // Each value from 0 through 28 has its own branch; every other value, negatives included,
        // reaches the final else.
        when (taskType) {
            // Unlike the later branches, this calls a method on the handler itself, and the
            // handler cast is non-nullable, so a null handler fails here before the call.
            0 -> (handler as en1).a(taskId as fn1?, taskData as bn1?, tags as km1?)
            1 -> oh0.a(handler as Ref.ObjectRef<*>?, taskId as oh0?, taskData as String?, tags as DivImageDownloadCallback?)
            2 -> com.chartboost.sdk.impl.d_2.a(handler as Ad_2?, taskId as com.chartboost.sdk.impl.d_2?, taskData as String?, tags as String?)
            // Cases 3 to 5 carry camera arguments: an executor and callback for the capture case,
            // a dynamic range, a map and a future completer for the two surface processors.
            3 -> ImageCapture.e(handler as ImageCapture?, taskId as ImageCapture.OutputFileOptions?, taskData as Executor?, tags as ImageCapture.OnImageSavedCallback?)
            4 -> DefaultSurfaceProcessor.d(handler as DefaultSurfaceProcessor?, taskId as DynamicRange?, taskData as Map<*, *>?, tags as CallbackToFutureAdapter.Completer<*>?)
            5 -> DualSurfaceProcessor.h(handler as DualSurfaceProcessor?, taskId as DynamicRange?, taskData as Map<*, *>?, tags as CallbackToFutureAdapter.Completer<*>?)
            // The listener, media period id and load data arrive in the second, third and fourth
            // slots, with the event dispatcher first.
            6 -> MediaSourceEventListener.EventDispatcher.b(handler as MediaSourceEventListener.EventDispatcher?, taskId as MediaSourceEventListener?, taskData as MediaSource.MediaPeriodId?, tags as MediaLoadData?)
            // The scheduler list, work id, configuration and database are passed in slot order,
            // one per line.
            7 -> Schedulers.b(
                handler as List<Scheduler>?,
                taskId as WorkGenerationalId?,
                taskData as Configuration?,
                tags as WorkDatabase?
            )
            // Cases 8 and 9 share the handler type and Activity and Uri slots; only the type
            // expected in taskId and the method called differ.
            8 -> g1_2.c(handler as g1_2?, taskId as AppLovinNativeAdImpl?, taskData as Activity?, tags as Uri?)
            9 -> g1_2.d(handler as g1_2?, taskId as com.applovin.impl.adview.a_2?, taskData as Activity?, tags as Uri?)
            10 -> g2_2.a(handler as g2_2?, taskId as String?, taskData as f2_2?, tags as JSONObject?)
            11 -> com.applovin.impl.j_2.a(handler as com.applovin.impl.j_2?, taskId as com.applovin.impl.j_2.b_2?, taskData as String?, tags as String?)
            12 -> MaxFullscreenAdImpl.r(handler as MaxFullscreenAdImpl?, taskId as Activity?, taskData as Context?, tags as com.applovin.impl.i?)
            13 -> MaxFullscreenAdImpl.m(handler as MaxFullscreenAdImpl?, taskId as String?, taskData as String?, tags as Activity?)
            // Slots are not passed in order here: taskData and tags come first and taskId, which
            // must hold a ViewGroup, goes last.
            14 -> p2_2.d(handler as p2_2?, taskData as Activity?, tags as AppLovinFullscreenAdViewObserver?, taskId as ViewGroup?)
            // Also reordered: taskData and tags lead, handler is third and taskId, a FormError, is
            // last.
            15 -> com.applovin.impl.privacy.cmp.a_2.f(taskData as com.applovin.impl.m0_2?, tags as com.applovin.impl.privacy.cmp.a_2.a_3?, handler as com.applovin.impl.privacy.cmp.a_2?, taskId as FormError?)
            16 -> s1_2.e(handler as s1_2?, taskId as String?, taskData as String?, tags as Throwable?)
            17 -> EventServiceImpl.b(handler as EventServiceImpl?, taskId as String?, taskData as Map<*, *>?, tags as Map<*, *>?)
            18 -> com.applovin.impl.sdk.d_2.b(handler as com.applovin.impl.sdk.d_2?, taskId as File?, taskData as com.applovin.impl.sdk.d_2.c_2?, tags as com.applovin.impl.sdk.d_2.a_2?)
            // The handler slot carries a String here, so slot names do not limit what each slot
            // holds.
            19 -> ImageViewUtils.b(handler as String?, taskId as com.applovin.impl.sdk.l_2?, taskData as ImageView?, tags as Uri?)
            20 -> v2_2.y(handler as AppLovinAdViewEventListener?, taskId as AppLovinAd?, taskData as AppLovinAdView?, tags as AppLovinAdViewDisplayErrorCode?)
            // taskData holds a Runnable, so one queued call can carry another task to the target.
            21 -> AFj1rSDK.c(handler as AFj1rSDK?, taskId as Context?, taskData as Runnable?, tags as AFd1zSDK?)
            22 -> UserMetadata.c(handler as UserMetadata?, taskId as String?, taskData as Map<*, *>?, tags as List<*>?)
            // tags must hold a boxed Long; an Int in that slot fails the cast.
            23 -> za_2.b(handler as za_2?, taskId as L2_2?, taskData as f3_2?, tags as Long?)
            24 -> com.mbridge.msdk.config.manager.a_2.a(handler as com.mbridge.msdk.config.manager.a_2?, taskId as String?, taskData as Context?, tags as String?)
            // Cases 26 and 27 move values between slots: in 26 handler holds a File and taskData
            // the DownloadRequest, while in 27 handler holds the DownloadRequest and taskId the
            // loader.
            25 -> VungleInitializer.a(handler as VungleInitializer?, taskId as Context?, taskData as String?, tags as LazyValue2?)
            26 -> `BaseAdLoader$assetDownloadListener$1`.a(handler as File?, taskId as `BaseAdLoader$assetDownloadListener$1`?, taskData as DownloadRequest?, tags as BaseAdLoader?)
            27 -> `BaseAdLoader$assetDownloadListener$1`.c(handler as DownloadRequest?, taskId as BaseAdLoader?, taskData as `BaseAdLoader$assetDownloadListener$1`?, tags as AssetDownloadListener.DownloadError?)
            // handler holds an Activity rather than a receiver object.
            28 -> YNManager.c(handler as Activity?, taskId as YNManager.YNRequest?, taskData as YNEnumPlacementType?, tags as String?)
            else -> MintegralMediationAdapter.a(handler as MintegralMediationAdapter?, taskId as Map<*, *>?, taskData as Context?, tags as InitializationCompleteCallback?)
        }
    }
}
