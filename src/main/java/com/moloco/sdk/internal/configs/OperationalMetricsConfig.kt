package com.moloco.sdk.internal.configs

/**
 * Encapsulates the configuration of the operational metrics submission mechanism.
 *
 * @property reportingUrl The url to submit metrics.
 * @property pollingIntervalSeconds The interval to submit metrics in seconds.
 */
internal data class OperationalMetricsConfig(
    val reportingUrl: String,
    val pollingIntervalSeconds: Int,
)
