// Stand-in for the Chartboost ads SDK (com.chartboost.sdk): the consent kinds the app hands to
// Chartboost.addDataUseConsent.
package com.chartboost.sdk.privacy.model

sealed class DataUseConsent(val privacyStandard: String, val consent: Any)

class GDPR(consent: GDPR_CONSENT) : DataUseConsent("gdpr", consent) {
    enum class GDPR_CONSENT { NON_BEHAVIORAL, BEHAVIORAL }
}

class CCPA(consent: CCPA_CONSENT) : DataUseConsent("us_privacy", consent) {
    enum class CCPA_CONSENT { OPT_OUT_SALE, OPT_IN_SALE }
}

class COPPA(isChildDirected: Boolean) : DataUseConsent("coppa", isChildDirected)
