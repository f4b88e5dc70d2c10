/*
 * Packs many separate zero-argument calls behind one Function0 class. Each instance stores a
 * receiver and an integer index, and invoke switches on the index, casts the receiver to the type
 * that branch expects and returns what that branch produces. Most branches forward to a static
 * helper on the cast type, while a few build a string inline or return an iterator. The object
 * holds no other state, so invoke can run any number of times, and its result depends only on the
 * pair given at construction and on what the helpers do.
 */
package com.moloco.sdk.adapter

import androidx.compose.runtime.MutableState

import com.hm.admanagerx.BannerAdsLoaderX
import com.moloco.sdk.internal.ErrorCodeProvider
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ilrd.IlrdRecord
import com.moloco.sdk.internal.ortb.model.OrtbBidModel
import com.moloco.sdk.internal.publisher.PublisherAdHelper
import com.moloco.sdk.internal.publisher.PublisherAdRequest
import com.moloco.sdk.internal.publisher.nativead.NativeAdHelper
import com.moloco.sdk.internal.publisher.nativead.model.NativeAdModel
import com.moloco.sdk.internal.services.DeviceInfoHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererSession
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.MediaStreamController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.AdTemplate
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.RendererEventHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.WebViewContent
import com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreComponent
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.nativeads.NativeWrapper

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.p_2

/**
 * A [Function0] that runs one of a fixed set of calls on [target], chosen by [dispatchIndex].
 */
class ActionDispatcher(
    @JvmField val target: Any?,
    @JvmField val dispatchIndex: Int,
) : Function0<Any?> {
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun invoke(): Any? = when (dispatchIndex) {
        0 -> AndroidDeviceInfoService.deviceInfoLambda(target as AndroidDeviceInfoService)
        1 -> MolocoLogger.LoggerHolder.loggerLambda(target as MolocoLogger.LoggerHolder)
        2 -> ErrorCodeProvider.errorCodeLambda(target as ErrorCodeProvider)
        3 -> IlrdRecord.ilrdLambda(target as IlrdRecord)
        4 -> PublisherAdHelper.adRequestLambda(target as PublisherAdRequest)
        5 -> NativeAdHelper.bidModelLambda(target as OrtbBidModel)
        6 -> NativeAdHelper.nativeAdLambda((target as NativeAdHelper))
        7 -> NativeAdModel.modelLambda((target as NativeAdModel))
        8 -> DeviceInfoHolder.holderLambda((target as DeviceInfoHolder))
        9 -> AdRendererCallbacks.callbacksLambda((target as AdRendererCallbacks))
        10 -> AdRendererState.stateLambda((target as AdRendererState))
        11 -> AdRendererSession.sessionLambda((target as AdRendererSession))
        12 -> MediaStreamController.StreamActions.streamLambda((target as MediaStreamController))
        13 -> AdTemplate.templateLambda(target as AdTemplate)
        14 -> RendererEventHandler.handlerLambda(target as RendererEventHandler)
        15 -> CompanionRenderer.RenderActions.companionLambda((target as CompanionRenderer))
        16 -> WebViewContent.Screen.Layout.StateActions.mutableStateLambda((target as MutableState<*>))
        17 -> AdRendererController.controllerLambda(target as AdRendererController)
        18 -> CoreComponent.coreLambda(target as CoreComponent)
        19 -> ABTestAdapter.ABTestViewHolder.groupClickLogMessage((target as ABGroupUI))
        // After the first cast, target is smart-cast to AppInfoUI for the rest of the expression,
        // so sdkVersion, appVersion and bundleId need no further cast. The result is one line that
        // joins the four fields with comma separators.
        20 -> "App info -> appKey: ${(target as AppInfoUI).appKey}" +
            ", SDK Version: ${target.sdkVersion}" +
            ", App Version: ${target.appVersion}" +
            ", Bundle ID: ${target.bundleId}"

        21 -> IntegrationReportActivity.initializationStatusMessage(
            (target as InitializationStatus),
        )

        22 -> DebuggingSuiteRepositoryDefault.describeState(
            (target as DebuggingSuiteRepositoryDefault),
        )

        23 -> MetaViaAdMobNetworkStatusProvider.classNotFoundMessage(
            (target as ClassNotFoundException),
        )

        // This IntegrationReportActivity is named by its full package because the
        // IntegrationReportActivity imported for index 21 lives in a different package.
        24 -> com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity.missingAdapterDescription(
            (target as NetworkStatus.MissingAdapter),
        )

        // Ref.IntRef is the standard library's mutable int box, so the value passed on can be one
        // that other code has changed since this dispatcher was built.
        25 -> TopActivitiesLifecycleCallbacks.cleanupMessage(
            (target as Ref.IntRef),
        )

        26 -> NativeWrapper.nativeWrapperLambda((target as NativeWrapper))
        27 -> p_2.a((target as Array<Any?>))
        // Unlike the other branches, this one calls no helper: it returns the result of a new
        // iterator() call on the target, so each invoke starts iteration from a fresh iterator.
        28 -> (target as Iterable<*>).iterator()
        else -> BannerAdsLoaderX.bannerLambda((target as BannerAdsLoaderX))
    }
}
