package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.consent.ConsentProvider
import com.drabenex.xmediator.consent.ConsentResolver
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.consent.DataStoreConsentInformationRepository
import com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository

/** The consent strings as the IAB consent readers store them, each read when asked. */
internal class ConsentStrings(private val provider: ConsentProvider) {
    val acString = StoredString { provider.getAdditionalConsent() }
    val tcString = StoredString { provider.getTcfString() }
    val usPrivacyString = StoredString { provider.getUsPrivacyString() }

    class StoredString(private val read: () -> String?) {
        fun get(): String? = read()
    }
}

/** The consent the SDK keeps for the app, over the consent reader of the initialized SDK. */
private val consentProvider: ConsentProvider by lazy {
    val application = checkNotNull(XMediatorSdk.application) { "XMediator has not been initialized yet" }
    val resolver = ConsentResolver(application)
    ConsentProvider(resolver, LocalCMPEnrichedConsentRepository(DataStoreConsentInformationRepository(), resolver))
}

internal val CappingDependencies.consentManager: ConsentProvider
    get() = consentProvider

internal val ConsentProvider.consentStorage: ConsentStrings
    get() = ConsentStrings(this)

/**
 * Whether the Google Additional Consent string ("1~" then dot-separated vendor ids) lists
 * [vendorId]; null without a string.
 */
internal fun ConsentProvider.hasAcConsent(vendorId: Int): Boolean? {
    val ac = getAdditionalConsent() ?: return null
    val ids = ac.substringAfter('~', "").split('.').mapNotNull { it.toIntOrNull() }
    return vendorId in ids
}

/** The TC string's consent for [vendorId]; null without enough information. */
internal fun ConsentProvider.hasTcConsent(vendorId: Int): Boolean? = getVendorConsent(vendorId)

/** 1 when GDPR applies, 0 when not, -1 when unknown. */
internal fun ConsentProvider.gdprApplies(): Int = getVersion()
