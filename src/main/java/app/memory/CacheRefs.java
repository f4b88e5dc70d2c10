/*
 * Holds one weak and one strong memory cache as a pair of final references.
 */
package app.memory;

public final class CacheRefs {
    public final WeakMemoryCache weakCache;
    public final MemoryCache strongCache;

    public CacheRefs(WeakMemoryCache weakCache, MemoryCache strongCache) {
        this.weakCache = weakCache;
        this.strongCache = strongCache;
    }
}
