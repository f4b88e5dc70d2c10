// Stand-in for Google Mobile Ads' Ad Manager request and banner view (an ad service is not rebuilt
// here): the request is a plain AdRequest, the view fills like the AdView stand-in.
package com.google.android.gms.ads.admanager

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdManagerAdRequest private constructor() : AdRequest() {
    class Builder {
        fun setRequestAgent(requestAgent: String?) = this
        fun addNetworkExtrasBundle(adapter: Class<*>, extras: android.os.Bundle) = this
        fun addCustomTargeting(key: String, value: String) = this
        fun addCustomTargeting(key: String, values: List<String>) = this
        fun build() = AdManagerAdRequest()
    }
}

class AdManagerAdView(context: Context) : AdView(context) {
    fun setAdSizes(vararg sizes: AdSize) {
        adSize = sizes.firstOrNull()
    }
}
