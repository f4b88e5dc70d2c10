// Stand-in for Google's User Messaging Platform (consent is a service not rebuilt here). The
// consent form is a plain dialog with two answers; the answer is kept as the consent status and
// written where ad SDKs read consent: the IAB TCF keys of the default shared preferences, the TC
// string made by the IAB's served encoder. Consent is asked for where the device's network country
// lies in the EEA, the UK or Switzerland (the real service tells the region from the request).
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import com.iabtcf.encoder.TCStringEncoder
import java.time.Instant

class FormError(val errorCode: Int, val message: String)

class ConsentDebugSettings private constructor(val debugGeography: Int) {
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
        const val DEBUG_GEOGRAPHY_OTHER = 2
        const val DEBUG_GEOGRAPHY_REGULATED_US_STATE = 3
    }

    class Builder(context: Context) {
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        fun setDebugGeography(geography: Int) = apply { this.geography = geography }
        /**
         * Test device ids and forced testing are ignored, so the debug geography takes effect on
         * any device; UMP honours it only on test devices.
         */
        fun addTestDeviceHashedId(id: String) = this
        fun setForceTesting(force: Boolean) = this
        fun build() = ConsentDebugSettings(geography)
    }
}

class ConsentRequestParameters private constructor(val underAge: Boolean, val debugSettings: ConsentDebugSettings?) {
    class Builder {
        private var underAge = false
        private var debug: ConsentDebugSettings? = null
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = apply { this.underAge = underAge }
        fun setConsentDebugSettings(settings: ConsentDebugSettings?) = apply { debug = settings }
        fun build() = ConsentRequestParameters(underAge, debug)
    }
}

interface ConsentInformation {
    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener { fun onConsentInfoUpdateSuccess() }
    fun interface OnConsentInfoUpdateFailureListener { fun onConsentInfoUpdateFailure(error: FormError) }

    val consentStatus: Int
    fun canRequestAds(): Boolean
    val isConsentFormAvailable: Boolean
    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        success: OnConsentInfoUpdateSuccessListener,
        failure: OnConsentInfoUpdateFailureListener
    )
    fun reset()
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener { fun onConsentFormDismissed(error: FormError?) }

    fun show(activity: Activity, listener: OnConsentFormDismissedListener)
}

object UserMessagingPlatform {
    fun interface OnConsentFormLoadSuccessListener { fun onConsentFormLoadSuccess(form: ConsentForm) }
    fun interface OnConsentFormLoadFailureListener { fun onConsentFormLoadFailure(error: FormError) }

    private val main = Handler(Looper.getMainLooper())
    private var information: StoredConsent? = null

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation =
        information ?: StoredConsent(context.applicationContext).also { information = it }

    @JvmStatic
    fun loadConsentForm(context: Context, success: OnConsentFormLoadSuccessListener, failure: OnConsentFormLoadFailureListener) {
        val info = getConsentInformation(context) as StoredConsent
        // The failure listener is never called here, so the form always loads.
        main.post { success.onConsentFormLoadSuccess(DialogForm(info)) }
    }

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        val info = getConsentInformation(activity) as StoredConsent
        if (info.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) DialogForm(info).show(activity, listener)
        else main.post { listener.onConsentFormDismissed(null) }
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        DialogForm(getConsentInformation(activity) as StoredConsent).show(activity, listener)
    }
}

/** The consent state, kept in the default shared preferences with the IAB TCF keys. */
internal class StoredConsent(private val context: Context) : ConsentInformation {
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Starts true, so before requestConsentInfoUpdate the status reads REQUIRED, where UMP reports
     * UNKNOWN.
     */
    private var required = true

    override val consentStatus: Int get() = when {
        prefs.contains(ANSWER) -> ConsentInformation.ConsentStatus.OBTAINED
        !required -> ConsentInformation.ConsentStatus.NOT_REQUIRED
        else -> ConsentInformation.ConsentStatus.REQUIRED
    }

    override fun canRequestAds(): Boolean = consentStatus != ConsentInformation.ConsentStatus.REQUIRED

    override val isConsentFormAvailable: Boolean get() = required

    override val privacyOptionsRequirementStatus get() =
        if (required) ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        else ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED

    /** Consent is asked for in the regulated regions: the network country's, or the debug settings' geography. */
    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        success: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        failure: ConsentInformation.OnConsentInfoUpdateFailureListener
    ) {
        // On a device without a mobile network this country is empty, so consent counts as not
        // required.
        val country = (activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso.uppercase()
        // A regulated-US-state debug geography falls to the country check here.
        required = when (params.debugSettings?.debugGeography) {
            ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA -> true
            ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER -> false
            else -> country in REGULATED
        }
        Handler(Looper.getMainLooper()).post { success.onConsentInfoUpdateSuccess() }
    }

    override fun reset() {
        // Only the stored answer and TCF keys go; the region flag stays, so the status reads
        // REQUIRED or NOT_REQUIRED, not UNKNOWN as after UMP's reset.
        prefs.edit().remove(ANSWER).remove(PURPOSES).remove(PURPOSES_LI).remove(VENDORS).remove(VENDORS_LI)
            .remove(TC_STRING).remove(GDPR_APPLIES).apply()
    }

    /** Records the answer: every purpose and vendor consented, or none. */
    fun answer(consent: Boolean) {
        val bit = if (consent) '1' else '0'
        val now = Instant.now()
        val tc = TCStringEncoder.newBuilder().version(2).created(now).lastUpdated(now).cmpId(300).cmpVersion(1)
            .consentScreen(1).consentLanguage("EN").vendorListVersion(1).tcfPolicyVersion(2)
        if (consent) (1..11).forEach { tc.addPurposesConsent(it) }
        if (consent) (1..1000).forEach { tc.addVendorConsent(it) }
        prefs.edit()
            .putString(TC_STRING, tc.encode())
            .putInt(GDPR_APPLIES, 1)
            .putBoolean(ANSWER, consent)
            .putString(PURPOSES, bit.toString().repeat(11))
            .putString(PURPOSES_LI, bit.toString().repeat(11))
            .putString(VENDORS, bit.toString().repeat(1000))
            .putString(VENDORS_LI, bit.toString().repeat(1000))
            .apply()
    }

    companion object {
        const val ANSWER = "ump_consent_answer"
        const val PURPOSES = "IABTCF_PurposeConsents"
        const val PURPOSES_LI = "IABTCF_PurposeLegitimateInterests"
        const val VENDORS = "IABTCF_VendorConsents"
        const val VENDORS_LI = "IABTCF_VendorLegitimateInterests"
        const val TC_STRING = "IABTCF_TCString"
        const val GDPR_APPLIES = "IABTCF_gdprApplies"
        val REGULATED = ("AT BE BG HR CY CZ DK EE FI FR DE GR HU IE IT LV LT LU MT NL PL PT RO SK SI ES SE " +
            "IS LI NO GB CH").split(' ').toSet()
    }
}

/** The consent form: a dialog whose two buttons record the answer. */
internal class DialogForm(private val info: StoredConsent) : ConsentForm {
    override fun show(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        AlertDialog.Builder(activity)
            .setTitle("Your privacy")
            .setMessage("Allow personalised ads and measurement?")
            .setPositiveButton("Consent") { _, _ -> info.answer(true); listener.onConsentFormDismissed(null) }
            .setNegativeButton("Do not consent") { _, _ -> info.answer(false); listener.onConsentFormDismissed(null) }
            .setCancelable(false)
            .show()
    }
}
