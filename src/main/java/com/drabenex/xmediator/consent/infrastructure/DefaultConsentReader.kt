/*
 * Reads IAB consent keys from the default SharedPreferences and mirrors them into its own atomic
 * fields and into the resolver behind each registered ConsentWrapper. setAndUpdateLastValues first
 * does a one-time background read that seeds the resolver, then registers the wrapper so that
 * later preference edits reach it through onSharedPreferenceChanged. The preferences are obtained
 * lazily, and this object registers itself as their change listener on that first access, which
 * happens inside the launched coroutine. Every entry in listeners is cast to ConsentWrapper when
 * changes are dispatched, so any other ConsentSource there would fail the cast.
 */
package com.drabenex.xmediator.consent.infrastructure

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.drabenex.xmediator.consent.ConsentWrapper
import com.drabenex.xmediator.consent.consent
import com.drabenex.xmediator.consent.domain.ConsentSource
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal class DefaultConsentReader(
    private val context: Application,
    private val coroutineScope: CoroutineScope
) : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lazy, so the preferences are fetched, and the change listener registered, only when the
     * background read first touches them.
     */
    val preferences: Lazy<SharedPreferences>
    val listeners = ArrayList<ConsentSource>()

    val tcString = AtomicReference<String>(null)
    val addtlConsent = AtomicReference<String>(null)
    val gdprApplies = AtomicInteger(-1)
    val uspString = AtomicReference<String>(null)

    init {
        preferences = lazy {
            PreferenceManager.getDefaultSharedPreferences(context).apply {
                registerOnSharedPreferenceChangeListener(this@DefaultConsentReader)
            }
        }
    }

    companion object {
        /**
         * Reads key as a string, logs it and hands the value to dispatcher; a missing key arrives
         * as null, which clears the matching field and decoder.
         */
        fun dispatchPreferenceValue(
            preferences: SharedPreferences,
            key: String?,
            dispatcher: (String?) -> Unit
        ) {
            preferences.getString(key, null).let { value ->
                XMediatorLogger.debug(Category.consent) { "$key changed: $value" }
                dispatcher(value)
            }
        }
    }

    // Reads the stored consent values in the background, hands the present ones to the listener and keeps it for later changes
    fun setAndUpdateLastValues(consentListener: ConsentWrapper) {
        coroutineScope.launch {
            tcString.set(preferences.value.getString("IABTCF_TCString", null))
            addtlConsent.set(preferences.value.getString("IABTCF_AddtlConsent", null))
            uspString.set(preferences.value.getString("IABUSPrivacy_String", null))
            // An absent gdprApplies key reads as -1, the unknown value.
            gdprApplies.set(preferences.value.getInt("IABTCF_gdprApplies", -1))
            val resolver = consentListener.delegate
            // Only present values are pushed, so absent keys leave the resolver's null or -1
            // defaults in place.
            tcString.get()?.let { value ->
                XMediatorLogger.debug(Category.consent) { "TC string: $value" }
                resolver.tcString.set(value)
                resolver.tcConsentDecoder.decode(value)
            }
            addtlConsent.get()?.let { value ->
                XMediatorLogger.debug(Category.consent) { "Additional consent: $value" }
                resolver.addtlConsent.set(value)
                resolver.acConsentDecoder.decode(value)
            }
            uspString.get()?.let { value ->
                XMediatorLogger.debug(Category.consent) { "US privacy string: $value" }
                resolver.uspString.set(value)
            }
            val version = gdprApplies.get()
            // -1 means absent, so the resolver keeps its current value.
            if (version != -1) {
                resolver.gdprApplies.set(version)
            }
        }
        // The wrapper is added on the caller's thread while the read runs on the IO scope, so it
        // is listed before or alongside the initial seeding.
        listeners.add(consentListener)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Any key not matched below is ignored; a null key, which Android sends when the
        // preferences are cleared, resets everything.
        when (key) {
            "IABUSPrivacy_String" -> {
                // Performs the same read, log and null-tolerant set as dispatchPreferenceValue,
                // but there is no decoder to refresh for this key.
                sharedPreferences.getString(key, null).let { value ->
                    XMediatorLogger.debug(Category.consent) { "$key changed: $value" }
                    uspString.set(value)
                    listeners.forEach { listener ->
                        (listener as ConsentWrapper).delegate.uspString.set(value)
                    }
                }
            }
            "IABTCF_TCString" -> {
                dispatchPreferenceValue(sharedPreferences, key) { value ->
                    tcString.set(value)
                    listeners.forEach { listener ->
                        (listener as ConsentWrapper).delegate.apply {
                            tcString.set(value)
                            // Re-decoding keeps the decoder in step with the new string; a null
                            // value clears the decoded state.
                            tcConsentDecoder.decode(value)
                        }
                    }
                }
            }
            "IABTCF_gdprApplies" -> {
                // A removed key reads as -1, which puts gdprApplies back to unknown.
                val version = sharedPreferences.getInt(key, -1)
                XMediatorLogger.debug(Category.consent) { "$key changed: $version" }
                gdprApplies.set(version)
                listeners.forEach { listener ->
                    (listener as ConsentWrapper).delegate.apply {
                        gdprApplies.set(version)
                    }
                }
            }
            "IABTCF_AddtlConsent" -> {
                dispatchPreferenceValue(sharedPreferences, key) { value ->
                    addtlConsent.set(value)
                    listeners.forEach { listener ->
                        (listener as ConsentWrapper).delegate.apply {
                            addtlConsent.set(value)
                            acConsentDecoder.decode(value)
                        }
                    }
                }
            }
            null -> {
                XMediatorLogger.debug(Category.consent) { "onSharedPreferenceChanged(): Clearing SDK preferences." }
                // Restores every field and decoder to the same unset state they start with: null
                // strings and -1.
                tcString.set(null)
                gdprApplies.set(-1)
                uspString.set(null)
                addtlConsent.set(null)
                listeners.forEach { listener ->
                    (listener as ConsentWrapper).delegate.apply {
                        tcString.set(null)
                        tcConsentDecoder.decode(null)
                        gdprApplies.set(-1)
                        uspString.set(null)
                        addtlConsent.set(null)
                        acConsentDecoder.decode(null)
                    }
                }
            }
        }
    }
}
