// Stand-in for the Chartboost ads SDK (com.chartboost.sdk): what the ad callbacks report.
package com.chartboost.sdk.events

import com.chartboost.sdk.ads.Ad

class CacheEvent(val ad: Ad)
class ClickEvent(val ad: Ad)
class DismissEvent(val ad: Ad)
class ImpressionEvent(val ad: Ad)
class RewardEvent(val ad: Ad, val reward: Int)

/**
 * Three codes here; Chartboost's CacheError.Code also has others, such as NETWORK_FAILURE.
 */
class CacheError(val code: Code, val exception: Exception? = null) {
    enum class Code { INTERNAL, NO_AD_FOUND, SESSION_NOT_STARTED }
}

class ShowError(val code: Code, val exception: Exception? = null) {
    enum class Code { INTERNAL, NO_CACHED_AD, SESSION_NOT_STARTED }
}

class ClickError(val code: Code, val exception: Exception? = null) {
    enum class Code { INTERNAL, URI_INVALID }
}
