/*
 * Extracts an eCPM for a loaded rewarded ad by trying several sources through the EcpmReader in a
 * fixed order. It logs the value found and the time taken, and returns null when every source
 * yields nothing or any step throws.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.rewarded.RewardedAd

import kotlin.jvm.internal.Ref

internal class RewardedEcpmCalculation constructor(private val calculator: EcpmReader, private val rewardedAd: RewardedAd) {
    suspend fun calculate(): CalculatedEcpm? {
        // The Ref holder is passed whole to EcpmLogMessage.
        val ecpm = Ref.ObjectRef<CalculatedEcpm?>()
        try {
            val start = System.currentTimeMillis()
            calculator.logger.debug { "Starting calculation of ecpm:" }
            // Order: primary, then secondary extraction from responseInfo, then the field-name
            // walk when interstitialEnabled, then a search of the response. Each later step runs
            // only while the result is still null.
            ecpm.element = calculator.extractEcpmPrimary(rewardedAd.responseInfo)
                ?: calculator.extractEcpmSecondary(rewardedAd.responseInfo)
            if (ecpm.element == null) {
                ecpm.element = if (calculator.interstitialEnabled) {
                    calculator.logger.debug { "Using format calculation..." }
                    // Field names followed on the ad object when the response info yields nothing
                    calculator.extractEcpmFromList(rewardedAd, listOf("zzb", "zza", "b", "i", "b", "a"))
                } else {
                    null
                }
            }
            if (ecpm.element == null) {
                ecpm.element = calculator.findEcpmInResponse(rewardedAd.responseInfo)
            }
            val elapsed = System.currentTimeMillis() - start
            calculator.logger.debug { EcpmLogMessage(ecpm, elapsed, 2)().toString() }
        }
        catch (exception: Exception) {
            // Any Exception is logged and turns the result into null, so callers receive null
            // instead of the exception.
            calculator.logger.error { adapterEcpmException(rewardedAd, exception) }
            ecpm.element = null
        }
        return ecpm.element
    }
}
