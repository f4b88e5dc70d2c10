package com.drabenex.xmediator.core.domain.adquality.domain.entities

import kotlin.time.Duration

/** The ad-quality service to load by [className], its parameters and how long its start may take. */
data class AdQualityServiceConfiguration(
    val className: String,
    val params: Map<String, Any?>,
    val initTimeout: Duration? = null
)
