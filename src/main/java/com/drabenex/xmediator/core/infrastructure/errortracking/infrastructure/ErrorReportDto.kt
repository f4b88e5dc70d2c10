/*
 * Holds one error in the shape sent under error_details, with Gson field names set by
 * SerializedName; unlike ErrorReport, stacktrace is a list of strings and toggles cannot be null.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import com.google.gson.annotations.SerializedName as c_2

data class ErrorReportDto(
    @c_2("event_timestamp")
    private val timestamp: Long,
    @c_2("type")
    private val type: String,
    @c_2("component")
    private val component: String?,
    @c_2("thread_count")
    private val threadCount: Int?,
    @c_2("message")
    private val message: String?,
    @c_2("stacktrace")
    private val stacktrace: List<String>,
    @c_2("toggles")
    private val toggles: Set<String>
)
