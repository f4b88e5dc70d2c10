// Stand-in for a relocated (shrinker-renamed) copy of an HTTP client's response headers: values by
// lower-case name.
package http

class HeadersMap(@JvmField val values: Map<String, List<String>>) {
    fun get(name: String): String? = values[name.lowercase()]?.firstOrNull()
}
