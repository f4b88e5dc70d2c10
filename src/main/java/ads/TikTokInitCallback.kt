/*
 * Relays TikTok SDK initialization results: success runs the onReady callback, while fail only
 * logs the code and message and never runs it.
 */
package ads

import android.util.Log
import app.actions.ResultDefaultAction
import com.tiktok.TikTokBusinessSdk

class TikTokInitCallback(val onReady: () -> Any?,action: ResultDefaultAction) : TikTokBusinessSdk.TTInitCallback {

    override fun success() {
        Log.d("AppTrack", "Initialization successful")
        onReady() // Call after success
    }

    override fun fail(code: Int, msg: String) {
        Log.d("AppTrack", "Initialization failed, code: $code, msg: $msg")
    }
}
