// Stand-in for a relocated (shrinker-renamed) HTTP library's read-only name/values map.
package stringvalues

class StringValuesView(private val values: Map<String, List<String>>) {
    fun entries(): Set<Any> = values.entries
}
