// Stand-in for the Mintegral SDK's fullscreen ad handlers (com.mbridge.msdk.out.strategy.base; ad services
// are not rebuilt): an interstitial or rewarded video of one unit, loaded plainly (NonBidAdHandler) or from a
// won bid's token (BidAdHandler) once the SDK has initialized; it shows on MBridgeAdActivity, where a tap is
// a click and closes it, and a rewarded video earns its reward when it closes.
package com.mbridge.msdk.out.strategy.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.system.MBridgeSDKImpl
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

interface FullScreenAdListener {
    fun onLoadSuccess(ids: MBridgeIds)
    fun onLoadFail(ids: MBridgeIds, errorMsg: String)
    fun onAdShow(ids: MBridgeIds)
    fun onShowFail(ids: MBridgeIds, errorMsg: String)
    fun onAdClicked(ids: MBridgeIds)
    /** [rewarded] is whether a rewarded video earned its reward. */
    fun onAdClose(ids: MBridgeIds, rewarded: Boolean)
}

abstract class AdHandler(protected val context: Context, placementId: String?, unitId: String, private val rewarded: Boolean) {
    private var ids = MBridgeIds(placementId, unitId)
    private var listener: FullScreenAdListener? = null
    private var loaded = false
    private var creativeId: String? = null
    private var requestId: String? = null

    fun setAdListener(listener: FullScreenAdListener?) {
        this.listener = listener
    }

    fun getCreativeIdWithUnitId(): String? = creativeId

    fun getRequestId(): String? = requestId

    /**
     * Loading here only marks the handler loaded once the checks pass and fetches nothing, unlike
     * the Mintegral SDK, which requests the ad from its servers. A bid token is checked only for
     * being blank.
     */
    protected fun fill(token: String?) {
        MBridgeSDKImpl.main.post {
            ids = MBridgeIds(ids.placementId, ids.unitId, token)
            when {
                !MBridgeSDKImpl.instance.initialized -> listener?.onLoadFail(ids, "Mintegral SDK is not initialized")
                ids.unitId.isBlank() -> listener?.onLoadFail(ids, "unit id is missing")
                token != null && token.isBlank() -> listener?.onLoadFail(ids, "bid token is empty")
                else -> {
                    requestId = UUID.randomUUID().toString()
                    creativeId = "${ids.unitId}-${requestId!!.take(8)}"
                    loaded = true
                    listener?.onLoadSuccess(ids)
                }
            }
        }
    }

    protected fun ready() = loaded

    protected fun play() {
        val listener = listener
        if (!loaded) return run { listener?.onShowFail(ids, "no ad is loaded") }
        loaded = false
        val ids = ids
        // The ad screen is a plain TextView. A rewarded ad reports rewarded as true whenever it
        // closes, even at once, whereas the Mintegral SDK ties the reward to the video being
        // watched.
        MBridgeAdActivity.show(context.applicationContext, "Mintegral ${if (rewarded) "video" else "ad"} ${ids.unitId}", object : MBridgeAdActivity.Events {
            override fun onShown() { listener?.onAdShow(ids) }
            override fun onClicked() { listener?.onAdClicked(ids) }
            override fun onClosed() { listener?.onAdClose(ids, rewarded) }
        })
    }
}

class NonBidAdHandler(context: Context, placementId: String?, unitId: String, rewarded: Boolean) : AdHandler(context, placementId, unitId, rewarded) {
    fun load() = fill(null)
    fun isReady(): Boolean = ready()
    fun show() = play()
}

class BidAdHandler(context: Context, placementId: String?, unitId: String, rewarded: Boolean) : AdHandler(context, placementId, unitId, rewarded) {
    fun loadFromBid(token: String) = fill(token)
    fun isBidReady(): Boolean = ready()
    fun showFromBid() = play()
}

class MBridgeAdActivity : Activity() {
    /** What the screen of one ad reports. */
    interface Events {
        fun onShown()
        fun onClicked()
        fun onClosed()
    }

    private var ad: Events? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ad = showing.remove(intent.getStringExtra(EXTRA_AD)) ?: return finish()
        this.ad = ad
        setContentView(TextView(this).apply {
            text = intent.getStringExtra(EXTRA_TEXT)
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(255, 87, 34))
            setTextColor(Color.BLACK)
            setOnClickListener { ad.onClicked(); finish() }
        })
        ad.onShown()
    }

    override fun onDestroy() {
        super.onDestroy()
        ad?.onClosed()
    }

    internal companion object {
        private const val EXTRA_AD = "com.mbridge.msdk.ad"
        private const val EXTRA_TEXT = "com.mbridge.msdk.text"
        private val showing = ConcurrentHashMap<String, Events>()

        fun show(context: Context, text: String, ad: Events) {
            val key = UUID.randomUUID().toString()
            showing[key] = ad
            context.startActivity(
                Intent(context, MBridgeAdActivity::class.java).putExtra(EXTRA_AD, key).putExtra(EXTRA_TEXT, text)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
