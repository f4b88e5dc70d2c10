// Stand-in for the HTTP client library's attribute map (ktor, under a relocated name; the client
// is not on this build's classpath): values stored under keys.
package app.attributes

class AttributeStore {
    private val values = HashMap<Any, Any?>()

    fun put(key: Any, value: Any?) {
        values[key] = value
    }

    operator fun get(key: Any): Any? = values[key]
}
