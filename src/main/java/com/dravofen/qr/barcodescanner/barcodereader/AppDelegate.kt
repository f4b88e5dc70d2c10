package com.dravofen.qr.barcodescanner.barcodereader

import android.app.Application

/**
 * The application: it sets up what the screens share before the launcher starts.
 */
class AppDelegate : Application() {

    /** Set while MainActivity is shown; MainActivity.finishApp clears it. */
    @JvmField
    var mainActivityActive = false

    /** True until the first session has ended. */
    var isFirstSession = true

    override fun onCreate() {
        super.onCreate()
        instance = this
        // MONETIZE: after-call SDK set-up (see the block below)
        setUpAfterCall()
    }

    // ---- MONETIZE block: after-call SDK set-up --------------------------------------------------
    /**
     * Configures the after-call library: its container, logger level, the screen the after-call
     * screen leads to, and its ads. The configuration is stored, so the phone-state receiver finds
     * it when a call ends in a new process.
     */
    private fun setUpAfterCall() {
        com.milavia.aftercall.configuration.ACDefaultConfiguration().initialize(
            this,
            com.milavia.aftercall.configuration.models.ACEnvironment.PRO,
            com.milavia.aftercall.configuration.logger.ACLoggerLevel.ERROR,
            com.milavia.aftercall.configuration.models.ACNavigationConfiguration(
                "com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity", "", ""
            ),
            com.milavia.aftercall.configuration.models.ACAdsConfiguration(adMobBannerId = null, adMobNativeId = null)
        )
    }
    // ---- end MONETIZE block ---------------------------------------------------------------------

    companion object {
        @JvmStatic
        var instance: AppDelegate? = null
            private set
    }
}
