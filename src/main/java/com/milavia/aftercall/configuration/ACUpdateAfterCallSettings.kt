package com.milavia.aftercall.configuration

/** The settings an app changes after set-up: whether the after-call screen shows, and its ads. */
interface ACUpdateAfterCallSettings {
    val getShowAfterCall: Boolean
    fun setIsAdsEnabled(enabled: Boolean)
    fun setShowAfterCall(show: Boolean)
}
