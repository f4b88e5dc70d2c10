package com.hm.admanagerx

import android.os.Looper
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
}
