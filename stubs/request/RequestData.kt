// Stand-in for a relocated (shrinker-renamed) copy of an HTTP client's request data: URL, method,
// headers, body and the attributes set on it.
package request

import body.RequestBody

class RequestData(
    @JvmField val url: String,
    @JvmField val method: String,
    @JvmField val headers: Map<String, List<String>>,
    @JvmField val body: RequestBody?,
) {
    @JvmField
    val attributes = Attributes()

    class Attributes {
        private val values = HashMap<String, Any?>()

        fun put(key: String, value: Any?) {
            values[key] = value
        }

        fun getOrNull(key: String): Any? = values[key]
    }
}
