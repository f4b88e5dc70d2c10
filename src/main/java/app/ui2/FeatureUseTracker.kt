package app.ui2

import android.content.Context
import com.talnevia.elysiumsdk.tracker.CoreFeatureUseEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import java.util.LinkedHashSet

/**
 * Features already reported in this app session, so each feature is reported only once to avoid duplicates.
 */
private val usedFeatures = LinkedHashSet<String>()

/**
 * Track a core feature usage event.
 * Only the first occurrence per feature per app session is reported to SDK.
 */
fun trackFeatureUse(context: Context, featureName: String) {
    // The check and the add happen under one lock, so concurrent calls with the same name report
    // it at most once per process.
    synchronized(usedFeatures) {
        if (usedFeatures.contains(featureName)) {
            return
        }
        usedFeatures.add(featureName)
    }

    val applicationContext = context.applicationContext
    val prefs = applicationContext.getSharedPreferences(
        "core_feature_use",
        Context.MODE_PRIVATE,
    )
    val key = "${featureName}_used"
    // The stored flag persists across sessions, so only the first report of a name ever sends
    // true. Every later session sends false for it.
    val isFirstUse = !prefs.getBoolean(key, false)
    if (isFirstUse) {
        // apply() writes asynchronously, so the flag may not be on disk yet when the event is
        // sent.
        prefs.edit().putBoolean(key, true).apply()
    }

    val params = CoreFeatureUseEventParams(
        featureName,
        isFirstUse,
    )
    // Core feature event sent via Talnevia SDK
    TalneviaEventTracker.trackCoreFeatureUse(params, applicationContext)
}
