/*
 * Reads eCPM values out of Google Mobile Ads objects by reflection. Fixed field-name chains lead
 * from a ResponseInfo or an InterstitialAd to a holder whose "d" field is divided by 1000 and, if
 * the flag is set, moved off zero. findEcpmInResponse instead searches the whole object graph for
 * a class that holds the string "USD". Each result carries precision labels read from fields "a"
 * and "b". The constructor flags turn individual paths on or off, and AdViewEcpmCoroutine calls
 * back into the extract methods in a fixed order.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

/** The name the bidders and the client-bidding network give the eCPM calculator. */
internal typealias EcpmReader = EcpmCalculator

internal class EcpmCalculator(
    internal val logger: AdapterLogger,
    private val adjustZeroEcpm: Boolean,
    internal val interstitialEnabled: Boolean,
    private val responseInfoEnabled: Boolean,
    private val scanLongFields: Boolean
) {
    companion object {

        /**
         * Maps each of fields "a" and "b" through 1, 2 and 3 to estimated, provided and precise,
         * with any other code becoming unknown; for example, a=3 and b=1 give
         * ["precise","estimated"]. Any failure, including a non-integer value, returns an empty
         * list rather than a partial one.
         */
        private fun Any.readPrecisions(): List<String> {
            return try {
                val codeA = readField("a").toString().toInt()
                val codeB = readField("b").toString().toInt()
                val mapA = when (codeA) { 1 -> "estimated"; 2 -> "provided"; 3 -> "precise"; else -> "unknown" }
                val mapB = when (codeB) { 1 -> "estimated"; 2 -> "provided"; 3 -> "precise"; else -> "unknown" }
                listOf(mapA, mapB)
            } catch (_: Throwable) { emptyList() }
        }

        // Reads a declared field of the object's class, falling back to its direct superclass
        private fun Any.readField(name: String): Any {
            val f = try {
                this::class.java.getDeclaredField(name)
            } catch (e: NoSuchFieldException) {
                this::class.java.superclass.getDeclaredField(name)
            }
            // Makes private fields readable; a name missing from both the class and its superclass
            // throws, and callers catch that.
            f.isAccessible = true
            return f.get(this)
        }
    }

    /** A banner's eCPM, or null. */
    internal fun estimate(adView: AdView?) = AdViewEcpmCoroutine(this, adView)()
    /**
     * Same result as estimate(AdView), under another name.
     */
    internal fun read(adView: AdView?) = estimate(adView)

    /** An interstitial's eCPM, or null. */
    internal fun estimate(ad: InterstitialAd) = InterstitialEcpmCalculation(this, ad).calculate()

    /** A rewarded ad's eCPM, or null. */
    internal suspend fun readEcpm(ad: RewardedAd) = RewardedEcpmCalculation(this, ad).calculate()

    internal fun extractEcpmPrimary(responseInfo: ResponseInfo): CalculatedEcpm? {
        logger.debug { "Extracting eCPM from response info (primary path)" }
        // The primary and secondary chains differ only in their last field name, "d" versus "e".
        return extractEcpmByPath(responseInfo, listOf("zza", "zza", "h", "d"))
    }

    internal fun extractEcpmSecondary(responseInfo: ResponseInfo): CalculatedEcpm? {
        logger.debug { "Extracting eCPM from response info (secondary path)" }
        return extractEcpmByPath(responseInfo, listOf("zza", "zza", "h", "e"))
    }

    internal fun findInterstitialEcpm(interstitialAd: InterstitialAd): CalculatedEcpm? {
        // When interstitial extraction is disabled, returns null before any reflection runs.
        if (interstitialEnabled.not()) return null
        logger.debug { "Extracting eCPM from interstitial ad" }
        return extractEcpmFromList(interstitialAd, listOf("zzc", "zza", "a", "a", "i", "b", "a"))
    }

    internal fun findEcpmInResponse(responseInfo: ResponseInfo): CalculatedEcpm? {
        // When response-info scanning is disabled, returns null without walking the object graph.
        if (responseInfoEnabled.not()) return null
        logger.debug { "Searching eCPM in response info" }
        // Each search starts with a fresh visited set.
        return searchEcpmRecursively(responseInfo, LinkedHashSet())
    }

    // Walks the object graph until a class holding a "USD" String field is found; that class carries the eCPM
    private fun searchEcpmRecursively(current: Any?, visited: LinkedHashSet<Any>): CalculatedEcpm? {
        if (current == null) return null
        // The visited set compares by equals and hashCode, so objects that are equal are searched
        // once; this also ends reference cycles.
        if (visited.contains(current)) return null
        visited.add(current)
        var clazz: Class<*>? = current::class.java
        // Scans the object's class and each superclass in turn, stopping at Class or when no
        // superclass is left.
        while (clazz != null && clazz != Class::class.java) {
            // forEach is inline, so each return inside it exits searchEcpmRecursively itself and
            // ends the whole search.
            clazz.declaredFields.forEach { field ->
                field.isAccessible = true
                val value = field.get(current)
                if (field.type == String::class.java && value == "USD") {
                    // With scanLongFields, the value is the class's single primitive long field,
                    // and zero or several such fields give null; otherwise it is the field named
                    // "zzd". Either value is divided by 1000, so 2500 becomes 2.5, and
                    // adjustZeroEcpm is not applied on this path.
                    return if (scanLongFields) {
                        val longValue = clazz!!.declaredFields
                            .filter { it.type == Long::class.javaPrimitiveType }
                            .singleOrNull()
                            ?.apply { isAccessible = true }
                            ?.get(current)
                        longValue?.toString()?.toFloat()
                            ?.let { CalculatedEcpm(it / 1_000f, calculationAlgorithms = current.readPrecisions()) }
                    } else {
                        val ecpmValue =
                            clazz!!.declaredFields.firstOrNull { it.name == "zzd" }
                                ?.apply { isAccessible = true }?.get(current)
                        ecpmValue?.toString()?.toFloat()
                            ?.let { CalculatedEcpm(it / 1_000f, calculationAlgorithms = current.readPrecisions()) }
                    }
                }
                // Non-primitive fields, including strings and boxed numbers, are searched depth
                // first, and the first match wins.
                if (field.type.isPrimitive.not()) {
                    searchEcpmRecursively(value, visited)?.let { return it }
                }
            }
            clazz = clazz.superclass
        }
        // After the fields, map values are searched, though not map keys, and then collection
        // elements.
        when (current) {
            is Map<*, *> -> {
                for ((_, v) in current) {
                    searchEcpmRecursively(v, visited)?.let { return it }
                }
            }

            is Collection<*> -> {
                for (v in current) {
                    searchEcpmRecursively(v, visited)?.let { return it }
                }
            }
        }
        return null
    }

    internal fun extractEcpmFromList(obj: Any, fieldChain: List<String>): CalculatedEcpm? {
        return try {
            val responseInfo =
                fieldChain.fold(obj) { acc, fieldName -> acc.readField(fieldName) }
            // The chain must end at an ArrayList, and only its first element is used; an empty
            // list throws and yields null.
            val f = (responseInfo as ArrayList<*>).first()
            val ecpmHolder = f!!.readField("ae")
            val finalValue = ecpmHolder.readField("d")
            val ecpmValue = finalValue.toString().toFloat() / 1_000f
            // With adjustZeroEcpm, a stored 0 becomes 0.001, while nonzero values pass through
            // unchanged; for example, 1500 becomes 1.5.
            val adjustedEcpm = if (ecpmValue == 0f && adjustZeroEcpm) ecpmValue + .001f else ecpmValue

            CalculatedEcpm(adjustedEcpm, calculationAlgorithms = ecpmHolder.readPrecisions())
        } catch (e: Exception) {
            logger.debug { "Failed to extract eCPM from interstitial ad: ${e.message}" }
            null
        }
    }

    private fun extractEcpmByPath(obj: ResponseInfo, fieldChain: List<String>): CalculatedEcpm? {
        return try {
            // Unlike extractEcpmFromList, this chain ends directly at the object that holds "ae",
            // with no list in between.
            val responseInfo = fieldChain.fold<String, Any>(obj) { acc, fieldName -> acc.readField(fieldName) }
            val ecpmHolder = responseInfo.readField("ae")
            val finalValue = ecpmHolder.readField("d")
            val ecpmValue = finalValue.toString().toFloat() / 1_000f
            val adjustedEcpm = if (ecpmValue == 0f && adjustZeroEcpm) ecpmValue + .001f else ecpmValue
            CalculatedEcpm(adjustedEcpm, calculationAlgorithms = ecpmHolder.readPrecisions())
        } catch (e: Exception) {
            logger.debug { "Failed to extract eCPM from response info: ${e.message}" }
            null
        }
    }

}
