package app.ui2

import android.app.Activity
import android.content.Context
import app.dispatch2.CallbackAdapter
import com.google.android.ump.ConsentRequestParameters
import consent.ConsentFlow
import android.preference.PreferenceManager
import android.util.Log
import ads.CmpGranted
import ads.EventLogger
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import app.billing.compat.CompositeHandler

class ConsentManager(val context: Context) {

    @JvmField
    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    var consentTracked = false

    /**
     * The Talnevia event is sent on every call. CmpGranted is logged at most once per instance, and
     * only after the TCF checks below pass.
     */
    fun trackConsentResponse() {
        val info = consentInformation
        val granted = info.canRequestAds()

        Log.d(
            "CMP",
            "trackConsentResponse consent_granted=$granted status=${info.consentStatus}",
        )

        TalneviaEventTracker.trackAfConsentGained("CMP", granted)

        if (granted && !consentTracked) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing key becomes an empty string, so every bit check on it is false and consent
            // is not counted.
            val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
            val vendorConsents = prefs.getString("IABTCF_VendorConsents", "") ?: ""
            val vendorLi = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
            val purposeLi = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

            // Checked as a position in both the vendor consent and vendor legitimate-interest
            // strings.
            val MY_APP_ID = 755

            val consentGranted = isConsentBitSet(MY_APP_ID, vendorConsents)
            val allowedPI = isConsentBitSet(MY_APP_ID, vendorLi)

            // Purposes 1, 3 and 4 need explicit consent. Purposes 2, 7, 9 and 10 accept either
            // legitimate interest, when the vendor LI bit is set, or consent. Without the vendor
            // consent bit the result is false even if LI is allowed.
            val allConsentGranted =
                listOf(1, 3, 4).all { isConsentBitSet(it, purposeConsents) } &&
                        if (consentGranted) {
                            listOf(2, 7, 9, 10).all { purposeId ->
                                (isConsentBitSet(purposeId, purposeLi) && allowedPI) ||
                                        (isConsentBitSet(purposeId, purposeConsents) && consentGranted)
                            }
                        } else {
                            false
                        }

            if (allConsentGranted) {
                // Set before the context check, so a non-AppDelegate context marks tracking done
                // without logging anything.
                consentTracked = true
                val context = context.applicationContext
                val log = CmpGranted.INSTANCE
                val delegate = context as? AppDelegate
                if (delegate != null) {
                    EventLogger.logEvent(delegate.getAdManager(), log)
                }
            }
        }
    }

    /**
     * The start's consent step: the consent information is brought up to date, then the form is
     * loaded and, where consent is required, shown (ConsentLoadCallback); [flow] goes on after.
     */
    fun gatherConsent(activity: Activity, flow: ConsentFlow) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            ConsentLoadCallback(activity, flow, this),
            CallbackAdapter(27, activity, flow),
        )
    }

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: ConsentManager? = null

        @JvmField
        val LOCK = CompositeHandler(8)

        /** The one instance, made on first use from the application context. */
        @JvmStatic
        fun getInstance(context: Context): ConsentManager =
            INSTANCE ?: synchronized(LOCK) {
                INSTANCE ?: ConsentManager(context.applicationContext).also { INSTANCE = it }
            }

        // True when the 1-based position in the TCF bit string is set
        @JvmStatic
        fun isConsentBitSet(bitIndex: Int, tcString: String): Boolean {
            // bitIndex must be at least 1. For example, (3, "1011") is true, and (3, "10") is
            // false because the string is too short.
            return tcString.length >= bitIndex && tcString[bitIndex - 1] == '1'
        }
    }
}
