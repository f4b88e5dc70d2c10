/*
 * Checks a URL for web risk. It first runs hideWebRiskIfIa, then queries the Safe Browsing lookup
 * for three threat types and passes the response to applyWebRiskResult, which updates the views on
 * the main thread.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import com.google.android.gms.common.util.CollectionUtils
import http.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import safebrowsing.SafeBrowsingService

internal suspend fun ScannerResultFragment.checkWebRisk(url: String) {
        try {
            withContext(Dispatchers.Main) {
                hideWebRiskIfIa()
            }

            val safeBrowsingAPi by SafeBrowsingService.api
            val threateTypes = CollectionUtils.listOf("MALWARE", "SOCIAL_ENGINEERING", "UNWANTED_SOFTWARE")

            val googleAPIResponse: HttpResponse = safeBrowsingAPi.lookupUrl(googleApiKey, url, threateTypes)

            applyWebRiskResult(googleAPIResponse)
        } catch (e: Exception) {
            // Any exception, from the network call or the UI steps, hides the risk panel instead.
            hideWebRiskCard()
        }
    }
