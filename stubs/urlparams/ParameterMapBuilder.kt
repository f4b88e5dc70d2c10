// Stand-in for a relocated (shrinker-renamed) HTTP library's builder of encoded URL parameters: each
// name keeps its values in order.
package urlparams

class ParameterMapBuilder {
    @JvmField
    val values = LinkedHashMap<String, MutableList<String>>()

    fun addHeader(name: String, values: List<String>) {
        this.values.getOrPut(name) { ArrayList() }.addAll(values)
    }

    fun getAll(name: String): List<String>? = values[name]
}
