package com.dravofen.qr.barcodescanner.barcodereader.shell

import android.os.Looper
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.OnboardingActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.PermissionActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnevia.elysiumsdk.velveno", "app.onboarding"]) // its own sandbox for the review gate's singletons
class OnboardingTest {

    /**
     * The pages follow the back and next buttons; back on the first page returns to the permission screen; next on the
     * last page marks onboarding done and, past the review gate (off until Remote Config is fetched), opens the paywall.
     */
    @Test
    fun pagesAdvanceAndTheLastOpensTheOnboardingPaywall() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.systemStart(app)
        PrefsStore.instance = null
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        fun click(button: android.widget.Button): Int {
            button.performClick(); shadowOf(Looper.getMainLooper()).idle()
            return screen.binding.panelTwo.currentItem.also { assertEquals(it, screen.currentPage) }
        }
        screen.binding.btnBack.performClick()
        assertEquals(PermissionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(listOf(1, 2, 1, 2), listOf(screen.binding.btnNext, screen.binding.btnNext, screen.binding.btnBack, screen.binding.btnNext).map(::click))
        screen.binding.btnNext.performClick()
        assertTrue(PrefsStore.getInstance(app).getBoolean("onboarding_completed"))
        val paywall = shadowOf(app).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, paywall.component!!.className)
        assertEquals("onboarding", paywall.getStringExtra("placementId"))
    }
}
