// Stand-in for a shrunk Datadog helper (an R8 outline of its JSON conversion): turns a value into
// a Gson element.
package com.datadog.android.core.internal.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull

object a_2 {
    @JvmStatic
    fun h(value: Any?): JsonElement = if (value == null) JsonNull.INSTANCE else Gson().toJsonTree(value)
}
