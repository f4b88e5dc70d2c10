package httpheaders

/** Builds a set of HTTP headers; a name may carry several values. */
class HeaderMapBuilder {
    private val values = LinkedHashMap<String, MutableList<String>>()

    /** Replaces the values of [name] with [value]. */
    fun set(name: String, value: String) {
        values[name] = mutableListOf(value)
    }

    fun append(name: String, value: String) {
        values.getOrPut(name) { mutableListOf() }.add(value)
    }

    fun build(): HeaderMap = HeaderMap(values.mapValues { it.value.toList() })
}
