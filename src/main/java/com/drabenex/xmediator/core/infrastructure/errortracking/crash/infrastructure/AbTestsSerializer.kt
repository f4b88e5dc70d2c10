package com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import org.json.JSONArray
import org.json.JSONObject

/** The A/B tests an error report carries, as its JSON form gives them: each test's id, name and the user's group. */
object AbTestsSerializer {
    fun serialize(abTests: List<ABTest>): JSONArray =
        JSONArray(abTests.map { JSONObject().put("id", it.id).put("name", it.name).put("group", it.userGroup) })
}
