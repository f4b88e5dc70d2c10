/*
 * Builds a Tappx AdRequest from parsed load params and, along the way, pushes consent state into
 * the Tappx SDK's privacy manager. Test mode and the endpoint go on the request. TCF consent for
 * the shared vendor id, the TC string, a US privacy string and COPPA go to the SDK, each only when
 * its source value is non-null.
 */
@file:JvmName("TappxLoadParamsKt")

package com.drabenex.xmediator.mediation.tappx.entities

import android.content.Context

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.utils.SharedPreferencesProvider
import com.drabenex.xmediator.mediation.tappx.utils.getTappxCategory
import com.tappx.sdk.android.AdRequest
import com.tappx.sdk.android.Tappx
import com.weldedor.android.xmediator.core.api.ConsentUtils

internal fun TappxLoadParams.createAdRequest(applicationContext: Context): AdRequest {
    val context = applicationContext
    val adRequest = AdRequest()
    adRequest.useTestAds(this.test)
    // code to identify the request
    adRequest.sdkType("weldedor_android")
    // setup the Tappx endpoint
    adRequest.setEndpoint(this.endpoint)

    val sharedPreferences = SharedPreferencesProvider(context)
    // sets up the user consent
    val consent = this.consent

    XMediatorLogger.info(Category.getTappxCategory()) { consent.toString() }

    // The !! throws NullPointerException if Tappx returns no privacy manager, which aborts request
    // creation.
    val tappxPrivacyManager = Tappx.getPrivacyManager(context)!!

    // TCF
    val stringBuilder = StringBuilder("Consent status of vendorId:")
    // Skipped entirely while no tcf_vendor_id has been parsed, so no TCF grant or deny is sent.
    Consent.tcfVendorId?.let { vendorId ->
        stringBuilder.append(" $vendorId")
        ConsentUtils.hasTcConsent(vendorId).let {
            stringBuilder.append(" with value: $it")
            // hasTcConsent may give null. True grants consent and false denies it, while null
            // leaves an earlier choice in place.
            if (it == true) {
                tappxPrivacyManager.grantPersonalInfoConsent()
            } else if (it == false) {
                tappxPrivacyManager.denyPersonalInfoConsent()
            }
        }
    }

    XMediatorLogger.debug(Category.getTappxCategory()) { stringBuilder.toString() }

    // TCString
    ConsentUtils.tcString?.let { tcString ->
        tappxPrivacyManager.setGDPRConsent(tcString)
    }

    // USP
    consent.doNotSell?.let { doNotSell ->
        val uspString = sharedPreferences.getUspString()
        // A stored USP string wins. doNotSell only supplies a fallback: true gives "1-Y-" and
        // false gives "1-N-". When doNotSell is null, neither is applied.
        if (uspString != null) {
            tappxPrivacyManager.setUSPrivacy(uspString)
        } else {
            tappxPrivacyManager.setUSPrivacy(if (doNotSell) "1-Y-" else "1-N-")
        }
    }

    // COPPA
    consent.isChildDirected?.let { isChildDirected ->
        Tappx.setCoppaCompliance(context, isChildDirected)
    }

    return adRequest
}
