package com.drabenex.xmediator.core.domain.waterfall.entities.request

/** What an instance's adapter is created with: its params, the mediation's (consent) and a client bid's. */
data class AdapterLoadRequest(val params: Map<String, Any?>)
