package com.dravofen.qr.barcodescanner.barcodereader

import android.app.Application
import android.content.Context
import app.locale.LocaleHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * The application: it sets up what the screens share before the launcher starts.
 */
class AppDelegate : Application() {

    /** Set while MainActivity is shown; MainActivity.finishApp clears it. */
    @JvmField
    var mainActivityActive = false

    /** True until the first session has ended. */
    var isFirstSession = true

    override fun attachBaseContext(base: Context) {
        // Screens wrap their context with the stored language from the start.
        appHelper = LocaleHelper(base)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // One Koin per process; a new AppDelegate (a test run) replaces the previous one.
        stopKoin()
        startKoin {
            androidContext(this@AppDelegate)
            modules(appModule)
        }
    }

    companion object {
        @JvmStatic
        var instance: AppDelegate? = null
            private set

        /** The language helper: the stored language code and the context wrapper of every screen. */
        @JvmStatic
        var appHelper: LocaleHelper? = null
            private set

        /** What the screens inject: bindings are added here as their classes come into the build. */
        val appModule = module {
        }
    }
}
