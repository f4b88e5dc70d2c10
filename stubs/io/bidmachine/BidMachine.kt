// Stand-in for the BidMachine ads SDK (io.bidmachine), an ad service that is not rebuilt here: only
// the members the app and the adapters call. Privacy settings are kept; a bid request answers on
// the main thread with a plain bid once the SDK is initialized.
package io.bidmachine

import android.content.Context
import android.os.Handler
import android.os.Looper

fun interface InitializationCallback {
    fun onInitialized()
}

enum class AdContentType { All, Static, Video }

object BidMachine {
    internal val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var initialized = false
    var targetingParams: TargetingParams? = null
        private set
    var subjectToGDPR: Boolean? = null
        private set
    var hasConsent: Boolean? = null
        private set
    var usPrivacyString: String? = null
        private set
    var coppa: Boolean? = null
        private set

    /** Initialization succeeds for any non-blank source id. */
    @JvmStatic
    fun initialize(context: Context, sourceId: String, callback: InitializationCallback? = null) {
        mainHandler.post {
            initialized = sourceId.isNotBlank()
            callback?.onInitialized()
        }
    }

    @JvmStatic
    fun isInitialized() = initialized

    @JvmStatic
    fun setTestMode(test: Boolean) {}

    @JvmStatic
    fun setLoggingEnabled(enabled: Boolean) {}

    @JvmStatic
    fun setTargetingParams(params: TargetingParams) { targetingParams = params }

    @JvmStatic
    fun setSubjectToGDPR(subject: Boolean) { subjectToGDPR = subject }

    @JvmStatic
    fun setConsentConfig(hasConsent: Boolean, consentString: String?) { this.hasConsent = hasConsent }

    @JvmStatic
    fun setUSPrivacyString(value: String) { usPrivacyString = value }

    @JvmStatic
    fun setCoppa(coppa: Boolean) { this.coppa = coppa }
}

class TargetingParams {
    var storeUrl: String? = null
}

/**
 * A bid request of one format: before initialization it fails; otherwise it wins with a plain bid.
 * The stand-in bids the same floor price for every request.
 */
abstract class AdRequest<Self : AdRequest<Self>> internal constructor(
    private val listener: AdRequestListener<Self>?,
) {
    interface AdRequestListener<R> {
        fun onRequestSuccess(request: R, auctionResult: io.bidmachine.models.AuctionResult)
        fun onRequestFailed(request: R, bmError: io.bidmachine.utils.BMError)
        fun onRequestExpired(request: R)
    }

    /** The winning bid, once the request succeeded; an ad of the format loads it. */
    var auctionResult: io.bidmachine.models.AuctionResult? = null
        private set

    @Suppress("UNCHECKED_CAST")
    fun request(context: Context) {
        val self = this as Self
        BidMachine.mainHandler.post {
            if (!BidMachine.isInitialized()) listener?.onRequestFailed(self, io.bidmachine.utils.BMError.NotInitialized)
            else io.bidmachine.models.AuctionResult(java.util.UUID.randomUUID().toString(), 0.5)
                .also { auctionResult = it }.let { listener?.onRequestSuccess(self, it) }
        }
    }

    fun destroy() { auctionResult = null }
}
