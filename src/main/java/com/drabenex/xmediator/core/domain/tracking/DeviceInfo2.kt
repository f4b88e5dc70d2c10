package com.drabenex.xmediator.core.domain.tracking

/** The device's details as DeviceProvider gives them: its country (ISO code, empty when unknown). */
data class DeviceInfo2(val country: String)
