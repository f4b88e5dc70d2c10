package com.talnevia.elysiumsdk.apis

import W7.c_2

data class AppFlyerConfig (
    val implementation: Boolean,
    @c_2("apps_flyer_key")
    val sdkKey: String,
    @c_2("apple_app_id")
    val sdkSecret: String
)
