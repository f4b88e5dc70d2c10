// Stand-in for the Unity LevelPlay mediation SDK (com.unity3d.mediation), an ad service that is not
// rebuilt here: what the ads report, and the load and show of fullscreen ads. An ad unit loads
// once the SDK has initialized and fills with a plain view; fullscreen ads show in
// LevelPlayAdActivity.
package com.unity3d.mediation

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.unity3d.mediation.impression.LevelPlayImpressionData

class LevelPlayAdError(val adUnitId: String?, val errorCode: Int, val errorMessage: String) {
    override fun toString() = "LevelPlayAdError(adUnitId=$adUnitId, errorCode=$errorCode, errorMessage=$errorMessage)"
}

/** The events of a fullscreen ad that its screen reports. */
interface LevelPlayFullscreenEvents {
    fun onDisplayed()
    fun onClicked()
    fun onClosed()
}

internal val levelPlayMain = Handler(Looper.getMainLooper())

/** Loads on the main thread: an ad unit fills once the SDK has initialized. */
internal fun loadLevelPlayAd(adUnitId: String, format: String, failed: (LevelPlayAdError) -> Unit, loaded: (LevelPlayAdInfo) -> Unit) {
    levelPlayMain.post {
        when {
            !LevelPlay.initialized -> failed(LevelPlayAdError(adUnitId, 509, "LevelPlay is not initialized"))
            adUnitId.isBlank() -> failed(LevelPlayAdError(adUnitId, 510, "ad unit id is missing"))
            else -> loaded(LevelPlayAdInfo(adUnitId, "levelplay", 0.001, format, java.util.UUID.randomUUID().toString()))
        }
    }
}

/** Tells the impression-data listeners of an ad shown. */
internal fun reportLevelPlayImpression(info: LevelPlayAdInfo) {
    val data = LevelPlayImpressionData(info.adNetwork, info.revenue, info.adFormat, info.auctionId)
    LevelPlay.impressionDataListeners.forEach { it.onImpressionSuccess(data) }
}

/** The screen of a fullscreen ad: a plain view; a tap is a click and closes the ad. */
class LevelPlayAdActivity : Activity() {
    private var ad: LevelPlayFullscreenEvents? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        ad = showing.remove(intent.getStringExtra(EXTRA_AD))
        val ad = ad ?: return finish()
        setContentView(android.widget.TextView(this).apply {
            text = "LevelPlay ad"
            gravity = android.view.Gravity.CENTER
            setBackgroundColor(android.graphics.Color.rgb(34, 34, 34))
            setTextColor(android.graphics.Color.WHITE)
            setOnClickListener { ad.onClicked(); finish() }
        })
        ad.onDisplayed()
    }

    override fun onDestroy() {
        super.onDestroy()
        ad?.onClosed()
    }

    companion object {
        private const val EXTRA_AD = "com.unity3d.mediation.ad"
        private val showing = java.util.concurrent.ConcurrentHashMap<String, LevelPlayFullscreenEvents>()

        internal fun show(activity: Activity, ad: LevelPlayFullscreenEvents) {
            val key = java.util.UUID.randomUUID().toString()
            showing[key] = ad
            activity.startActivity(Intent(activity, LevelPlayAdActivity::class.java).putExtra(EXTRA_AD, key))
        }
    }
}
