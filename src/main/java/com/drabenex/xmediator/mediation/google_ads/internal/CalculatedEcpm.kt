/*
 * Holds an eCPM value with the algorithms that produced it, always priced in USD; hashing mixes in
 * that constant currency, so it stays consistent with equals.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

internal data class CalculatedEcpm(
    val value: Float,
    val calculationAlgorithms: List<Any>,
) {
    val currency: String
        get() = "USD"

    override fun hashCode(): Int =
        (currency.hashCode() * 31 + value.hashCode()) * 31 + calculationAlgorithms.hashCode()

    override fun toString(): String = "CalculatedEcpm(currency=$currency, value=$value, calculationAlgorithms=$calculationAlgorithms)"
}
