/*
 * Groups four unrelated callbacks behind one Function1 chosen by kind. Each branch casts the four
 * untyped slots to what it needs, so the meaning of a slot depends on kind. Kind 0 loads an image
 * Uri into a ShapeableImageView. Kind 1 handles an earned rewarded-ad reward. Kind 2 starts
 * IronSource ads initialisation, and every other kind forwards to a Moloco SDK init routine. Only
 * that last branch returns something other than Unit.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.actions.LoadResultListener
import app.coroutines.Continuation2
import app.imageload.RequestOptions
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.RewardedAdManager
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.ironsource.IronSourceInitParams
import com.drabenex.xmediator.mediation.ironsource.init.IronSourceInitializer
import com.drabenex.xmediator.mediation.ironsource.init.`IronSourceInitializer$initialize$2$1$1$1`
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.imageview.ShapeableImageView
import com.moloco.sdk.publisher.MediationInfo
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.ironsourceads.IronSourceAds
import kotlin.jvm.internal.Ref

class AdLoadLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val uri = value as Uri
                val context = first as Context
                // Only an Activity can be destroyed, so a non-activity context always proceeds to
                // the load.
                val activityShouldBeExit = context is Activity && context.isDestroyed

                val onComplete = fourth as Function1<Any?, Any?>
                if (activityShouldBeExit) {
                    // The activity is gone, so report failure and ignore any error from the callback.
                    runCatching { onComplete(false) }
                    return Unit
                }

                val safeAppContext = second as Context
                // The load is bounded by the clamped screen size taken from the second context,
                // not by the view's size.
                val screenSize = AppUtils.getClampedScreenSize(safeAppContext)
                val screenWidth = screenSize.first
                val screenHeight = screenSize.second

                val requestOptions = (RequestOptions().override(screenWidth, screenHeight) as RequestOptions)

                val glideRequest = com.bumptech.glide.b_2.b(safeAppContext)
                    .b(safeAppContext) as ImageRequestManager

                glideRequest.loadUri(uri)
                    .T(requestOptions)
                    .U(LoadResultListener(onComplete, 3))
                    .V()
                    .I(third as ShapeableImageView)
                return Unit
            }
            1 -> {
                val rewardItem = value as RewardItem
                // Logs the reward amount and type before anything else happens with it.
                Log.d("RewardedAdManager", "PRO reward earned: ${rewardItem.amount} ${rewardItem.type}")
                val rewardGranted = first as Ref.BooleanRef
                // The reward flag is passed as a shared reference, so any change made by the
                // callee is visible to whoever created this lambda.
                com.bumptech.glide.c_2.o0(rewardGranted, second as AppCompatActivity, third as RewardedAdManager.RewardWindow, fourth as Function0<Unit>)
                return Unit
            }
            2 -> {
                val safeContinuation = value as SafeContinuation<*>
                // The listener gets the initializer, the init params and the continuation received
                // here. This ties the init outcome to the code waiting on that continuation.
                val initListener = `IronSourceInitializer$initialize$2$1$1$1`(third as IronSourceInitializer, fourth as IronSourceInitParams, safeContinuation)
                IronSourceAds.init(first as Context, second as InitRequest, initListener)
                return Unit
            }
            else -> {
                val servicesProvider = fourth as com.moloco.sdk.internal.services.j_2
                val continuation = value as Continuation2
                // The callee's result is returned unchanged. This matters because the caller
                // passes a continuation and may be waiting on that value.
                return com.moloco.sdk.internal.services.init.e_2.a(
                    first as com.moloco.sdk.internal.services.init.e_2,
                    second as com.moloco.sdk.internal.services.x_2,
                    third as MediationInfo,
                    servicesProvider,
                    continuation
                )
            }
        }
    }
}
