/*
 * Settings where sdkKey is read from the JSON field apps_flyer_key and sdkSecret from
 * apple_app_id.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class AppFlyerConfig (
    val implementation: Boolean,
    @SerializedName("apps_flyer_key")
    val sdkKey: String,
    @SerializedName("apple_app_id")
    val sdkSecret: String
)
