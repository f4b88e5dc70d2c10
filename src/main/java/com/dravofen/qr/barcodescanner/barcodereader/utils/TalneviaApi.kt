/*
 * Declares a Retrofit API in which checkIaUrl POSTs a TalneviaRequest body to request/summary and
 * returns the raw Response. HTTP error codes therefore arrive as values, not exceptions.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o
import app.ui2.TalneviaRequest
import app.ui2.TalneviaResponse
import retrofit2.Response as I_2

interface TalneviaApi {

    @o("request/summary")
    suspend fun checkIaUrl(
        @a_2 request: TalneviaRequest
    ): I_2<TalneviaResponse>

}
