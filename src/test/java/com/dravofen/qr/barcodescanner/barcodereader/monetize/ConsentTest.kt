package com.dravofen.qr.barcodescanner.barcodereader.monetize

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import app.listeners.SettingsFragment
import app.ui2.ConsentManager
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.SplashActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldedor.android.xmediator.core.api.ConsentUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Its own sandbox: the consent stand-in, the consent manager and the ad SDK's consent reader are process-wide. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.google.android.ump", "app.ui2", "com.weldedor.android.xmediator.core.api"])
class ConsentTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < until) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(what())
    }

    /** The consent form, once shown, answered with [button]. */
    private fun answer(button: Int) {
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
    }

    /** A device in the EEA, where consent is asked for; the app's servers on this machine. */
    @Before
    fun setUp() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("de")
        System.setProperty(com.talnevia.elysiumsdk.apis.TalneviaApiSettings.PROPERTY, talnevia.server.TalneviaApiServer().url)
        System.setProperty(com.drabenex.xmediator.core.api.XMediatorSdk.BACKEND_PROPERTY, com.drabenex.xmediator.backend.StandInBackend().url)
        PrefsStore.instance = null
    }

    /**
     * An adult's first start (the age gate's stored mode; a fresh install is a minor, whose start asks no consent): the splash
     * asks for consent before the ad SDK starts; the yes reaches the SDK and the app's CMP event.
     */
    @Test
    fun firstStartAsksConsentAndTheSdkReadsIt() {
        PrefsStore.getInstance(app).putString("age_control_mode", "AdultMode")
        AppStart.systemStart(app)
        Robolectric.buildActivity(SplashActivity::class.java, AppStart.launcherIntent()).setup()
        answer(DialogInterface.BUTTON_POSITIVE)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SelectLanguageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(ConsentManager.getInstance(app).consentTracked)
        waitFor { ConsentUtils.hasTcConsent(755) == true }
        assertEquals(1, ConsentUtils.gdprApplies)
    }

    /** Settings: the consent row opens the privacy options form; a no there takes the consent back in the ad SDK. */
    @Test
    @Config(instrumentedPackages = ["app.listeners"]) // a sandbox of its own: the consent singletons keep the first app
    fun settingsFormWithdrawsConsent() {
        PrefsStore.getInstance(app).apply {
            listOf("has_selected_language", "all_permissions_granted", "onboarding_completed", "IS_ONBOARDING_ALREADY_OPENED_NEW")
                .forEach { putBoolean(it, true) }
        }
        val main = AppStart.run(steps = 2).last() as MainActivity
        main.binding!!.bottomNavigation.selectedItemId = R.id.menu_settings
        val settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // the remote switch arrives after the tab was built: the fragment asks again
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_ad_consent_show" to true))
        waitFor { defaults.isComplete }
        settings.showConsentForm()
        waitFor { settings.binding!!.row10.visibility == View.VISIBLE }
        settings.binding!!.row10.performClick()
        answer(AlertDialog.BUTTON_NEGATIVE)
        waitFor { ConsentUtils.hasTcConsent(755) == false }
    }
}
