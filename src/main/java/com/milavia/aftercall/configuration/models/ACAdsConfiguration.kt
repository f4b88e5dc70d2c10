/*
 * Holds the ad flags and AdMob unit ids, read from JSON through Gson and passed around as
 * Serializable. Each SerializedName maps a snake_case key, and @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.milavia.aftercall.configuration.models

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ACAdsConfiguration(
    @SerializedName("are_ads_initialized")
    var areAdsInitialized: Boolean = false,
    @SerializedName("are_ads_enabled")
    var areAdsEnabled: Boolean = true,
    @SerializedName("ad_mob_banner_id")
    val adMobBannerId: String?,
    @SerializedName("ad_mob_native_id")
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
