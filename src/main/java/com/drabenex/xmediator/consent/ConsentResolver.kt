/*
 * Holds the current TC, additional consent and US privacy strings, plus gdprApplies, in atomic
 * fields, and answers ConsentStorage queries from those fields and two decoders. Construction
 * starts a DefaultConsentReader on an IO dispatcher, and that reader fills these fields and
 * decoders asynchronously. As a result, queries made right after construction can still see null
 * or -1.
 */
package com.drabenex.xmediator.consent

import android.app.Application
import com.drabenex.xmediator.consent.infrastructure.DefaultConsentReader
import com.drabenex.xmediator.consent.infrastructure.TcConsentDecoder
import com.drabenex.xmediator.consent.infrastructure.TcfConsentData
import com.drabenex.xmediator.consent.domain.ConsentStorage
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class ConsentResolver(context: Application) : ConsentStorage {

    private val consentReader: DefaultConsentReader

    internal val tcConsentDecoder: TcConsentDecoder = TcConsentDecoder()
    internal val acConsentDecoder: TcfConsentData = TcfConsentData()

    internal val tcString = AtomicReference<String>(null)
    internal val addtlConsent = AtomicReference<String>(null)
    /**
     * -1 means unknown; the startup read only overwrites it when the preferences hold a value
     * other than -1.
     */
    internal val gdprApplies = AtomicInteger(-1)
    internal val uspString = AtomicReference<String>(null)

    init {
        val scope = CoroutineScope(CoroutineDispatchers().ioDispatcher)
        consentReader = DefaultConsentReader(context, scope)
        // The wrapper pushes the stored and later changed consent values into this resolver
        consentReader.setAndUpdateLastValues(ConsentWrapper(this))
    }

    override fun getTcfString(): String? {
        return tcString.get()
    }

    override fun getUsPrivacyString(): String? {
        return uspString.get()
    }

    override fun getAdditionalConsent(): String? {
        return addtlConsent.get()
    }

    override fun getVendorConsent(vendorId: Int): Boolean? {
        return tcConsentDecoder.isVendorAllowed(vendorId)
    }

    override fun getPurposeConsent(purposeId: Int): Boolean? {
        // Yields null when the decoder has no vendor id set; otherwise purposeId is compared as a
        // string against those ids.
        return acConsentDecoder.getVendorIds()?.contains(purposeId.toString())
    }

    override fun getVersion(): Int {
        return gdprApplies.get()
    }
}
