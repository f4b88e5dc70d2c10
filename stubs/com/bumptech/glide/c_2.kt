// Stand-in for a shrinker-made holder of the app's statics that R8 moved into this library
// package: the premium check (I) and the interstitial shown to free users after a code is saved
// (h0), and the rewarded video that opens a reward window (n0), both through the app's ad manager;
// the create grid's day of free creations (L).
package com.bumptech.glide

import android.app.Activity
import android.content.Context
import com.hm.admanagerx.isPremium

object c_2 {
    /** True when the user has premium. */
    @JvmStatic
    fun I(context: Context): Boolean = context.isPremium()

    /**
     * Starts a new day of free creations once 24 hours have passed since the last start (or none
     * is stored): the day's count, the rewarded bonus and its flag go back to none.
     */
    @JvmStatic
    fun L(context: Context) {
        val prefs = app.ui2.PrefsStore.getInstance(context)
        val now = System.currentTimeMillis()
        if (now - prefs.prefs.getLong("last_reset_time_millis", 0L) < 86400000L) return
        prefs.putInt2("daily_creations_count", 0)
        prefs.putInt2("rewarded_creations_count", 0)
        prefs.putBoolean2("has_watched_rewarded_ad_today", false)
        prefs.putLong2("last_reset_time_millis", now)
    }

    /** The App Check token of a storage request: no App Check runs here, so none. */
    @JvmStatic
    fun d0(): String? = null

    /** The signed-in user's token for a storage request, or null when nobody is signed in. */
    @JvmStatic
    fun c0(provider: app.auth.AuthTokenProvider?): String? = provider?.getToken()

    /**
     * The after-save interstitial of free users, shown over [activity] through the app's ad manager
     * (on the main thread: a save may end on another): the splash slot's ad while it is loaded (the
     * result slot is then filled again), else the result slot's.
     */
    @JvmStatic
    fun h0(activity: Activity) {
        val host = activity as? androidx.appcompat.app.AppCompatActivity ?: return
        host.runOnUiThread {
            val ads = com.hm.admanagerx.AdsManagerX
            if (ads.isInterAdLoaded(host, com.hm.admanagerx.AdConfigManager.INTER_AD_SPLASH)) {
                ads.showInterAd(host, com.hm.admanagerx.AdConfigManager.INTER_AD_SPLASH)
                ads.loadInterAd(host, com.hm.admanagerx.AdConfigManager.INTER_AD_RESULT)
            } else {
                ads.showInterAd(host, com.hm.admanagerx.AdConfigManager.INTER_AD_RESULT)
            }
        }
    }

    /**
     * Shows the rewarded video of [window] through the app's ad manager. A reward earned opens the
     * window and, once the ad closes, runs [onRewarded]; no ad to show (or a close without the
     * reward) runs [onFailed].
     */
    @JvmStatic
    fun n0(
        activity: Activity,
        onRewarded: () -> Unit,
        onFailed: () -> Unit,
        window: com.dravofen.qr.barcodescanner.barcodereader.utils.RewardedAdManager.RewardWindow
    ) {
        val host = activity as? androidx.appcompat.app.AppCompatActivity ?: return onFailed()
        var earned = false
        com.hm.admanagerx.AdsManagerX.showRewardedAd(
            host, com.hm.admanagerx.AdConfigManager.REWARDED_AD,
            onAdClose = { if (earned) onRewarded() else onFailed() },
            onUserEarnedRewarded = {
                earned = true
                com.dravofen.qr.barcodescanner.barcodereader.utils.RewardedAdManager.open(host, window)
            },
            funBlock = { onFailed() }
        )
    }
}
