package com.talnevia.elysiumsdk.tracker

/** Turns the ad SDK's callbacks into the impression event parameters. */
object AdAnalyticsMapper {
    /** A paid impression; unknown unit, network or mediation are sent as "unknown", no revenue as 0. */
    @JvmStatic
    fun fromPaidEvent(
        placement: String,
        adFormat: AdImpressionEventParams.AdFormat,
        adUnit: String?,
        adNetwork: String?,
        revenue: Double?,
        mediation: String?
    ): AdImpressionEventParams = AdImpressionEventParams(
        placement = placement,
        adFormat = adFormat,
        adUnit = adUnit ?: UNKNOWN,
        adNetwork = adNetwork ?: UNKNOWN,
        revenueEur = revenue ?: 0.0,
        adMediation = mediation ?: UNKNOWN
    )

    /** An ad that failed to load or show on [adNetwork], with the error's code and message. */
    @JvmStatic
    fun fromFailedLoad(
        placement: String,
        adFormat: AdImpressionEventParams.AdFormat,
        adNetwork: String?,
        errorCode: String,
        errorMessage: String?
    ): AdImpressionFailedEventParams = AdImpressionFailedEventParams(
        placement = placement,
        adFormat = adFormat,
        adUnit = placement,
        adNetwork = adNetwork ?: UNKNOWN,
        errorCode = errorCode,
        errorMessage = errorMessage ?: ""
    )

    private const val UNKNOWN = "unknown"
}
