package results

import org.json.JSONException

/** Writes a model as a JSON string. */
interface ResultHandler {
    @Throws(JSONException::class)
    fun toJsonString(p0: Any): String
}
