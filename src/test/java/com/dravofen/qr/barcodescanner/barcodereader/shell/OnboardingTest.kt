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
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore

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
        // Turning premium hides the native-ad slot.
        try { PurchaseStore.notifyPurchase(true); shadowOf(Looper.getMainLooper()).idle(); assertEquals(View.GONE, screen.binding.frNativeAd.visibility) }
        finally { PurchaseStore.notifyPurchase(false); shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Permission screen: a non-premium user sees the banner slot; refused permissions open the app's settings and a
     * confirm dialog whose skip goes on to the onboarding pages; the screen's own skip goes to the language picker.
     */
    @Test
    fun refusedPermissionsConfirmAndSkipGoesToTheLanguagePicker() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.systemStart(app)
        PrefsStore.instance = null
        com.hm.admanagerx.AdsManagerX.init(app) // as the splash does
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.binding.extraBinding.visibility)
        screen.binding.btnAllow.performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        @Suppress("DEPRECATION")
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrefsStore.getInstance(app).getBoolean("all_permissions_granted"))
        assertEquals(OnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        Robolectric.buildActivity(PermissionActivity::class.java).setup().get().binding.btnSkip.performClick()
        assertEquals(SelectLanguageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
