package app.listeners

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.hm.admanagerx.utility.logEvent

/**
 * Hears which app the user picked in the "share app" chooser of the settings and logs it.
 */
class BannerLogMessages : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        Log.d("ShareApp", "shared via ${chosen?.packageName}")
        context.logEvent("settings_fragment_share_app_target")
    }
}
