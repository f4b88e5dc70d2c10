package serializers

/**
 * Which headers a compressed response keeps from its original: the length and the old encoding no
 * longer describe the compressed body, so they are dropped.
 */
class HeaderFilter(val kind: Int) : (String, String) -> Boolean {
    override fun invoke(name: String, value: String): Boolean =
        !name.equals("Content-Length", ignoreCase = true) && !name.equals("Content-Encoding", ignoreCase = true)
}
