/*
 * Converts deserialized capping DTOs into domain capping rules and drops any rule that cannot be
 * fully converted. toRules is the entry point: each RuleDto goes through toRule, which builds a
 * target and then a condition list, and each condition needs a metric (type, period, optional
 * matcher) and a numeric comparison. Every failure is logged and returned as null, and that null
 * travels up so the enclosing condition, and then the whole rule, is skipped rather than built in
 * part.
 */
@file:JvmName("CappingDtoMapper")

package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.domain.entities.AdMatcher
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingMetric
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingMetricType
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingTarget
import com.drabenex.xmediator.core.domain.capping.domain.entities.ComparisonOperator
import com.drabenex.xmediator.core.domain.capping.domain.entities.RuleCondition
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.dto.ConditionDto
import com.drabenex.xmediator.core.infrastructure.dto.MatcherDto
import com.drabenex.xmediator.core.infrastructure.dto.MetricDto
import com.drabenex.xmediator.core.infrastructure.dto.RuleDto
import com.drabenex.xmediator.core.infrastructure.dto.TargetDto
import com.drabenex.xmediator.core.infrastructure.dto.TimespanDto
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The toggle is checked first, so when capping is disabled even valid rules give an empty list.
 * Otherwise mapNotNull keeps the order and drops only the rules that fail: for example, with three
 * rules where the second has a bad target, two rules come back.
 */
fun List<RuleDto>?.toRules(): List<CappingRule> =
    if (!XMediatorToggles.isCappingEnabled() || null == this) {
        XMediatorLogger.info(Category.capping) { "Capping is either disabled or rules are null" }
        emptyList()
    } else mapNotNull { it.toRule() }

/**
 * The target is checked before the conditions, so a bad target ends the conversion early. The
 * warning text comes from CappingConfigParser's result cast to String, with code 0 for a target
 * failure and 1 for a conditions failure, and it is built only if the lambda runs.
 */
private fun RuleDto.toRule(): CappingRule? {
    val cappingTarget = target.toTarget()
    if (cappingTarget == null) {
        XMediatorLogger.warning(Category.capping) { CappingConfigParser(this, 0).invoke() as String }
        return null
    }
    // An empty conditions list gives an empty, non-null list, so a rule with no conditions is
    // accepted.
    val ruleConditions = conditions.toConditions()
    if (ruleConditions == null) {
        XMediatorLogger.warning(Category.capping) { CappingConfigParser(this, 1).invoke() as String }
        return null
    }
    return CappingRule(id, cappingTarget, ruleConditions)
}

/* *** CONDITION PARSING *** */

// A single unusable condition rejects the whole list
private fun List<ConditionDto?>.toConditions(): List<RuleCondition>? {
    // Null entries are the ones ConditionDeserializer returned for a condition type other than
    // "default".
    val ruleConditions = ArrayList<RuleCondition>()
    for (conditionDto in this) {
        if (conditionDto == null) {
            XMediatorLogger.info(Category.capping) { "Rule contains unknown condition type, rejecting entire rule" }
            return null
        }
        // Neither of these early returns logs here; toMetric and parseComparison log their own
        // failures.
        val metric = conditionDto.metric.toMetric() ?: return null
        val comparison = parseComparison(conditionDto.operator, conditionDto.value) ?: return null
        ruleConditions.add(RuleCondition(metric, comparison))
    }
    return ruleConditions
}

/**
 * Matching ignores case, so "GT" and "gt" both map to GT; "ne", "le" and "ge" map to NEQ, LTE and
 * GTE.
 */
private fun parseComparison(operator: String, value: Double): RuleCondition.Comparison.Numeric? {
    val comparisonOperator = when (operator.lowercase()) {
        "eq" -> ComparisonOperator.EQ
        "ne" -> ComparisonOperator.NEQ
        "lt" -> ComparisonOperator.LT
        "le" -> ComparisonOperator.LTE
        "gt" -> ComparisonOperator.GT
        "ge" -> ComparisonOperator.GTE
        else -> {
            XMediatorLogger.warning(Category.capping) { "Unknown operator: $operator" }
            return null
        }
    }
    return RuleCondition.Comparison.Numeric(comparisonOperator, value)
}

/**
 * The checks run in order: metric type, then period, then matcher. An absent matcher is allowed,
 * but a matcher that is present and invalid rejects the metric.
 */
private fun MetricDto.toMetric(): CappingMetric? {
    val metricType = CappingMetricType.fromName(name)
    if (metricType == null) {
        XMediatorLogger.warning(Category.capping) { CappingDtoParser(this, 0).invoke() as String }
        return null
    }
    val period = timespan.toPeriod() ?: return null
    if (matcher != null) {
        val adMatcher = matcher.toAdMatcher()
        if (adMatcher == null) {
            XMediatorLogger.warning(Category.capping) { CappingDtoParser(this, 1).invoke() as String }
            return null
        }
        return CappingMetric(metricType, period, adMatcher)
    }
    return CappingMetric(metricType, period, null)
}

/**
 * Only "seconds" reads period, and it needs a positive value. For example, 90 becomes a 90,000 ms
 * rolling window, while 0, a negative value or null is rejected. "lifetime" and "current_session"
 * ignore period.
 */
private fun TimespanDto.toPeriod(): CappingPeriod? =
    when (name.lowercase()) {
        "seconds" -> {
            if (period != null && period > 0L) {
                CappingPeriod.RollingWindow(period.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
            } else {
                XMediatorLogger.warning(Category.capping) { CappingRuleParser(this, 0).invoke() as String }
                null
            }
        }
        "lifetime" -> CappingPeriod.Lifetime.INSTANCE
        "current_session" -> CappingPeriod.Session.INSTANCE
        else -> {
            XMediatorLogger.warning(Category.capping) { CappingRuleParser(this, 1).invoke() as String }
            null
        }
    }

/* *** MATCHER *** */

fun MatcherDto?.toAdMatcher(): AdMatcher? {
    // A null receiver gives null with no warning. toMetric only calls this with a non-null
    // matcher.
    if (this == null) return null

    // Unknown ad types are logged and dropped one at a time. toSet also merges duplicates.
    val adTypeSet = adTypes?.mapNotNull { adTypeStr ->
        AdType.fromValue(adTypeStr) ?: run {
            XMediatorLogger.warning(Category.capping) { "Unknown adType in matcher: $adTypeStr" }
            null
        }
    }?.toSet()

    // This rejects adTypes that were given but left nothing usable, including an empty list. A
    // null adTypes is allowed.
    if (adTypes != null && adTypeSet.isNullOrEmpty()) {
        XMediatorLogger.warning(Category.capping) { "All adTypes in matcher are invalid" }
        return null
    }

    val adSpaceSet = adSpaces?.toSet()
    val metadataSet = metadata?.toSet()

    // At least one of the three sets must be non-empty. Sets that are empty but non-null are
    // passed through as they are, not turned into null.
    if (!adTypeSet.isNullOrEmpty() || !adSpaceSet.isNullOrEmpty() || !metadataSet.isNullOrEmpty()) {
        return AdMatcher(adTypeSet, adSpaceSet, metadataSet)
    }
    XMediatorLogger.warning(Category.capping) { "ConditionMatcher has no valid fields" }
    return null
}

/* *** TARGET *** */

private fun TargetDto.toTarget(): CappingTarget? {
    // Unlike the matcher, a target does not fail when all its ad types are unknown, as long as
    // adSpaces is non-empty. For example, adTypes with only unknown values plus adSpaces ["x"]
    // gives a target with an empty ad-type set and {x}.
    val adTypeSet = adTypes?.mapNotNull { adTypeStr ->
        AdType.fromValue(adTypeStr) ?: run {
            XMediatorLogger.warning(Category.capping) { "Unknown adType in target: $adTypeStr" }
            null
        }
    }?.toSet()

    val adSpaceSet = adSpaces?.toSet()

    // This separates "both absent" from "present but empty", which the next check covers, so each
    // case gets its own warning.
    if (adTypeSet == null && adSpaceSet == null) {
        XMediatorLogger.warning(Category.capping) { "Target has both adTypes and adSpaces as null" }
        return null
    }

    // adTypesNonNull is true only when the set exists and has at least one element.
    val adTypesNonNull = adTypeSet?.isNotEmpty() ?: false
    val adSpacesNonNull = adSpaceSet?.isNotEmpty() ?: false

    if (!adTypesNonNull && !adSpacesNonNull) {
        XMediatorLogger.warning(Category.capping) { "Target has no valid elements in adTypes or adSpaces" }
        return null
    }
    return CappingTarget(adTypeSet, adSpaceSet)
}

/* *** LOG MESSAGES (built by the parsers' message suppliers) *** */

fun ruleInvalidTargetMessage(rule: RuleDto) = "Rule ${rule.id} has invalid target. Will be ignored"

fun invalidRuleConditionsMessage(rule: RuleDto) = "Rule ${rule.id} has null or invalid conditions"

fun unknownMetricMessage(metric: MetricDto) = "Unknown metric: ${metric.name}"

fun invalidMetricMatcherMessage(metric: MetricDto) = "Invalid matcher for metric: ${metric.name}"

/**
 * The period is printed as it is, so a missing period shows as null.
 */
fun invalidTimespanPeriodMessage(timespan: TimespanDto) = "Invalid period value: ${timespan.period} for timespan: ${timespan.name}"

fun unknownTimespanMessage(timespan: TimespanDto) = "Unknown timespan: ${timespan.name}"
