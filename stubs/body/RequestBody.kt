// Stand-in for a relocated (shrinker-renamed) copy of an HTTP client's outgoing request body.
package body

open class RequestBody(@JvmField val bytes: ByteArray = ByteArray(0))
