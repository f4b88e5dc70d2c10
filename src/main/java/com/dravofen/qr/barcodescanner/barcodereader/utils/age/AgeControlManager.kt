package com.dravofen.qr.barcodescanner.barcodereader.utils.age

import agegate.AppVisibilityState.Adult as AdultMode
import agegate.AppVisibilityState as AgeControlMode
import agegate.AppVisibilityState.Blocked as BlockedMode
import agegate.AppVisibilityState.Minor as MinorMode
import android.util.Log
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.facebook.ads.StickerCallback
import com.google.android.material.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.ui2.PrefsStore
import remoteconfig.AdConsentManager
import remoteconfig.DataStoreRemoteConfigRepository

/**
 * Manages age control signals and determines the appropriate mode for the app.
 * Implements the logic for blocked, adult and minor modes based on
 * backend signals.
 */
class AgeControlManager(private val applicationContext: AppDelegate) {

    /** The application the manager reads its stored state from. */
    val appContext: AppDelegate get() = applicationContext

    val adManager: StickerCallback = StickerCallback(DataStoreRemoteConfigRepository(applicationContext))
    /**
     * Same instance as adManager, held under its AdConsentManager type.
     */
    private val adConsentManager: AdConsentManager = adManager

    // Current age mode
    var ageMode: AgeControlMode = MinorMode
        private set

    // Whether the app falls back to minor mode
    var fallbackToMinor: Boolean = false
        private set

    // Session-level listener
    private var sessionHolder: Any? = null

    // Last resolve time in milliseconds
    private var lastResolveTime: Long = 0L

    // Log tag
    private val TAG = "AgeControlManager"

    // Store API response for testing purposes
    var lastResolvedStatus: Int? = null
        private set

    var lastResolvedMode: String? = null
        private set

    var fallbackStatus: Int? = null
        private set

    var testingEnabled: Boolean = false
        private set

    /** Whether MainActivity shows the testing label; the same switch as testingEnabled. */
    val enabled: Boolean
        get() = testingEnabled

    /** The testing label's text: the last resolved mode, or null before any was resolved. */
    val message: String?
        get() = lastResolvedMode?.let { "Age control: $it" }

    init {
        // Load persisted age mode on startup
        val prefs = PrefsStore.getInstance(applicationContext)
        if (prefs != null) {
            // PrefsStore reads a missing key as "", so the mode is read with null as its default.
            val persistedMode = prefs.prefs.getString("age_control_mode", null)
            if (persistedMode != null) {
                // A missing key keeps the MinorMode default, but any unrecognised stored string
                // maps to AdultMode.
                ageMode = when (persistedMode) {
                    "BlockedMode" -> BlockedMode
                    "MinorMode" -> MinorMode
                    "AdultMode" -> AdultMode
                    else -> AdultMode
                }
            }
            // A missing or unparseable timestamp becomes 0, which turns off the adult TTL checks
            // below and in resolveModeAfterError.
            lastResolveTime = prefs.getString("age_control_last_resolve_time")?.toLongOrNull() ?: 0L
            fallbackToMinor = prefs.getBoolean("age_control_fallback_to_minor")
            lastResolvedStatus = prefs.getString("age_control_last_resolved_status")?.toIntOrNull()

            // BLOCKED mode is kept across restarts
            if (ageMode == BlockedMode) {
                Log.d(TAG, "Loaded persisted BLOCKED mode")
            }

            // For ADULT mode, check whether the TTL has expired
            if (ageMode == AdultMode && lastResolveTime > 0) {
                val currentTime = System.currentTimeMillis()
                val adultModeTTL = 43200000L // 12 hours in milliseconds
                // An expired TTL is only logged here, and ageMode stays AdultMode. 43200000 ms is
                // 12 h × 3600 s × 1000.
                if (currentTime - lastResolveTime > adultModeTTL) {
                    Log.d(TAG, "Adult mode TTL expired, will re-resolve")
                }
            }
        }
    }

    /**
     * Resolves the age mode after an error occurs.
     * @return The appropriate fallback mode
     */
    private fun resolveModeAfterError(): AgeControlMode {
        // Without a prefs store the fallback is AdultMode, not MinorMode.
        val prefs = PrefsStore.getInstance(applicationContext)
        return if (prefs != null) {
            // A stored blocked flag takes precedence over any adult TTL, so blocking survives
            // errors.
            val isBlocked = prefs.getBoolean("age_control_is_blocked")
            if (isBlocked) {
                Log.d(TAG, "Last signal was BLOCKED, maintaining BLOCKED mode despite error")
                BlockedMode
            } else {
                // Check if last signal was ADULT with TTL
                if (ageMode == AdultMode && lastResolveTime > 0) {
                    val currentTime = System.currentTimeMillis()
                    val adultModeTTL = 43200000L // 12 hours in milliseconds
                    // The comparison is strict. Adult resolved 11 h ago stays Adult, while exactly
                    // 12 h or more falls to MinorMode.
                    if (currentTime - lastResolveTime < adultModeTTL) {
                        Log.d(TAG, "Last signal was ADULT within TTL, maintaining ADULT mode despite error")
                        AdultMode
                    } else {
                        MinorMode
                    }
                } else {
                    MinorMode
                }
            }
        } else {
            AdultMode
        }
    }

    /**
     * Saves the retry count to SharedPreferences for persistence.
     * @param retryCount The number of retries to save
     */
    private fun saveRetryCount(retryCount: Int) {
        val prefs = PrefsStore.getInstance(applicationContext)
        prefs?.putInt("PREF_KEY_AGE_RETRY_COUNT", retryCount)
    }

    /**
     * Resolves the age mode on the IO dispatcher.
     * @return The resolved age mode
     */
    suspend fun resolveAgeMode(): AgeControlMode {
        val timeoutMs = 2000L
        return withContext(Dispatchers.IO) {
            // The block returns a non-null mode, so null here means only that the 2 s timeout
            // fired, which triggers the error fallback.
            withTimeoutOrNull(timeoutMs) {
                // Clears the persisted retry counter whenever a resolve completes in time.
                saveRetryCount(0)
                ageMode
            } ?: resolveModeAfterError()
        }
    }

    /**
     * Shows a dialog telling that the testing API is enabled.
     * @param activity The activity context to show the dialog in
     */
    fun showTestingDialog(activity: AppCompatActivity) {
        if (!testingEnabled) return
        // The theme wrapper gives the AppCompat dialog a Material3 style. The dialog is not
        // cancelable, so only OK dismisses it.
        AlertDialog.Builder(ContextThemeWrapper(activity, R.style.MaterialAlertDialog_Material3))
            .setTitle("Age Control API")
            .setMessage("Testing API is enabled for your install ID.")
            .setPositiveButton("OK", null)
            .setCancelable(false)
            .create()
            .show()
    }
}
