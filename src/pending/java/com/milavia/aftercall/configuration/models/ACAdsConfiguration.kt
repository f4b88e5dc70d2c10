package com.milavia.aftercall.configuration.models

import X7.b_2

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ACAdsConfiguration(
    @b_2("are_ads_initialized")
    var areAdsInitialized: Boolean = false,
    @b_2("are_ads_enabled")
    var areAdsEnabled: Boolean = true,
    @b_2("ad_mob_banner_id")
    val adMobBannerId: String?,
    @b_2("ad_mob_native_id")
    val adMobNativeId: String?,
) : Serializable {

    override fun toString(): String {
        return """
            ACAdsConfiguration {
                areAdsInitialized = $areAdsInitialized,
                areAdsEnabled = $areAdsEnabled,
                adMobBannerId = $adMobBannerId,
                adMobNativeId = $adMobNativeId
            }
        """.trimIndent()
    }
}
