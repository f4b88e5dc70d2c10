// Stand-in for a relocated (shrinker-renamed) copy of an HTTP client's protocol version.
package http

class ProtocolVersion(@JvmField val name: String, @JvmField val major: Int, @JvmField val minor: Int) {
    override fun toString(): String = "$name/$major.$minor"

    companion object {
        @JvmField
        val defaultVersion = ProtocolVersion("HTTP", 1, 1)
    }
}
