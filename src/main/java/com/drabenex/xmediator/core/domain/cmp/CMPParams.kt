package com.drabenex.xmediator.core.domain.cmp

import com.drabenex.xmediator.core.api.entities.CMPDebugSettings

/** What a consent-information update is requested with: the child flag and the debug settings. */
class CMPParams(val isChildDirected: Boolean, debugSettings: CMPDebugSettings? = null) {
    val cmpDebugSettings: CMPDebugSettings? = debugSettings
}
