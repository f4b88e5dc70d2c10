package app.memory;

import android.graphics.Bitmap;

import coil.memory.MemoryCache$Key;

import java.util.Map;

/**
 * Cache contract keyed by the same key as the strong cache.
 */
public interface WeakMemoryCache {
    public CacheValue get(MemoryCache$Key key);
    public void set(MemoryCache$Key key, Bitmap bitmap, Map extras);
    public void trimMemory(int level);
}
