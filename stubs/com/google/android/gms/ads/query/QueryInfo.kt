// Stand-in for Google Mobile Ads' query info (an ad service is not rebuilt here): the signals a server
// bid request carries for one ad format. The query names the format and a fresh id; the request it is
// generated for is not read.
package com.google.android.gms.ads.query

import android.content.Context
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mainHandler
import java.util.UUID

abstract class QueryInfoGenerationCallback {
    open fun onSuccess(queryInfo: QueryInfo) {}
    open fun onFailure(error: String) {}
}

class QueryInfo private constructor(val query: String) {
    companion object {
        @JvmStatic
        fun generate(context: Context, format: AdFormat, request: AdRequest, callback: QueryInfoGenerationCallback) {
            mainHandler.post { callback.onSuccess(QueryInfo("${format.name.lowercase()}:${UUID.randomUUID()}")) }
        }
    }
}
