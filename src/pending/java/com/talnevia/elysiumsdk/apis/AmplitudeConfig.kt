package com.talnevia.elysiumsdk.apis

import W7.c_2

data class AmplitudeConfig (
    val implementation: Boolean,
    val region : String?,
    @c_2("applicationkey")
    val applicationKey: String?
)
