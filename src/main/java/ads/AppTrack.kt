package ads

import android.content.Context
import android.util.Log
import app.actions.ResultActionRunner
import app.actions.ResultDefaultAction
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.facebook.appevents.AppEventsLogger
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.EventName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Facade over the TikTok Business SDK and the Facebook app events logger.
 */
object AppTrack {

    var appEventsLogger: AppEventsLogger? = null


    init {
        CoroutineScope(Dispatchers.IO)
        lazy(ResultDefaultAction(12))
    }

    /**
     * Runs function at once if TikTok is already initialized; otherwise it runs from the init
     * callback, and only if initialization succeeds.
     */
    fun ensureInitialized(context: Context, function: () -> Any?) {

        if (TikTokBusinessSdk.isInitialized()) {
            function()
            return
        }

        // Configure the TikTok SDK with the application ID and other settings
        val config = TikTokBusinessSdk.TTConfig(context).apply {
            setAppId("com.example.qr.barcodescanner.barcodereader.apptrack")
            setTTAppId(context.getString(R.string.tt_app_id))
            disableLaunchLogging()
            disableRetentionLogging()
            disableAdvertiserIDCollection()
            enableAutoIapTrack()
        }

        // Initialize the SDK with configuration and callback

        TikTokBusinessSdk.initializeSdk(config, TikTokInitCallback(function,ResultDefaultAction(13)))
        // Called right after initializeSdk, without waiting for its callback.
        TikTokBusinessSdk.startTrack()

    }


    fun trackEvent(context: Context?, name: EventName) {
        Log.d("AppTrack", "Track event: %s --ensureInitialized $name --context $context")

        // With a null context nothing is initialized and the event is dropped, because the SDK
        // config needs a context.
        if (context != null) {
            ensureInitialized(
                context,
                ResultActionRunner(name, 1)
            )
        }
    }

    /**
     * An alternative event tracking method that uses the Facebook app events logger.
     * @param event the name of the app-event to log
     */
    fun trackMetaEvent(event: String) {
        Log.d("AppTrack", "Track event: %s --tracMetaEvent $event")

        // Does nothing while appEventsLogger is null.
        appEventsLogger?.logEvent(event)
    }
}
