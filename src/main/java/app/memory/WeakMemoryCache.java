/*
 * Contract for a weak memory cache keyed by Coil keys, with lookup, insertion and trimming by
 * level.
 */
package app.memory;

import android.graphics.Bitmap;


import java.util.Map;

public interface WeakMemoryCache {
    public CacheValue get(coil.memory.MemoryCache.Key key);
    public void set(coil.memory.MemoryCache.Key key, Bitmap bitmap, Map extras);
    public void trimMemory(int level);
}
