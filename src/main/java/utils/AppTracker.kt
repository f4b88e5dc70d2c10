package utils

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The analytics the first screens start: Firebase Analytics for the app's context.
 */
object AppTracker {
    class Analytics {
        var instance: FirebaseAnalytics? = null

        fun initialize(context: Context) {
            if (instance == null) {
                instance = FirebaseAnalytics.getInstance(context.applicationContext)
            }
        }
    }

    @JvmField
    val analytics = Analytics()
}
