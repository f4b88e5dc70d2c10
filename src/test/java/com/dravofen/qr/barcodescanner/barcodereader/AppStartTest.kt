package com.dravofen.qr.barcodescanner.barcodereader

import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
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

    /** The README's start command: prints each screen the app shows and its texts. */
    @Test
    fun start() {
        AppStart.run()
    }
}
