/*
 * Reads the eCPM of a loaded app-open ad through the shared EcpmReader, timing and logging the
 * lookup.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.appopen.AppOpenAd

internal class AppOpenEcpmCalculation(
    private val calculator: EcpmReader,
    private val ad: AppOpenAd
) {
    fun calculate(): CalculatedEcpm? {
        return try {
            val startTime = System.currentTimeMillis()
            calculator.logger.logDebug { "Calculating eCPM of the loaded ad" }

            // Sources are tried in order and the first non-null one wins; if all three give null,
            // null is returned.
            var ecpm = calculator.extractEcpmPrimary(responseInfo = ad.responseInfo) ?:
                    calculator.extractEcpmSecondary(responseInfo = ad.responseInfo) ?:
                    calculator.findEcpmInResponse(responseInfo = ad.responseInfo)

            val calculationTime = System.currentTimeMillis() - startTime
            calculator.logger.logDebug { ecpmCalculatedInAdapter(ecpm = ecpm, timeInMillis = calculationTime) }

            ecpm
        } catch (exception: Exception) {
            calculator.logger.logWarn { adapterEcpmException(ad, exception) }
            // An exception while reading the response is logged and reported as no eCPM instead of
            // being thrown.
            null
        }
    }
}
