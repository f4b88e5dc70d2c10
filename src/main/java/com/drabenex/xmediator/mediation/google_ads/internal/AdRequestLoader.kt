/*
 * Builds a Google AdRequest from the load parameters and passes it to a callback, either at once
 * or after an ad string is fetched from a URL. Request agent, consent, placement id and custom
 * key-values go into one AdMobAdapter extras bundle, custom targeting goes straight onto the
 * builder, and the ad string is set last, just before build. The builder is a single field, so
 * each loadAd call on the same instance adds to whatever earlier calls left on it.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.os.Bundle
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import java.lang.ref.WeakReference

internal class AdRequestLoader(
    private val adStringService: AdFormatType,
    private val loadParams: AdLoadParams,
    private val activityWeakReference: WeakReference<Activity>
) {

    private val adRequestBuilder = AdRequest.Builder()

    fun loadAd(onResult: (Either<AdapterLoadError, AdRequest>) -> Any?) {
        val requestAgent = loadParams.requestAgent
        adRequestBuilder.setRequestAgent(requestAgent)

        val networkExtras = Bundle()
        networkExtras.applyConsent(
            loadParams.consent,
            activityWeakReference
        )

        loadParams.placementReqId?.let {
            networkExtras.putString("placement_req_id", it)
        }

        // Key-values are nested as their own bundle under a single key inside the extras, not
        // spread into the extras themselves.
        loadParams.customKeyvals?.let { customKeyvals ->
            val customKeyValBundle = Bundle()
            customKeyvals.forEach { entry ->
                customKeyValBundle.putString(entry.key, entry.value)
            }
            networkExtras.putBundle("admob_custom_keyvals", customKeyValBundle)
        }
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, networkExtras)

        loadParams.customTargeting?.let {
            it.forEach { (key, value) ->
                if (value is Set<*>) {
                    value.mapNotNull { it as? String }
                        .takeIf {
                            it.isNotEmpty()
                        }?.let {
                            adRequestBuilder.addCustomTargeting(key, it)
                        }
                } else if (value is String) {
                    adRequestBuilder.addCustomTargeting(key, value)
                } else {
                    if (loadParams.stringifyOtherValues) {
                        adRequestBuilder.addCustomTargeting(key, value.toString())
                    }
                }
            }
        }

        // A URL takes precedence: the ad string is fetched from it before the request is built
        loadParams.url?.let { url ->
            adStringService.loadUrl(url) {
                // A failed fetch ends the load with RequestFailed carrying the fetch error's
                // message, and no request is built.
                it.fold({
                    onResult(error(AdapterLoadError.RequestFailed(reason = it.message)))
                }, {
                    adRequestBuilder.setAdString(it)
                    onResult(success(adRequestBuilder.build()))
                })
            }
        } ?: run {
            loadParams.adString?.let {
                adRequestBuilder.setAdString(it)
                onResult(success(adRequestBuilder.build()))
            } ?: onResult(success(adRequestBuilder.build()))
        }
    }
}
