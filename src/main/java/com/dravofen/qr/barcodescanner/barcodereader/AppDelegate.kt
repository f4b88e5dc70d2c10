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
    }

    companion object {
        @JvmStatic
        var instance: AppDelegate? = null
            private set
    }
}
