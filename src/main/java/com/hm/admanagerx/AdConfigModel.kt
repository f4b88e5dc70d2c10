/*
 * Declares five top-level string constants, one for each ad kind.
 */
package com.hm.admanagerx

const val APP_OPEN_AD = "app_open"
const val INTER_AD = "inter"
const val NATIVE_AD = "native"
const val BANNER_AD = "banner"
const val REWARDED_AD = "rewarded"
