package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/** Singular SDK config (sdk_key, sdk_secret). */
data class SingularConfig(
    val implementation: Boolean,
    @SerializedName("sdk_key") val sdkKey: String?,
    @SerializedName("sdk_secret") val sdkSecret: String?
)
