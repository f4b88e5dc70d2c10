package com.drabenex.xmediator.core.domain.capping.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import kotlin.time.Duration

/**
 * A capping rule from the SDK's settings: it caps the ad types and ad spaces of its [target] while
 * all its [conditions] hold.
 */
data class CappingRule(val id: String, val target: CappingTarget, val conditions: List<RuleCondition>) {
    val name: String get() = id
    val matcher: CappingTarget get() = target
}

/** The ad types and ad spaces a rule caps; a set that is null or empty does not restrict. */
data class CappingTarget(val adTypes: Set<AdType>?, val adSpaces: Set<String>?) {
    fun applyAdType(adType: AdType): Boolean = adTypes.isNullOrEmpty() || adType in adTypes

    fun applyAdSpace(adSpace: String?): Boolean = adSpaces.isNullOrEmpty() || adSpace in adSpaces
}

/** Which impressions a metric counts; a null set does not restrict. */
data class AdMatcher(val adTypes: Set<AdType>?, val adSpaces: Set<String>?, val metadata: Set<String>?) {
    fun matches(adType: AdType, adSpace: String?): Boolean =
        (adTypes == null || adType in adTypes) && (adSpaces == null || adSpace in adSpaces)
}

/** A condition of a rule: the [metric] compared by [value]. */
data class RuleCondition(val metric: CappingMetric, val value: Comparison) {
    sealed class Comparison {
        abstract fun matches(actual: Double): Boolean

        data class Numeric(val operator: ComparisonOperator, val value: Double) : Comparison() {
            override fun matches(actual: Double): Boolean = when (operator) {
                ComparisonOperator.EQ -> actual == value
                ComparisonOperator.NEQ -> actual != value
                ComparisonOperator.LT -> actual < value
                ComparisonOperator.LTE -> actual <= value
                ComparisonOperator.GT -> actual > value
                ComparisonOperator.GTE -> actual >= value
            }

            override fun toString(): String = "$operator $value"
        }
    }
}

enum class ComparisonOperator { EQ, NEQ, LT, LTE, GT, GTE }

/** A measure of past impressions over a [period], of those its [matcher] selects (all when null). */
data class CappingMetric(val type: CappingMetricType, val period: CappingPeriod, val matcher: AdMatcher?) {
    val name: String get() = type.metricName
}

enum class CappingMetricType(val metricName: String) {
    IMPRESSIONS("impressions");

    companion object {
        fun fromName(name: String): CappingMetricType? = entries.firstOrNull { it.metricName.equals(name, ignoreCase = true) }
    }
}

/** The value of a metric at its last snapshot. */
data class CappingMetrics(val value: Double) {
    fun matches(comparison: RuleCondition.Comparison): Boolean = comparison.matches(value)

    companion object {
        val EMPTY = CappingMetrics(0.0)
    }
}

/** When a metric is measured: [now], and the start of the current session. */
data class CappingContext(val now: Long, val sessionStart: Long)

enum class MatchResult { MATCH, NO_MATCH }

typealias MatchResult2 = MatchResult

/**
 * The capping settings of the init answer: the rules, how often the metrics are measured, and
 * how many impressions of each ad type are kept.
 */
data class CappingConfig(val rules: List<CappingRule>, val interval: Duration, val settings: Settings) {
    data class Settings(val maxImpressionsPerAdType: Int = 1000)
}
