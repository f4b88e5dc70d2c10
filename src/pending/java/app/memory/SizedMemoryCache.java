/*
 * Size-bounded LRU cache of CachedBitmap entries keyed by Coil keys that reports every removed
 * entry back to the MemoryCache held in owner.
 */
package app.memory;

import androidx.collection.LruCache;

import app.cache.CacheValue;

import coil.memory.MemoryCache$Key;

public final class SizedMemoryCache extends LruCache<MemoryCache$Key, CachedBitmap> {

    public final CacheValue owner;

    public SizedMemoryCache(int size, CacheValue owner) {
        super(size);
        this.owner = owner;
    }

    @Override
    public final int sizeOf(MemoryCache$Key key, CachedBitmap bitmap) {
        // Each entry weighs its stored size, so the constructor's limit is in the same unit as
        // CachedBitmap.size, not an entry count: with a limit of 100 and entries of size 40, the
        // third insert brings the total to 120 and evicts the least recently used entry.
        return bitmap.size;
    }

    @Override
    public final void entryRemoved(boolean evicted, MemoryCache$Key key, CachedBitmap oldValue, CachedBitmap newValue) {
        ((MemoryCache) owner.cache).onEntryRemoved(key, oldValue.bitmap, oldValue.extras, oldValue.size);
    }
}
