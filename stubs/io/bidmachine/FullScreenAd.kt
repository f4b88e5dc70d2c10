// Stand-in for the BidMachine ads SDK (io.bidmachine): a fullscreen ad of a won request. It loads
// when its request holds a bid and shows on the SDK's ad screen, a plain view; a tap is a click and
// closes it.
package io.bidmachine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

abstract class FullScreenAd<R : AdRequest<R>>(private val context: Context) {
    var auctionResult: AuctionResult? = null
        private set
    private var loaded = false

    internal abstract fun onLoaded()
    internal abstract fun onLoadFailed(error: BMError)
    internal abstract fun onImpression()
    internal abstract fun onClicked()
    internal abstract fun onClosed()

    fun load(request: R) {
        BidMachine.mainHandler.post {
            auctionResult = request.auctionResult
            loaded = auctionResult != null
            if (loaded) onLoaded() else onLoadFailed(BMError.NoFill)
        }
    }

    fun canShow() = loaded

    fun show() {
        if (!loaded) return
        loaded = false
        val id = java.util.UUID.randomUUID().toString()
        AdActivity.showing[id] = this
        context.startActivity(Intent(context, AdActivity::class.java).putExtra(AdActivity.EXTRA_AD, id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun destroy() {
        loaded = false
        auctionResult = null
    }
}

/** The ad screen of a fullscreen ad. */
class AdActivity : Activity() {
    private var ad: FullScreenAd<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ad = showing.remove(intent.getStringExtra(EXTRA_AD)) ?: return finish()
        this.ad = ad
        setContentView(TextView(this).apply {
            text = "BidMachine ad"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(40, 90, 160))
            setTextColor(Color.WHITE)
            setOnClickListener { ad.onClicked(); finish() }
        })
        ad.onImpression()
    }

    override fun onDestroy() {
        super.onDestroy()
        ad?.onClosed()
    }

    internal companion object {
        const val EXTRA_AD = "io.bidmachine.ad"
        val showing = java.util.concurrent.ConcurrentHashMap<String, FullScreenAd<*>>()
    }
}
