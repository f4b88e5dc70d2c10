// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt
// here: the SDK configuration and the process-wide consent setting.
package com.bytedance.sdk.openadsdk.api.init

class PAGConfig private constructor(
    val appId: String?,
    val debugLog: Boolean,
    val supportMultiProcess: Boolean,
    val paConsent: Int?,
) {
    class Builder {
        private var appId: String? = null
        private var debugLog = false
        private var multiProcess = false
        private var consent: Int? = null
        fun appId(appId: String?) = apply { this.appId = appId }
        fun debugLog(debug: Boolean) = apply { debugLog = debug }
        fun supportMultiProcess(support: Boolean) = apply { multiProcess = support }
        fun setPAConsent(consent: Int) = apply { this.consent = consent }
        fun build() = PAGConfig(appId, debugLog, multiProcess, consent)
    }

    companion object {
        /** 1 allows personalised ads, 0 opts the user out of selling; null is not set. */
        @Volatile
        var paConsent: Int? = null
            private set

        @JvmStatic
        fun setPAConsent(consent: Int) {
            paConsent = consent
        }
    }
}
