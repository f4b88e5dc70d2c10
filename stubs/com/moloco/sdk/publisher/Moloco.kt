// Stand-in for the Moloco ads SDK (com.moloco.sdk), an ad service that is not rebuilt here: only
// the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss on the main thread.
package com.moloco.sdk.publisher

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.moloco.sdk.publisher.init.MolocoInitParams
import java.util.UUID

/**
 * Imitates Moloco's publisher API, deciding initialization, bid tokens and ad creation from local
 * checks alone. Every load succeeds once the SDK is initialized and the bid response is non-blank,
 * and the result is posted to the main thread through mainHandler. A loaded ad shows a fixed text
 * view instead of a creative.
 */
internal val mainHandler = Handler(Looper.getMainLooper())

enum class Initialization { SUCCESS, FAILURE }

data class MolocoInitStatus(val initialization: Initialization, val description: String)

fun interface MolocoInitializationListener {
    fun onMolocoInitializationStatus(status: MolocoInitStatus)
}

fun interface MolocoBidTokenListener {
    fun onBidTokenResult(bidToken: String, errorType: MolocoAdError.ErrorType?)
}

class MediationInfo(val name: String)

class MolocoAdError(val networkName: String, val adUnitId: String, val errorType: ErrorType) {
    enum class ErrorType(val errorCode: Int, val description: String) {
        SDK_NOT_INITIALIZED(1000, "SDK is not initialized"),
        AD_LOAD_FAILED(2000, "Ad failed to load"),
        AD_SHOW_ERROR(3000, "Ad failed to show"),
    }

    /** Why Moloco.createX gave no ad object. */
    enum class AdCreateError(val errorCode: Int, val description: String) {
        SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY(1001, "SDK initialization was not completed successfully"),
        INVALID_AD_UNIT_ID(1002, "Ad unit id is blank"),
    }
}

interface AdLoad {
    val isLoaded: Boolean
    fun load(bidResponse: String, listener: Listener?)

    interface Listener {
        fun onAdLoadSuccess(molocoAd: MolocoAd)
        fun onAdLoadFailed(molocoAdError: MolocoAdError)
    }
}

class MolocoAd(val networkName: String = "Moloco", val revenue: Float? = null)

interface AdShowListener {
    fun onAdShowSuccess(molocoAd: MolocoAd)
    fun onAdShowFailed(molocoAdError: MolocoAdError)
    fun onAdHidden(molocoAd: MolocoAd)
    fun onAdClicked(molocoAd: MolocoAd)
}

interface RewardedInterstitialAdShowListener : AdShowListener {
    fun onUserRewarded(molocoAd: MolocoAd)
}

/** Loads when the SDK is initialized and a bid response is given; otherwise the load fails. */
private fun loadPlain(adUnitId: String, bidResponse: String, listener: AdLoad.Listener?, onLoaded: () -> Unit) {
    mainHandler.post {
        if (!Moloco.isInitialized() || bidResponse.isBlank()) {
            val type = if (Moloco.isInitialized()) MolocoAdError.ErrorType.AD_LOAD_FAILED else MolocoAdError.ErrorType.SDK_NOT_INITIALIZED
            listener?.onAdLoadFailed(MolocoAdError("Moloco", adUnitId, type))
        } else {
            onLoaded()
            listener?.onAdLoadSuccess(MolocoAd())
        }
    }
}

/** A banner: a plain "Moloco ad" text once loaded; a tap is a click. */
class Banner internal constructor(context: Context, private val adUnitId: String) : FrameLayout(context), AdLoad {
    var adShowListener: AdShowListener? = null
    override var isLoaded = false
        private set

    override fun load(bidResponse: String, listener: AdLoad.Listener?) = loadPlain(adUnitId, bidResponse, listener) {
        isLoaded = true
        removeAllViews()
        // The bid response is never parsed, so any non-blank one gives this fixed text, where the
        // real SDK renders the ad that the bid response describes.
        addView(TextView(context).apply {
            text = "Moloco ad"
            setOnClickListener { adShowListener?.onAdClicked(MolocoAd()) }
        })
        mainHandler.post { adShowListener?.onAdShowSuccess(MolocoAd()) }
    }

    fun destroy() {
        isLoaded = false
        adShowListener = null
        removeAllViews()
    }
}

/** A fullscreen ad: shown as a plain dialog over the activity; a tap is a click and closes it. */
open class FullscreenAd internal constructor(private val activity: Activity, private val adUnitId: String) : AdLoad {
    override var isLoaded = false
        protected set
    private var dialog: Dialog? = null

    override fun load(bidResponse: String, listener: AdLoad.Listener?) =
        loadPlain(adUnitId, bidResponse, listener) { isLoaded = true }

    protected open fun onShown(listener: AdShowListener) = listener.onAdShowSuccess(MolocoAd())

    fun show(listener: AdShowListener) {
        if (!isLoaded) {
            listener.onAdShowFailed(MolocoAdError("Moloco", adUnitId, MolocoAdError.ErrorType.AD_SHOW_ERROR))
            return
        }
        isLoaded = false
        val view = TextView(activity).apply {
            text = "Moloco ad"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(20, 60, 120))
            setTextColor(Color.WHITE)
        }
        dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(view)
            view.setOnClickListener {
                listener.onAdClicked(MolocoAd())
                dismiss()
            }
            setOnDismissListener { listener.onAdHidden(MolocoAd()) }
            show()
        }
        onShown(listener)
    }

    fun destroy() {
        isLoaded = false
        dialog?.dismiss()
        dialog = null
    }
}

/** A native ad: once loaded, [view] shows its plain assets; a tap is a click. */
class NativeAd internal constructor(context: Context, private val adUnitId: String) : AdLoad {
    val view = TextView(context)
    var adShowListener: AdShowListener? = null
    override var isLoaded = false
        private set

    override fun load(bidResponse: String, listener: AdLoad.Listener?) = loadPlain(adUnitId, bidResponse, listener) {
        isLoaded = true
        view.text = "Moloco native ad"
        view.setOnClickListener { adShowListener?.onAdClicked(MolocoAd()) }
    }

    fun destroy() {
        isLoaded = false
        adShowListener = null
    }
}

class InterstitialAd internal constructor(activity: Activity, adUnitId: String) : FullscreenAd(activity, adUnitId)

class RewardedInterstitialAd internal constructor(activity: Activity, adUnitId: String) : FullscreenAd(activity, adUnitId) {
    override fun onShown(listener: AdShowListener) {
        super.onShown(listener)
        (listener as? RewardedInterstitialAdShowListener)?.onUserRewarded(MolocoAd())
    }
}

object Moloco {
    @Volatile
    private var initialized = false

    /** Initialization succeeds for any non-blank app key. */
    fun initialize(initParams: MolocoInitParams, listener: MolocoInitializationListener?) {
        mainHandler.post {
            // Only a blank key fails here, and no server is contacted. The real SDK also checks
            // the key with Moloco's service while initializing, so an invalid but non-blank key
            // succeeds only in this stub.
            initialized = initParams.appKey.isNotBlank()
            val status = if (initialized) Initialization.SUCCESS else Initialization.FAILURE
            listener?.onMolocoInitializationStatus(MolocoInitStatus(status, if (initialized) "ok" else "blank app key"))
        }
    }

    fun isInitialized(): Boolean = initialized

    fun getBidToken(context: Context, listener: MolocoBidTokenListener) {
        mainHandler.post {
            // Each call after initialization gets a fresh random UUID, where the real SDK returns
            // a token it builds for the auction.
            if (initialized) listener.onBidTokenResult(UUID.randomUUID().toString(), null)
            else listener.onBidTokenResult("", MolocoAdError.ErrorType.SDK_NOT_INITIALIZED)
        }
    }

    /** The ad object, or why there is none: before initialization or for a blank ad unit. */
    private fun createError(adUnitId: String) = when {
        !initialized -> MolocoAdError.AdCreateError.SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY
        adUnitId.isBlank() -> MolocoAdError.AdCreateError.INVALID_AD_UNIT_ID
        else -> null
    }

    fun createBanner(context: Context, adUnitId: String, callback: (Banner?, MolocoAdError.AdCreateError?) -> Unit) {
        val error = createError(adUnitId)
        callback(if (error == null) Banner(context, adUnitId) else null, error)
    }

    fun createNativeAd(context: Context, adUnitId: String, callback: (NativeAd?, MolocoAdError.AdCreateError?) -> Unit) {
        val error = createError(adUnitId)
        callback(if (error == null) NativeAd(context, adUnitId) else null, error)
    }

    fun createInterstitial(activity: Activity, adUnitId: String, callback: (InterstitialAd?, MolocoAdError.AdCreateError?) -> Unit) {
        val error = createError(adUnitId)
        callback(if (error == null) InterstitialAd(activity, adUnitId) else null, error)
    }

    fun createRewardedInterstitial(activity: Activity, adUnitId: String, callback: (RewardedInterstitialAd?, MolocoAdError.AdCreateError?) -> Unit) {
        val error = createError(adUnitId)
        callback(if (error == null) RewardedInterstitialAd(activity, adUnitId) else null, error)
    }
}
