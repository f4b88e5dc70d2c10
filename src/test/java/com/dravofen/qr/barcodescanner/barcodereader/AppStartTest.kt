package com.dravofen.qr.barcodescanner.barcodereader

import android.util.TypedValue
import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.SplashActivity
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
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

    /** The screens the start reaches, shown or stopped, in order. */
    private fun screens() = mutableListOf<String>().also { out -> AppStart.run { println(it); out += it } }
        .filter { it.startsWith("screen") }.map { it.removePrefix("screen").removePrefix(":").trim().substringBefore(' ') }

    /** The README's start command: a first run goes through the splash (age gate, SDK init) to the language picker. */
    @Test
    fun start() {
        app.ui2.PrefsStore.instance = null
        assertEquals(listOf(SplashActivity::class.java.name, SelectLanguageActivity::class.java.name), screens().take(2))
    }

    /** Once language, permissions and onboarding are done, the splash routes to MainActivity. */
    @Test
    fun startAfterTheFirstRunScreensRoutesToMain() {
        app.ui2.PrefsStore.instance = null
        app.ui2.PrefsStore.getInstance(RuntimeEnvironment.getApplication()).apply {
            listOf("has_selected_language", "all_permissions_granted", "onboarding_completed").forEach { putBoolean(it, true) }
        }
        assertEquals(listOf(SplashActivity::class.java.name, MainActivity::class.java.name), screens().take(2))
    }
}
