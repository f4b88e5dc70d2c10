/*
 * Defines the request body that ErrorReportApi sends: one error's details wrapped with session,
 * app, SDK, device, user, consent and A/B test context, each field serialized by Gson under the
 * name in its SerializedName annotation.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import com.google.gson.annotations.SerializedName as c_2
import com.drabenex.xmediator.core.infrastructure.dto.AbTestDto
import com.drabenex.xmediator.core.infrastructure.dto.AdFormatDto
import com.drabenex.xmediator.core.infrastructure.dto.AdFormatInfoDto
import com.drabenex.xmediator.core.infrastructure.dto.AppStatusDto
import com.drabenex.xmediator.core.infrastructure.dto.EventTypeDto
import com.drabenex.xmediator.core.infrastructure.dto.LifetimeStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.PrivacyConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.UserPropertiesDto

/**
 * The fields are private, so Kotlin code can build a payload but not read its fields back, while
 * Gson still reads them by reflection; appStatus, device, lts and abTests may be null, but the
 * error itself is always present under error_details.
 */
internal data class ErrorReportPayload(
    @c_2("session_id")
    private val sessionId: String,
    @c_2("app")
    private val app: AdFormatDto,
    @c_2("sdk")
    private val sdk: AdFormatInfoDto,
    @c_2("app_status")
    private val appStatus: AppStatusDto?,
    @c_2("user_properties")
    private val userProperties: UserPropertiesDto,
    @c_2("test")
    private val test: Boolean,
    @c_2("verbose")
    private val verbose: Boolean,
    @c_2("device")
    private val device: EventTypeDto?,
    @c_2("error_details")
    private val errorDetails: ErrorReportDto,
    @c_2("consent")
    private val consent: PrivacyConsentDto,
    @c_2("lts")
    private val lts: LifetimeStatsDto?,
    @c_2("ab_tests")
    private val abTests: List<AbTestDto>?
)
