/*
 * Computes a banner's eCPM by trying three EcpmCalculator lookups on the AdView's response info in
 * order. It stops at the first non-null result and logs the elapsed time. Any exception is logged
 * and turned into null.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdView

internal class AdViewEcpmCoroutine(
    private val extractor: EcpmCalculator,
    private val adView: AdView?
) {

    operator fun invoke(): CalculatedEcpm? {
        return try {
            val startedAt = System.currentTimeMillis()
            extractor.logger.debug { "Calculating eCPM of AdView" }
            // A null adView or a null responseInfo skips all three steps, so the result is null.
            val primaryEcpm = adView?.responseInfo?.let { extractor.extractEcpmPrimary(it) }
            val secondaryEcpm = primaryEcpm
                ?: adView?.responseInfo?.let { extractor.extractEcpmSecondary(it) }
            // findEcpmInResponse runs only when both fixed field paths have returned null.
            val tertiaryEcpm = secondaryEcpm
                ?: adView?.responseInfo?.let { extractor.findEcpmInResponse(it) }
            val elapsedMillis = System.currentTimeMillis() - startedAt
            extractor.logger.debug { "AdView eCPM calculated: $tertiaryEcpm in $elapsedMillis ms" }
            tertiaryEcpm
        } catch (e: Exception) {
            extractor.logger.error { "Failed to calculate eCPM of $adView: ${e.message}" }
            null
        }
    }
}
