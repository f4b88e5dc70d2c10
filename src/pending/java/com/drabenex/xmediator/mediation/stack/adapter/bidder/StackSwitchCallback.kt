/*
 * Packs many unrelated one-argument callbacks into one Function1 class. caseIndex picks a branch,
 * and that branch casts firstArg, secondArg and p1 to the types it expects. Most branches only
 * forward the three values to a helper. A few do the work inline: building and sending a rewarded
 * request, adding a Content-Encoding header, unlocking, placing a business-card sticker and
 * retrying a gallery scan. Whoever creates an instance must pair each index with matching argument
 * types, because a mismatch throws ClassCastException when invoke runs. Any index other than 0 to
 * 17 falls through to the scan-result branch.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import app.editor.EditorController
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardDrawableModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.dravofen.qr.barcodescanner.barcodereader.activities.galleryscan.ScanBarcodeFromFileActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hf
import com.inmobi.media.Jc_2
import com.inmobi.media.gi
import com.inmobi.media.lk
import com.inmobi.media.xa_2
import com.moloco.sdk.common_adapter_internal.ScreenData
import com.moloco.sdk.internal.publisher.H_2
import com.moloco.sdk.internal.publisher.J_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.O_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.m_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.l_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.z_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.w_2
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import eventviewer.AppVisibilityState
import io.bidmachine.rewarded.RewardedRequest
import oc.o
import oc.p_2
import rc.f

// Shared callback: caseIndex selects which captured action runs with the two stored arguments.
class StackSwitchCallback(
    val caseIndex: Int,
    val firstArg: Any?,
    val secondArg: Any?
): Function1<Any?, Any?> {
    /**
     * Block branches end with Unit, so invoke returns Unit for them; one-line branches return
     * whatever their helper returns.
     */
    override fun invoke(p1: Any?): Any? = when(caseIndex) {
        0 -> {
            val safeContinuation = p1 as SafeContinuation
            val adapter = firstArg as StackVideoBidderAdapter
            val builder = secondArg as RewardedRequest.Builder
            // The listener is set on the builder before build(), so it is attached to the request
            // that is sent. It is built from the continuation and the adapter.
            builder.setListener(`StackVideoBidderAdapter$loadAd$1`(safeContinuation, adapter))
            // The request is sent with the adapter's applicationContext.
            builder.build().request(adapter.applicationContext)
            Unit
        }
        // Branches 1 to 9 only cast p1 and the two stored arguments and forward them unchanged.
        1 -> H_2.a(
            firstArg as J_2,
            secondArg as H_2,
            p1 as Boolean
        )
        2 -> O_2.b.a(firstArg as O_2, secondArg as w_2, p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2)
        3 -> m_2.a(firstArg as Function0<kotlin.Unit>, secondArg as l_2, p1 as String)
        4 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.a_2.a(firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2, secondArg as Function1<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2, kotlin.Unit>, p1 as LayoutCoordinates)
        5 -> z_2.a(firstArg as Function1<l_2, kotlin.Unit>, secondArg as MutableState<l_2>, p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2)
        6 -> c_2.a(firstArg as Function2<com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2, e_2, kotlin.Unit>, secondArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2, p1 as Context)
        7 -> e_2.a(firstArg as e_2, secondArg as ScreenData, p1 as List<Nothing>)
        8 -> XMediatorAds.onStartResult(firstArg as Function1<InitResult, kotlin.Unit>, secondArg as InitSettings, p1 as InitResult)
        9 -> EventViewerActivity.launchViewActionCollector(firstArg as AppVisibilityState, secondArg as EventViewerActivity, p1 as () -> kotlin.Unit)
        10 -> {
            (p1 as o).apply {
                n(firstArg as p_2)
                n((secondArg as f).c())
            }
            Unit
        }
        11 -> {
            val builder = p1 as o
            (firstArg as lc.b_2).a().forEach(com.google.ads.mediation.moloco.a_2(builder, 12))
            val clientSideEncodings = secondArg as ArrayList<String>
            val serverSideEncoding = mutableListOf<String>()
            // Duplicates are dropped and first-seen order is kept. For example, ["gzip", "br",
            // "gzip"] becomes the header value "gzip,br".
            clientSideEncodings.forEach {
                if (!serverSideEncoding.contains(it)) {
                    serverSideEncoding.add(it)
                }
            }
            // If there are no encodings, no Content-Encoding header is added.
            if (serverSideEncoding.isNotEmpty()) {
                builder.m("Content-Encoding", serverSideEncoding.joinToString(separator = ","))
            }
            Unit
        }
        12 -> {
            // The owner passed to unlock is read from secondArg's c field.
            val owner = (secondArg as kd.b_2).c
            (firstArg as kotlinx.coroutines.sync.a_2).unlock(owner)
            Unit
        }
        13 -> {

            (p1 as Int)
            (firstArg as EditorController).dismiss()
            val bCardDrawableModel: BCardDrawableModel = BCardDrawableModel(
                cardType = if ((secondArg as BCardEditorActivity).binding?.viewPager?.currentItem == 0) {
                    CardType.FRONT
                } else {
                    CardType.BACK
                },
                stickerId = p1,
                null,
                x = -1F,
                y = -1F,
                width = 40,
                height = 40
            )
            with((secondArg as BCardEditorActivity)) {
                addSticker(frontStickerView, bCardDrawableModel, true)
            }
            Unit
        }
        // Branches 14 to 16 pass the same receiver type and differ only in the type of the second
        // argument.
        14 -> Jc_2.a(firstArg as Jc_2, secondArg as AdMetaInfo, p1 as InMobiNative)
        15 -> Jc_2.a(firstArg as Jc_2, secondArg as lk, p1 as InMobiNative)
        16 -> Jc_2.a(firstArg as Jc_2, secondArg as InMobiAdRequestStatus, p1 as InMobiNative)
        17 -> xa_2.a(firstArg as xa_2, secondArg as Hf, p1 as gi)
        else -> {
            val scanBarCodeFromFileActivity = secondArg as ScanBarcodeFromFileActivity
            // Only the first result is used; an empty list gives null.
            val result = (p1 as List<h8.l_2>).firstOrNull()
            if (result != null) {
                scanBarCodeFromFileActivity.scannedResult = result
                scanBarCodeFromFileActivity.setScanButtonEnabled(true)
                AppUtils.logError("ML ")
            } else {
                val i = scanBarCodeFromFileActivity.sizeIndex
                // With no result, the scan is retried with sizeIndex increased by one while it is
                // below 3. Starting from 0, that allows at most three retries (0→1, 1→2, 2→3);
                // after that, an empty result does nothing.
                if (i < 3) {
                    scanBarCodeFromFileActivity.sizeIndex += 1
                    scanBarCodeFromFileActivity.scanImage()
                }
            }
            Unit
        }
    }
}
