package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import retrofit2.Retrofit

/**
 * The ad string service of one bid format ("ITT", "BAN", "REW"): it fetches the ad string a load's URL
 * names, and answers it or the failure.
 */
internal class AdFormatType(val format: String) {
    private val api by lazy { Retrofit.Builder().baseUrl("http://localhost/").build().create(AdStringApi::class.java) }

    fun loadUrl(url: String, onResult: (Either<HttpError, String>) -> Unit) {
        api.fetchAdString(url).enqueue(AdStringCallback(this, onResult))
    }
}
