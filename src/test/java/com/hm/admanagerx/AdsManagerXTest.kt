package com.hm.admanagerx

import android.os.Looper
import com.hm.admanagerx.utility.SplashLoadingTimerX
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The splash's ad start: the app level is ready, and the caller told so, once Mobile Ads answers. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerXTest {
    @Test
    fun initIsReadyOnceMobileAdsAnswers() {
        var done = false
        AdsManagerX.init(RuntimeEnvironment.getApplication()) { done = true }
        assertFalse(AdsManagerX.isAppLevelAdsInitializationSuccess)
        val end = System.currentTimeMillis() + 30_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done && AdsManagerX.isAppLevelAdsInitializationSuccess)
    }

    /** The splash timer paused while an ad loads goes on once the load is over, and finishes. */
    @Test
    fun splashTimerGoesOnAfterItsLoadingPause() {
        var finished = false
        val timer = SplashLoadingTimerX({}, { finished = true })
        timer.startTimer(2)
        timer.pauseOnLoading()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(finished)
        timer.resumeOnLoading()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(finished)
    }
}
