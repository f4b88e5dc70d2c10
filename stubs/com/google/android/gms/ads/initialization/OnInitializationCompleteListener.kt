// Stand-in for Google Mobile Ads' initialization answer (an ad service is not rebuilt here).
package com.google.android.gms.ads.initialization

/** The adapters' states after initialization; the stand-in has no mediation adapters. */
class InitializationStatus(val adapterStatusMap: Map<String, AdapterStatus> = emptyMap())

/** One mediation adapter's initialization state. */
interface AdapterStatus {
    val description: String
    val latency: Int
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
