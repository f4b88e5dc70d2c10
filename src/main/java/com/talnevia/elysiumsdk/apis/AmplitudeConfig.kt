/*
 * Settings whose applicationKey is read from the JSON field applicationkey, and whose region and
 * key may be null.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class AmplitudeConfig (
    val implementation: Boolean,
    val region : String?,
    @SerializedName("applicationkey")
    val applicationKey: String?
)
