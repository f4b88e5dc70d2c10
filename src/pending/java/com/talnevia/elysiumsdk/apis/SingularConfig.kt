package com.talnevia.elysiumsdk.apis

import W7.c_2

/** Singular SDK config (sdk_key, sdk_secret). */
data class SingularConfig(
    val implementation: Boolean,
    @c_2("sdk_key") val sdkKey: String?,
    @c_2("sdk_secret") val sdkSecret: String?
)
