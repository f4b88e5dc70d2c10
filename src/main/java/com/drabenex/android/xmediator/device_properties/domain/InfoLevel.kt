package com.drabenex.android.xmediator.device_properties.domain

/** How much a provider reports, from UNSET (nothing asked) to ALL. */
enum class InfoLevel { UNSET, LOW, MEDIUM, HIGH, ALL }
