// Stand-in for the AppLovin SDK's ad screen (com.applovin.adview), an ad service that is not rebuilt
// here: a plain view (or a plain screen of the SDK's debuggers); it reports the display, a tap is a click and closes it, and closing it ends the
// video (fully watched), verifies the reward and hides the ad.
package com.applovin.adview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class AppLovinFullscreenActivity : Activity() {
    internal class Showing(
        val ad: AppLovinAd,
        val display: AppLovinAdDisplayListener?,
        val click: AppLovinAdClickListener?,
        val reward: AppLovinAdRewardListener? = null,
        val playback: AppLovinAdVideoPlaybackListener? = null,
    )

    private var showing: Showing? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_TEXT)?.let { text ->
            return setContentView(adText(this, text).apply { setOnClickListener { finish() } })
        }
        val showing = ads.remove(intent.getStringExtra(EXTRA_AD).toString()) ?: return finish()
        this.showing = showing
        setContentView(adText(this, "AppLovin ad").apply {
            setOnClickListener {
                showing.click?.adClicked(showing.ad)
                finish()
            }
        })
        showing.display?.adDisplayed(showing.ad)
        showing.playback?.videoPlaybackBegan(showing.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        showing?.run {
            playback?.videoPlaybackEnded(ad, 100.0, true)
            reward?.userRewardVerified(ad, mutableMapOf<Any?, Any?>("amount" to 1))
            display?.adHidden(ad)
        }
    }

    companion object {
        private const val EXTRA_AD = "com.applovin.adview.ad"
        private const val EXTRA_TEXT = "com.applovin.adview.text"
        private val ads = ConcurrentHashMap<String, Showing>()

        internal fun show(context: Context, showing: Showing) {
            val key = UUID.randomUUID().toString()
            ads[key] = showing
            start(context, Intent(context, AppLovinFullscreenActivity::class.java).putExtra(EXTRA_AD, key))
        }

        /** A screen of the SDK's own that shows [text]. */
        internal fun showText(context: Context, text: String) =
            start(context, Intent(context, AppLovinFullscreenActivity::class.java).putExtra(EXTRA_TEXT, text))

        private fun start(context: Context, intent: Intent) =
            context.startActivity(intent.apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }
}
