// Stand-in for Coil's image loader under its shrinker name (Coil keeps RealImageLoader internal): the
// lazily made memory cache (`c`) and the component registry (`f`) whose `c` lists the cache-key makers
// with the data type each accepts.
package coil

import cache.MemoryStore

class a_2(
    @JvmField val c: Lazy<MemoryStore?>,
    @JvmField val f: Registry,
) {
    class Registry(@JvmField val c: List<Pair<coil.key.Keyer<Any>, Class<*>>>)
}
