/*
 * Wraps one of many deferred calls in a single no-argument function, chosen by kind and fed from
 * three untyped slots. Kinds 0 to 3 refresh selection marks in a styling list, kinds 4 and 5 start
 * a location-settings resolution, and kinds 6 and 7 show a rewarded ad and handle it afterwards.
 * The remaining kinds forward their slots to other functions or build a log message. Kind 6
 * creates a kind 7 instance that shares one BooleanRef with the reward callback, and kind 7 reads
 * that ref and clears it when the ad closes.
 */
package app.ui

import android.content.IntentSender
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.sqlite.SQLiteDriver
import app.actions.ResultActionRunner
import app.adapter.BindingListAdapter
import app.actions.ResultDefaultAction
import app.actions.ScanTaskDispatcher
import app.actions.TaskRunner
import app.ui2.Function1Dispatcher
import app.ui2.LocationManager2
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.adprovider.adrepository.O_2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.levelplay.nativead.LevelPlayNativeAdapter
import com.drabenex.xmediator.mediation.levelplay.x3mDescription
import com.google.android.gms.common.api.ResolvableApiException
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.unity3d.ads.UnityAds
import java.lang.reflect.Field
import kotlin.jvm.internal.Ref

/**
 * What payload, context and owner hold differs per kind, and the casts in each branch decide it.
 * Kind is the third constructor parameter, not the last. Kinds that only cause side effects return
 * Unit; the rest return the forwarded call's result or the built string.
 */
class DeferredAction(
    private val payload: Any?,
    private val context: Any?,
    private val kind: Int,
    private val owner: Any?,
) : (() -> Any?) {


    /**
     * Fills the slots in kind 11's layout: items go into payload, the ad type into context and the
     * id into owner.
     */
    constructor(adType: AdType, id: String, items: ArrayList<*>) : this(
        payload = items,
        context = adType,
        kind = 11,
        owner = id,
    )

    @Override
    override fun invoke(): Any {
        when (kind) {

            // Marks an item selected when its logo equals the activity's current one; kinds 1 to 3
            // do the same for pattern, background and edges. If stylingData is null, every item is
            // compared against null, so only items whose field is also null get selected.
            // notifyDataSetChanged then redraws the whole list.
            0 -> {
                val list = payload as ArrayList<QrStylingDataModel>
                for (i in list.indices) {
                    val model = list[i]
                    val current = (context as QrStyleActivity).stylingData
                    model.isSelected = (current?.logo == list[i].logo)
                }
                (owner as BindingListAdapter).notifyDataSetChanged()
            }

            1 -> {
                val list = payload as ArrayList<QrStylingDataModel>
                for (i in list.indices) {
                    val model = list[i]
                    val current = (context as QrStyleActivity).stylingData
                    model.isSelected = (current?.pattern == list[i].pattern)
                }
                (owner as BindingListAdapter).notifyDataSetChanged()
            }

            2 -> {
                val list = payload as ArrayList<QrStylingDataModel>
                for (i in list.indices) {
                    val model = list[i]
                    val current = (context as QrStyleActivity).stylingData
                    model.isSelected = (current?.background == list[i].background)
                }
                (owner as BindingListAdapter).notifyDataSetChanged()
            }

            3 -> {
                val list = payload as ArrayList<QrStylingDataModel>
                for (i in list.indices) {
                    val model = list[i]
                    val current = (context as QrStyleActivity).stylingData
                    model.isSelected = (current?.edges == list[i].edges)
                }
                (owner as BindingListAdapter).notifyDataSetChanged()
            }

            // Opens the resolution from the fragment's activity with request code 1001, which the
            // result handler must match. requireActivity throws if the fragment is detached. When
            // sending the intent fails, the error reaches the listener only if one is set.
            4 -> {
                val exception = payload as ResolvableApiException
                try {
                    exception.startResolutionForResult((context as Fragment).requireActivity(), 1001)
                } catch (e: IntentSender.SendIntentException) {
                    androidx.compose.material3.internal.b_2.C(
                        "Error starting GPS resolution: ",
                        e.message,
                        "LocationManager"
                    )
                    (owner as LocationManager2).errorListener?.notifyError(
                        "Unable to open GPS settings"
                    )
                }
            }

            // Same as kind 4, except that the context slot is already the activity.
            5 -> {
                val exception = payload as ResolvableApiException
                try {
                    exception.startResolutionForResult((context as FragmentActivity), 1001)
                } catch (e: IntentSender.SendIntentException) {
                    androidx.compose.material3.internal.b_2.C(
                        "Error starting GPS resolution: ",
                        e.message,
                        "LocationManager"
                    )
                    (owner as LocationManager2).errorListener?.notifyError(
                        "Unable to open GPS settings"
                    )
                }
            }

            // In this kind, payload is the activity, context is the TaskRunner for kind 7 and
            // owner is the runner wrapped as the last callback. The fresh BooleanRef goes both to
            // the kind 7 close handler and to the SwitchLambda given as the seventh argument, so
            // the close handler reads whatever that lambda left in it.
            6 -> {
                val userEarnedReward = Ref.BooleanRef()
                val activity = payload as AppCompatActivity
                val onAdClose = DeferredAction(userEarnedReward, activity, 7, context as TaskRunner)
                val onReward = SwitchLambda(userEarnedReward, 5)
                val fallback = ResultActionRunner(owner as ResultActionRunner, 5)
                AdsManagerX.showRewardedAd(
                    activity,
                    AdConfigManager.REWARDED_AD,
                    { onAdClose() },
                    null,
                    null,
                    null,
                    { onReward(it) },
                    null,
                    { fallback() }
                )
            }

            // Only when the flag is set does this record the reward in preferences and run the
            // TaskRunner. The flag is cleared either way, so a later close with the flag unset
            // grants nothing. A new rewarded ad is then requested whatever the outcome.
            7 -> {
                val userEarnedReward = payload as Ref.BooleanRef
                val activity = context as AppCompatActivity
                if (userEarnedReward.element) {
                    val prefs = PrefsStore.getInstance(activity)
                    prefs.putBoolean2("has_watched_rewarded_ad_today", true)
                    prefs.putInt2("rewarded_creations_count", 3)
                    Log.d("RewardedAdManager", "Rewarded ad watched, granted 3 bonus creations")
                    (owner as TaskRunner).invoke()
                }
                userEarnedReward.element = false
                val onAdLoaded = ResultDefaultAction(29)
                val onAdFailed = ScanTaskDispatcher(18)
                // This is app.actions.DeferredAction, a different class from this one despite the
                // shared simple name.
                val loaded = app.actions.DeferredAction(onAdLoaded, 5)
                val failed = Function1Dispatcher(onAdFailed, 0)
                val denied = ResultActionRunner(onAdFailed, 6)
                AdsManagerX.loadRewardedAd(
                    activity,
                    AdConfigManager.REWARDED_AD,
                    { loaded() },
                    { failed(it) },
                    { denied() }
                )
            }

            // The connection manager's driver wrapper opening the database file: the wrapper is a
            // SQLiteDriver, and open hands on to the driver it wraps.
            8 -> return (context as SQLiteDriver).open(owner as String)

            // Kinds 9 to 23 only cast their slots and forward them. Each target's parameter types
            // fix what the slots must hold, and a mismatched slot fails with ClassCastException on
            // invoke.
            9 -> return O_2.a(
                payload as com.drabenex.xmediator.core.domain.waterfall.entities.result.g_2?,
                context as com.drabenex.xmediator.core.domain.waterfall.entities.result.g_2?,
                owner as O_2
            )

            10 -> return com.drabenex.xmediator.core.domain.capping.infrastructure.engine.a_2.a(
                payload as AdType,
                context as String,
                owner as List<com.drabenex.xmediator.core.domain.capping.domain.entities.k?>
            )

            // Unlike kind 10, this passes context, owner and payload in that order. That matches
            // the secondary constructor, so the call receives adType, id and items.
            11 -> return com.drabenex.xmediator.core.domain.capping.infrastructure.engine.a_2.b(
                context as AdType,
                owner as String,
                payload as ArrayList<com.drabenex.xmediator.core.domain.capping.domain.entities.k?>
            )

            12 -> return com.drabenex.xmediator.core.domain.capping.infrastructure.g_2.b(
                payload as com.drabenex.xmediator.core.domain.capping.domain.entities.k,
                context as AdType,
                owner as String
            )

            13 -> return com.drabenex.xmediator.core.domain.fullscreen.b_2.a(
                payload as ShowError?,
                context as com.drabenex.xmediator.core.domain.fullscreen.b_2,
                owner as String
            )

            14 -> return com.drabenex.xmediator.core.domain.fullscreen.e_2.a(
                payload as com.drabenex.xmediator.core.domain.fullscreen.e_2?,
                context as String,
                owner as Class<*>?
            )

            // owner is passed uncast, so any value, including null, gets through here.
            15 -> return com.drabenex.xmediator.core.domain.fullscreen.e_2.a(
                payload as com.drabenex.xmediator.core.domain.fullscreen.e_2?,
                context as Field?,
                owner
            )

            16 -> return com.drabenex.xmediator.core.domain.tracking.adopportunity.i.a(
                payload as AdType,
                context as String,
                owner as String
            )

            17 -> return com.drabenex.xmediator.core.domain.waterfall.actions.m_2.a(
                payload as com.drabenex.xmediator.core.domain.waterfall.actions.m_2,
                context as com.drabenex.xmediator.core.domain.waterfall.actions.A_2?,
                owner as Function0<Any?>
            )

            18 -> return com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c_2.a(
                payload as com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c_2?,
                context as com.drabenex.xmediator.core.domain.initialization.entities.k?,
                owner as Either.Error<InstanceError, Any?>
            )

            19 -> return com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c_2.b(
                payload as com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c_2?,
                context as com.drabenex.xmediator.core.domain.initialization.entities.k?,
                owner as Either<Any?, Any?>?
            )

            20 -> return com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c_2.a(
                payload as com.drabenex.xmediator.core.domain.waterfall.actions.prebid.c_2?,
                context as com.drabenex.xmediator.core.domain.initialization.entities.k?,
                owner as InstanceError
            )

            21 -> return com.drabenex.xmediator.core.domain.waterfall.actions.prebid.j_2.a(
                payload as com.drabenex.xmediator.core.domain.waterfall.actions.prebid.j_2?,
                context as com.drabenex.xmediator.core.domain.initialization.entities.k,
                owner as Either<Any?, Any?>?
            )

            22 -> return com.drabenex.xmediator.core.domain.waterfall.actions.prebid.j_2.a(
                payload as com.drabenex.xmediator.core.domain.waterfall.actions.prebid.j_2?,
                context as com.drabenex.xmediator.core.domain.initialization.entities.k,
                owner as InstanceError?
            )

            23 -> return com.drabenex.xmediator.core.domain.waterfall.actions.prebid.j_2.a(
                payload as com.drabenex.xmediator.core.domain.waterfall.actions.prebid.j_2?,
                context as com.drabenex.xmediator.core.domain.waterfall.entities.bid.b_2,
                owner as InstanceError?
            )

            // Uses the length of the wrapper's field a. With payload "tag", length 120 and owner
            // "X", it returns "tag - Fallback HTML length=120 classified=X".
            24 -> return (payload as String) + " - Fallback HTML length=" + (context as com.drabenex.xmediator.mediation.applovin.internal.f.a_2).a.length + " classified=" + owner

            // The ref's element is read at invoke time, not at construction, so a value stored in
            // the ref in between appears in the message.
            25 -> return (payload as String) + " - HTML len=" + (context as com.drabenex.xmediator.mediation.applovin.internal.f.a_2).a.length + " classified=" + (owner as Ref.ObjectRef<Any?>).element
            26 -> return (payload as com.drabenex.xmediator.mediation.google_ads.internal.f).a + " get adString with url " +
                    context +
                    " fail with error " + (owner as Either.Error<HttpError, Any?>).error.message

            27 -> {
                // A null native ad makes the safe call yield null, which string concatenation
                // writes as "null".
                val built = "Loaded { ad_info: " + context + ", native_ad: " + (owner as LevelPlayNativeAd?)?.x3mDescription()
                return (payload as LevelPlayNativeAdapter).a(built)
            }

            // Kind 28 and the final branch print the Unity error's enum name. Every kind not
            // matched above, such as 29 or higher or a negative kind, reaches the final branch and
            // needs a UnityAdsShowError in context.
            28 -> return "onUnityAdsFailedToLoad: " + payload + " - " +
                    (context as UnityAds.UnityAdsLoadError).name +
                    " - " + owner

            else -> return "onUnityAdsShowFailure: " + payload + " - " +
                    (context as UnityAds.UnityAdsShowError).name +
                    " - " + owner
        }
        // Only kinds 0 to 7 reach this line, since they leave their branch without returning a
        // value.
        return Unit
    }
}
