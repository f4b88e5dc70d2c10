package app.jsontree

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Collects encoded values into a JSON object: tagStack holds the names of the properties being
 * written, putElement stores a value under a name.
 */
class TreeJsonEncoder {
    val tagStack = ArrayList<Any?>()

    private val content = LinkedHashMap<String, JsonElement>()

    fun putElement(key: String, element: JsonElement) {
        content[key] = element
    }

    fun current(): JsonObject = JsonObject(content)
}
