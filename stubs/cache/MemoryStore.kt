// Stand-in for Coil's memory cache (Coil keeps its strong and weak caches internal): a primary and a
// secondary map from key to cached bitmap.
package cache

import app.memory.CacheValue
import coil.memory.MemoryCache

class MemoryStore {
    @JvmField val primary = Level()
    @JvmField val secondary = Level()

    class Level {
        private val values = LinkedHashMap<MemoryCache.Key, CacheValue>()

        @Synchronized
        fun get(key: MemoryCache.Key): CacheValue? = values[key]

        @Synchronized
        fun set(key: MemoryCache.Key, value: CacheValue) {
            values[key] = value
        }
    }
}
