package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.core.api.XMediatorSdk

/** Adds the consent the app gave to a service's parameters, under the keys the networks read. */
internal fun MutableMap<String, Any?>.applyConsent() {
    putAll(XMediatorSdk.consentParams() - "adapter_user_id")
}
