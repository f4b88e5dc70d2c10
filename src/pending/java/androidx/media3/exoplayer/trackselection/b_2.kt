/*
 * Adapts one stored target object to many single-method callback interfaces from media,
 * ad-mediation, consent and Firebase libraries. Each override casts the target to the class it
 * expects and passes its own arguments to a helper or method on that object. Overrides with more
 * than one branch pick the branch by the type code, and overrides with a single path ignore it.
 * The only state is the two fields fixed in init, so the caller must pair each type code with a
 * target of the matching class before the callback fires.
 */
package androidx.media3.exoplayer.trackselection

import app.database.ScanDao
import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import continuation.ResultContinuation
import com.talnevia.elysiumsdk.IntegrationSDK
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.LoggerCategoryKt
import com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleUMPCMPProvider
import com.drabenex.xmediator.mediation.google_ads.internal.F_2
import com.drabenex.xmediator.mediation.google_ads.internal.M_2
import com.drabenex.xmediator.mediation.google_ads.internal.c0_2
import com.drabenex.xmediator.mediation.google_ads.internal.g0_2
import com.drabenex.xmediator.mediation.google_ads.internal.p0_2
import com.drabenex.xmediator.mediation.google_ads.internal.t_2
import com.drabenex.xmediator.mediation.google_ads.internal.u_2
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.messaging.D_2
import com.google.firebase.storage.StorageRegistrar
import com.ironsource.B_2
import com.ironsource.C_2
import com.ironsource.E
import com.ironsource.I_2
import com.ironsource.L2_2
import com.ironsource.Zb
import com.ironsource.o6_2
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import kotlin.collections.T_2
import waterfall.WaterfallResultProvider
import components.ComponentFactory
import deferred.DeferredCallback
import deferred.DeferredValue
import app.ui2.Function1Dispatcher

// Forwards each callback to the target object; type selects which behaviour applies.
class b_2(
    target: Any,
    type: Int
):
    DefaultTrackSelector.TrackInfo.Factory,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    BinarySearchSeeker.SeekTimestampConverter,
    WaterfallResultProvider,
    Consumer<Any?>,
    com.applovin.impl.sdk.d_2.b_2,
    OnSuccessListener<Any?>,
    AudienceNetworkAds.InitListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    OnPaidEventListener,
    OnUserEarnedRewardListener,
    ComponentFactory,
    DeferredCallback,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    E
{
    // Read only by a, notifyListener, onComplete, onPaidEvent, buildComponents and then; any value
    // not listed in a when falls to that when's else branch.
    @JvmField
    val type: Int

    // Its runtime class must match the cast done by whichever override is invoked; a mismatch
    // surfaces as ClassCastException when the callback runs, not when the object is built.
    @JvmField
    val target: Any

    // Both fields are vals assigned only here, so an instance stays bound to one target and one
    // type code for its whole life.
    init {
        this.type = type
        this.target = target
    }

    override fun a(
        request: C_2,
        info: I_2
    ): B_2 {
        // Only 27 and 28 are named, so any other code, such as 0, goes to o6_2.b and requires an
        // o6_2 target.
        return when (type) {
            27 -> L2_2.l(target as L2_2, request, info)
            28 -> Zb.l(target as Zb, request, info)
            else -> o6_2.b(target as o6_2, request, info)
        }
    }

    override fun accept(o: Any?) {
        // Ignores type and always treats target as a SubtitleExtractor; the nullable cast lets a
        // null o through, while a non-null value of another class throws.
        val subtitleExtractor = target as SubtitleExtractor
        SubtitleExtractor.a(subtitleExtractor, o as CuesWithTiming?)
    }

    override fun apply(o: Any): Any {
        val fragmentedMp4Extractor = target as FragmentedMp4Extractor
        // Ignores type; the value returned by modifyTrack is handed back to the caller unchanged.
        return fragmentedMp4Extractor.modifyTrack(o as Track?)
    }

    override fun notifyListener(deferredValue: DeferredValue) {
        // Code 17 goes to the native-component proxy; every other code casts target to
        // CrashlyticsRemoteConfigListener instead.
        when (type) {
            17 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, deferredValue)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, deferredValue)
        }
    }

    override fun create(
        i: Int,
        trackGroup: TrackGroup,
        iArr: IntArray
    ): List<Any?> {
        // Ignores type and forwards i, trackGroup and iArr unchanged along with the parameters
        // held as target.
        val listFactoryForSupportedTracks = target as DefaultTrackSelector.Parameters
        return DefaultTrackSelector.a(listFactoryForSupportedTracks, i, trackGroup, iArr)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        val factory = target as RandomTrackSelection.Factory
        return RandomTrackSelection.Factory.a(factory, definition)
    }

    override fun onComplete(task: Task<Any?>) {

        // No branch reads task; each reacts only to the fact that it completed.
        when (type) {
            23 -> com.google.firebase.messaging.B_2.a(target as Intent?)
            24 -> {
                (target as D_2).b.trySetResult(null)
            }
            else -> {
                val future = target as ScheduledFuture<*>
                // Passing false means a run already in progress is not interrupted, but a run that
                // has not started yet will not begin.
                future.cancel(false);
            }
        }

    }

    override fun onConsentInfoUpdateSuccess() {
        val isReady = XMediatorGoogleUMPCMPProvider.a
        val cancellableContinuationImpl = target as ResultContinuation
        // No failure path exists here; this callback only resumes the continuation with a Unit
        // success.
        cancellableContinuationImpl.deliver(success(Unit))
    }

    override fun onInitialized(initResult: AudienceNetworkAds.InitResult) {
        val safeContinuation = target as SafeContinuation<Either<AdapterLoadError, Unit>>
        val either: Either<AdapterLoadError, Unit>
        // Both branches assign either before the single resume, so the continuation is resumed
        // exactly once whether init succeeds or fails.
        if (initResult.isSuccess) {
            either = success(Unit)
            XMediatorLogger.debug(LoggerCategoryKt.a(Category.Companion), com.drabenex.xmediator.mediation.chartboost.a_2(6))
        } else {
            XMediatorLogger.error(
                LoggerCategoryKt.a(Category.Companion),
                com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.d_2(initResult, 6)
            )
            // A failed init reaches the caller only as AdapterLoadError.Initialization; the
            // InitResult details go to the error log and are not carried in the Either.
            either = error(AdapterLoadError.Initialization)
        }
        safeContinuation.resume(either)
    }

    override fun onPaidEvent(adValue: AdValue) {
        // Every branch first records p0_2(adValue, n), with n set per branch to 4, 1, 2, 0 or 5;
        // codes 14 and 11 handle the impression inline, while the other codes hand it to g0_2.e.
        when(type) {
            14 -> {
                val adMobBannerAdapter = target as t_2
                adMobBannerAdapter.e.a(p0_2(adValue, 4))
                // The impression is reported only when c.o is true; otherwise the paid event is
                // recorded and nothing else happens.
                if (adMobBannerAdapter.c.o) {
                    val logger = adMobBannerAdapter.e
                    val showListener = adMobBannerAdapter.i
                    if (showListener != null) {
                        // The value is valueMicros divided by 1000 as a Float, so 2,500,000
                        // becomes 2500.0; very large values lose precision in the Float
                        // conversion.
                        showListener.onNetworkImpression(
                            AdapterImpressionInfo(
                            (adValue.valueMicros as Number).toFloat() / 1000.0f,
                                T_2.f()
                            )
                        )
                    } else {
                        // With no listener set, the impression is dropped and g0_2.k is called
                        // with the logger and the callback name.
                        g0_2.k(logger, "onPaidEvent")
                    }
                }
            }
            11 -> {
                val interstitialGoogleAdapter = target as F_2
                interstitialGoogleAdapter.f.a(p0_2(adValue, 1))
                if (interstitialGoogleAdapter.c.o) {
                    val logger = interstitialGoogleAdapter.f
                    val showListener = interstitialGoogleAdapter.l
                    if (showListener != null) {
                        showListener.onNetworkImpression(
                            AdapterImpressionInfo(
                            (adValue.valueMicros as Number).toFloat() / 1000.0f,
                                T_2.f()
                            )
                        )
                    } else {
                        g0_2.k(logger, "onPaidEvent")
                    }
                }
            }
            12 -> {
                val googleAdsInterstitialAd = target as M_2
                googleAdsInterstitialAd.i.a(p0_2(adValue, 2))
                val logData = googleAdsInterstitialAd.f.o
                // Passes the target, its recorder field, f.o and the raw adValue, so any gating
                // and conversion happens in g0_2.e rather than in this branch.
                g0_2.e(googleAdsInterstitialAd, googleAdsInterstitialAd.i, logData, adValue)
            }
            10 -> {
                val googleAppOpenAdapter = target as com.drabenex.xmediator.mediation.google_ads.internal.B_2
                googleAppOpenAdapter.i.a(p0_2(adValue, 0))
                val logData = googleAppOpenAdapter.f.o
                g0_2.e(googleAppOpenAdapter, googleAppOpenAdapter.i, logData, adValue)
            }
            else -> {
                val bannerAdapter2 = target as u_2
                bannerAdapter2.h.a(p0_2(adValue, 5))
                val logData = bannerAdapter2.f.o
                g0_2.e(bannerAdapter2, bannerAdapter2.h, logData, adValue)
            }
        }

    }

    override fun onSuccess(o: Any?) {
        // Ignores type; target may be null by this cast, and it is passed on together with the raw
        // success value.
        val function1Dispatcher = target as Function1Dispatcher<*>?
        IntegrationSDK.invokeCallback(function1Dispatcher, o)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val rewardedAdapterImpl = target as c0_2
        // The reward event is recorded before any listener is checked, so it is logged even when
        // no listener is set.
        rewardedAdapterImpl.i.a(com.drabenex.xmediator.mediation.chartboost.a_2(21))
        val logger = rewardedAdapterImpl.i
        val listener = rewardedAdapterImpl.rewardListener
        if (listener != null) {
            listener.onEarnReward()
        } else {
            // With no reward listener set, g0_2.k is called with the logger and "onEarnReward" in
            // place of a delivery.
            g0_2.k(logger, "onEarnReward")
        }
    }

    override fun buildComponents(scanDao: ScanDao) : Any{
        // Code 16 builds the Crashlytics components; every other code builds the Storage
        // components from the same scanDao.
        return when(type) {
            16-> {
                val crashlyticsRegistrar = target as CrashlyticsRegistrar
                CrashlyticsRegistrar.a(crashlyticsRegistrar, scanDao)
            }
            else-> {
                val storageRegistrar = target as StorageRegistrar
                StorageRegistrar.a(storageRegistrar, scanDao)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {

        // Codes 19 to 21 delegate directly; the else branch turns a Bundle result into a string or
        // an IOException.
        when (type) {
            19 -> {
                return SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            }
            20-> {
                val countDownLatch = target as CountDownLatch?
                return Utils.a(countDownLatch, task)
            }
            21-> {
                val successContinuation = target as SuccessContinuation<*, *>?
                return CrashlyticsWorker.e(successContinuation, task)
            }
            else-> {
                // getResult with IOException::class.java rethrows an IOException the task failed
                // with; a successful non-Bundle result throws ClassCastException here.
                val baseBundle: BaseBundle? = task.getResult(IOException::class.java) as Bundle?
                if (baseBundle != null) {
                    // Keys are checked in a fixed order, so a bundle that holds both
                    // registration_id and unregistered returns the registration_id value.
                    var registrationId = baseBundle.getString("registration_id")
                    if (registrationId != null) return registrationId
                    registrationId = baseBundle.getString("unregistered")
                    if (registrationId != null) return registrationId
                    val error = baseBundle.getString("error")
                    // Putting the literal first keeps the comparison null-safe; an error of "RST"
                    // becomes INSTANCE_ID_RESET, and any other non-null error, such as "X",
                    // becomes IOException("X").
                    if ("RST" == error) {
                        throw IOException("INSTANCE_ID_RESET")
                    }
                    if (error != null) {
                        throw IOException(error)
                    }
                    // The Throwable is created only so the warning carries a stack trace; this
                    // case is a bundle with none of the three keys.
                    Log.w("FirebaseMessaging", "Unexpected response: $baseBundle", Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // A null result throws the same message as an unrecognised bundle but logs no
                // warning.
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }

    }

    override fun timeUsToTargetTime(j: Long): Long {
        val flacStreamMetadata = target as FlacStreamMetadata
        // Ignores type and converts the timestamp j in microseconds to a sample index, so one
        // second, 1,000,000, at 44,100 Hz gives sample 44,100.
        return flacStreamMetadata.getSampleNumber(j)
    }

    override fun a(event: com.applovin.impl.sdk.d_2.a_2) {
        // Ignores type and passes the event to e_2.d with target as its receiver.
        com.applovin.impl.sdk.e_2.d(target as com.applovin.impl.sdk.e_2, event)
    }
}
