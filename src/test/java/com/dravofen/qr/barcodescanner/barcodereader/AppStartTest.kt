package com.dravofen.qr.barcodescanner.barcodereader

import android.Manifest
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.OnboardingActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.PermissionActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.app.AlertDialog
import android.content.DialogInterface
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.SplashActivity
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Its own sandbox: the start fixes the SDKs' singletons (Talnevia client, XMediator, Firebase) on its own servers. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnevia.elysiumsdk.apis", "com.drabenex.xmediator.core.api"])
class AppStartTest {

    @Test
    fun manifestStartsAppDelegateAndNamesTheSplashAsLauncher() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppDelegate)
        assertEquals(
            "com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.SplashActivity",
            AppStart.launcherIntent().component?.className
        )
    }

    @Test
    fun appLayoutInflatesWithTheAppTheme() {
        val themed = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        LayoutInflater.from(themed).inflate(R.layout.activity_splash, null)
        val value = TypedValue()
        themed.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true)
        assertEquals(themed.getColor(R.color.colorPrimary), value.data)
    }

    /**
     * What a first-run user does on each screen: picks the language, grants the permissions, pages through onboarding
     * (answering the review prompt with "not now" if it shows), and closes the paywalls.
     */
    private fun user(screen: android.app.Activity) {
        fun button() = (screen.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1)
        when (screen) {
            is SelectLanguageActivity -> screen.findViewById<View>(R.id.done).performClick()
            is PermissionActivity -> {
                shadowOf(screen.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
                button().performClick()
            }
            is OnboardingActivity -> {
                repeat(3) { screen.binding.btnNext.performClick(); shadowOf(Looper.getMainLooper()).idle() }
                (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
            }
            is PremiumActivity -> {  // the paywall loads on another thread: wait for its close button
                val close = arrayListOf<View>()
                val until = System.currentTimeMillis() + 30_000
                while (close.isEmpty() && System.currentTimeMillis() < until) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    screen.window.decorView.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT)
                }
                close.first().performClick()
            }
        }
    }

    /**
     * The README's start command: a first run goes from the splash (age gate, SDK init) through the language picker,
     * the permission screen, the onboarding pages and the onboarding and follow-up paywalls to MainActivity, whose bottom navigation switches the pager's tabs.
     * Nothing is stored on a fresh install, so the age gate starts in Minor mode: the Facebook SDK stays off.
     */
    @Test
    fun start() {
        app.ui2.PrefsStore.instance = null
        val shown = AppStart.run(user = ::user)
        val first = listOf(SplashActivity::class.java, SelectLanguageActivity::class.java, PermissionActivity::class.java, OnboardingActivity::class.java)
        assertEquals(first + PremiumActivity::class.java + PremiumActivity::class.java + MainActivity::class.java, shown.map { it.javaClass })
        assertEquals(agegate.AppVisibilityState.Minor, (RuntimeEnvironment.getApplication() as AppDelegate).ageControlManager.ageMode)
        assertFalse(com.facebook.FacebookSdk.isInitialized())
        val main = (shown.last() as MainActivity).binding!!
        assertEquals(5, main.viewPager.adapter!!.itemCount)
        listOf(R.id.menu_settings to 4, R.id.menu_history to 2, R.id.menu_create_qr to 1).forEach { (tab, page) ->
            main.bottomNavigation.selectedItemId = tab
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(page, main.viewPager.currentItem)
        }
    }

    /** Once language, permissions and onboarding are done, the splash routes to MainActivity. */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx.utility"]) // a sandbox of its own: the start above fixed the SDKs
    fun startAfterTheFirstRunScreensRoutesToMain() {
        app.ui2.PrefsStore.instance = null
        app.ui2.PrefsStore.getInstance(RuntimeEnvironment.getApplication()).apply {
            listOf("has_selected_language", "all_permissions_granted", "onboarding_completed").forEach { putBoolean(it, true) }
        }
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), AppStart.run(steps = 2).map { it.javaClass })
    }
}
