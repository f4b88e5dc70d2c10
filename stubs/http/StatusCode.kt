// Stand-in for a relocated (shrinker-renamed) copy of an HTTP client's status code: value and text,
// the known codes by value, and the two codes whose responses carry no body.
package http

class StatusCode(@JvmField val value: Int, @JvmField val description: String) {
    override fun toString(): String = "$value $description"

    override fun equals(other: Any?): Boolean = other is StatusCode && other.value == value

    override fun hashCode(): Int = value

    companion object {
        @JvmField val OK = StatusCode(200, "OK")
        @JvmField val emptyBodyStatus = StatusCode(204, "No Content")
        @JvmField val noBodyStatus = StatusCode(304, "Not Modified")
        @JvmField val byCode: Map<Int, StatusCode> = listOf(
            OK,
            StatusCode(201, "Created"),
            emptyBodyStatus,
            StatusCode(301, "Moved Permanently"),
            StatusCode(302, "Found"),
            noBodyStatus,
            StatusCode(400, "Bad Request"),
            StatusCode(401, "Unauthorized"),
            StatusCode(403, "Forbidden"),
            StatusCode(404, "Not Found"),
            StatusCode(500, "Internal Server Error"),
            StatusCode(503, "Service Unavailable"),
        ).associateBy { it.value }
    }
}
