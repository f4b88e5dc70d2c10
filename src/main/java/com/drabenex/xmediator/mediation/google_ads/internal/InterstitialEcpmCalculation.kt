/*
 * Reads the eCPM of a loaded interstitial ad through the shared EcpmReader, timing and logging the
 * lookup.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.interstitial.InterstitialAd

internal class InterstitialEcpmCalculation(
    private val calculator: EcpmReader,
    private val ad: InterstitialAd
) {
    fun calculate(): CalculatedEcpm? {
        return try {
            val startTime = System.currentTimeMillis()
            calculator.logger.logDebug { "Calculating eCPM of the loaded ad" }

            // The first non-null source wins, with an interstitial-specific lookup tried before
            // the whole-response search; null comes back only if all four miss.
            var ecpm = calculator.extractEcpmPrimary(responseInfo = ad.responseInfo) ?:
                    calculator.extractEcpmSecondary(responseInfo = ad.responseInfo) ?:
                    calculator.findInterstitialEcpm(ad) ?:
                    calculator.findEcpmInResponse(responseInfo = ad.responseInfo)

            val calculationTime = System.currentTimeMillis() - startTime
            calculator.logger.logDebug { ecpmCalculatedInAdapter(ecpm = ecpm, timeInMillis = calculationTime) }

            ecpm
        } catch (exception: Exception) {
            calculator.logger.logWarn { adapterEcpmException(ad, exception) }
            // Exceptions are logged and reported as no eCPM.
            null
        }
    }
}
