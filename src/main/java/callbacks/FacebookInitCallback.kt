package callbacks

import android.util.Log
import com.facebook.FacebookSdk

/**
 * Called once the Facebook SDK has initialized at start-up (adult mode).
 */
class FacebookInitCallback(private val kind: Int) : FacebookSdk.InitializeCallback {
    override fun onInitialized() {
        Log.d("SplashActivity", "Facebook SDK initialized")
    }
}
