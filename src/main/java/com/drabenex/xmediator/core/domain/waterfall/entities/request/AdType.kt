package com.drabenex.xmediator.core.domain.waterfall.entities.request

/** The ad formats; [value] is the name the backend uses. */
enum class AdType(val value: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    APP_OPEN("app_open"),
    NATIVE("native");

    /** Whether the SDK serves the format (all of them here). */
    val isEnabled: Boolean get() = true

    companion object {
        fun fromValue(value: String): AdType? = entries.firstOrNull { it.value == value }
    }
}
