// Stand-in for a relocated (shrinker-renamed) copy of an HTTP client's request-attribute keys: the key
// under which a response adapter would be registered.
package request

object RequestKeys {
    @JvmField
    val adapterKey = "ResponseAdapterAttributeKey"
}
