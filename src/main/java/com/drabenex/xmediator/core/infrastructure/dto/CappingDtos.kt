package com.drabenex.xmediator.core.infrastructure.dto

/** A capping rule as the init answer gives it. */
data class RuleDto(val id: String, val target: TargetDto, val conditions: List<ConditionDto?>)

data class TargetDto(val adTypes: List<String>?, val adSpaces: List<String>?)

/** A condition of type "default": [metric] compared by [operator] ("eq", "lt", ...) with [value]. */
data class ConditionDto(val type: String?, val metric: MetricDto, val operator: String, val value: Double)

/** A metric by [name] ("impressions") over a [timespan], of the ads its [matcher] selects. */
data class MetricDto(val name: String, val timespan: TimespanDto, val matcher: MatcherDto?)

/** "seconds" with a [period], "lifetime" or "current_session". */
data class TimespanDto(val name: String, val period: Long?)

data class MatcherDto(val adTypes: List<String>?, val adSpaces: List<String>?, val metadata: List<String>?)
