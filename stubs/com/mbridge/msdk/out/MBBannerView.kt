// Stand-in for the Mintegral SDK's banner (com.mbridge.msdk.out; ad services are not rebuilt): a view that
// fills with a plain view once loaded (after the SDK has initialized), logs its impression once placed in a
// window, and reports its clicks.
package com.mbridge.msdk.out

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.mbridge.msdk.system.MBridgeSDKImpl
import java.util.UUID

/** A banner's size: type 2 is a medium rectangle, any other a standard banner. */
class BannerSize(val sizeType: Int, val width: Int, val height: Int)

abstract class BannerAdWithCodeListener {
    abstract fun onLoadSuccessed(ids: MBridgeIds?)
    abstract fun onLoadFailedWithCode(ids: MBridgeIds?, code: Int, message: String?)
    abstract fun onLogImpression(ids: MBridgeIds?)
    abstract fun onClick(ids: MBridgeIds?)
    abstract fun onLeaveApp(ids: MBridgeIds?)
    abstract fun showFullScreen(ids: MBridgeIds?)
    abstract fun closeFullScreen(ids: MBridgeIds?)
    abstract fun onCloseBanner(ids: MBridgeIds?)
}

class MBBannerView(context: Context) : FrameLayout(context) {
    private var size = BannerSize(3, 0, 0)
    private var ids = MBridgeIds(null, "")
    private var listener: BannerAdWithCodeListener? = null
    private var creativeId: String? = null
    private var requestId: String? = null

    fun init(size: BannerSize, placementId: String?, unitId: String) {
        this.size = size
        ids = MBridgeIds(placementId, unitId)
    }

    fun setBannerAdListener(listener: BannerAdWithCodeListener?) {
        this.listener = listener
    }

    fun load() = fill(null)

    fun loadFromBid(token: String) = fill(token)

    fun getCreativeIdWithUnitId(): String? = creativeId

    fun getRequestId(): String? = requestId

    fun release() {
        listener = null
        removeAllViews()
    }

    /**
     * Loading makes no network request. After the checks, it fills the view with a local TextView,
     * sized 300x250 for sizeType 2 and 320x50 otherwise, whatever width and height the BannerSize
     * holds. The Mintegral SDK instead fetches a creative from its ad servers.
     */
    private fun fill(token: String?) {
        MBridgeSDKImpl.main.post {
            val ids = MBridgeIds(ids.placementId, ids.unitId, token)
            if (!MBridgeSDKImpl.instance.initialized) return@post run { listener?.onLoadFailedWithCode(ids, 10, "Mintegral SDK is not initialized") }
            if (ids.unitId.isBlank()) return@post run { listener?.onLoadFailedWithCode(ids, 11, "unit id is missing") }
            requestId = UUID.randomUUID().toString()
            creativeId = "${ids.unitId}-${requestId!!.take(8)}"
            removeAllViews()
            val (width, height) = if (size.sizeType == 2) 300 to 250 else 320 to 50
            addView(TextView(context).apply {
                text = "Mintegral banner ${ids.unitId}"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.rgb(255, 87, 34))
                setTextColor(Color.BLACK)
                setOnClickListener { listener?.onClick(ids); listener?.onLeaveApp(ids) }
                addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) { listener?.onLogImpression(ids) }
                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }, LayoutParams(width, height))
            listener?.onLoadSuccessed(ids)
        }
    }
}
