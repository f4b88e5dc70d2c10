/*
 * Wraps one Ogury rewarded ad for the mediation core and follows the same steps as the
 * interstitial adapter. onLoad builds and loads the ad, isReady and onShowed use it, and onDestroy
 * clears the listener and the reference. The RewardedListener created with this adapter is set on
 * each new ad.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.loggerCategory
import com.ogury.ad.OguryRewardedAd

internal class OguryRewardedAdapter(
    private val loadParams: OguryLoadParams,
    private val applicationContext: Application
) : RewardedAdapter() {

    private val rewardedListener: RewardedListener = RewardedListener(this)
    private var rewardedAd: OguryRewardedAd? = null
    private var loadRequested: Boolean = false

    override fun onLoad() {

        // The test flag appends _test to the id, so unit xyz with test true loads xyz_test.
        val adUnit = if (loadParams.test) "${loadParams.adunitId}_test" else loadParams.adunitId
        XMediatorLogger.debug(Category.loggerCategory) { "Loading Ogury Rewarded $adUnit" }
        val ad = OguryRewardedAd(applicationContext, adUnit)
        ad.setListener(rewardedListener)
        // Kept before load() is called, so a destroy during loading can still remove the listener.
        rewardedAd = ad
        ad.load()
    }

    /**
     * Reports false while no ad exists, that is before onLoad or once onDestroy has run.
     */
    override fun isReady(): Boolean = rewardedAd?.isLoaded ?: false

    override fun onShowed(activity: Activity) {
        // Ignores the activity; this is a no-op when no ad is held.
        rewardedAd?.show()
    }

    override fun onDestroy() {
        // Clearing the listener before dropping the reference keeps further SDK events on this ad
        // away from the adapter.
        rewardedAd?.setListener(null)
        rewardedAd = null
    }
}
