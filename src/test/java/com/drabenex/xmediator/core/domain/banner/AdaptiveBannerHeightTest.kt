package com.drabenex.xmediator.core.domain.banner

import android.app.Activity
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.startedAgainst
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An adaptive banner's height follows the networks' size rules that the init answer's toggles turn
 * on, the tallest wins, kept between 50 and 15% of the screen (at most 90).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h800dp", instrumentedPackages = ["com.drabenex.xmediator.core.domain.banner.BannerHeightResolver"]) // an SDK sandbox of its own
class AdaptiveBannerHeightTest {
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun theHeightFollowsTheRulesTheInitAnswerTurnsOn() {
        val resolver = BannerHeightResolver(activity)
        assertEquals(50, resolver.heightForWidth(500)) // no rule on yet
        val backend = StandInBackend()
        backend.toggles += listOf("isAdMobAdaptiveBannerEnabled", "isAppLovinAdaptiveBannerEnabled")
        startedAgainst(backend, activity) {
            assertEquals(411, resolver.resolveWidth(null))
            assertEquals(68, resolver.heightForWidth(500)) // AdMob's 68 over AppLovin's 64
            assertEquals(90, resolver.heightForWidth(1000)) // AdMob's 124, kept to 90
            assertEquals(128, BannerSizeResolver(activity).heightForWidth(411)) // the larger size: 100 per 320
        }
    }
}
