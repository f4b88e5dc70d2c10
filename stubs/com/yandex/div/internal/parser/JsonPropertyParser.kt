// Stand-in for DivKit's JSON property writer (DivKit is stood in for here): puts one property into a
// JSON object.
package com.yandex.div.internal.parser

import com.yandex.div.serialization.ParsingContext
import org.json.JSONObject

object JsonPropertyParser {
    @JvmStatic
    fun write(context: ParsingContext, json: JSONObject, key: String, value: Any?) {
        json.put(key, value)
    }
}
