// Stand-ins for shrinker-named internals of the PubMatic OpenWrap SDK (no registry serves it), as the Google adapter's
// kind switch (AdLoadDispatcher) names them: only the members it calls; the SDK is not rebuilt, so they do nothing.
package com.pubmatic.sdk.webrendering.mraid

class POBMraidRenderer {
    fun interface POBCTAOverlayDataListener {
        fun onData(data: org.json.JSONObject)
    }

    companion object {
        @JvmStatic fun b(listener: POBCTAOverlayDataListener, data: org.json.JSONObject): Any? = Unit
    }
}
