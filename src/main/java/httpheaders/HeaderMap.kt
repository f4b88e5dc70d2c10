package httpheaders

/** HTTP headers by name; names are compared without regard to case. */
class HeaderMap(val entries: Map<String, List<String>>) {
    /** The first value of [name], or null. */
    operator fun get(name: String): String? =
        entries.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull()
}
