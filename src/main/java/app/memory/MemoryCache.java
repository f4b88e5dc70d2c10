/*
 * Contract for a strong memory cache keyed by Coil keys, with lookup, trimming by level and a hook
 * that receives the parts of each entry SizedMemoryCache drops.
 */
package app.memory;

import android.graphics.Bitmap;


import java.util.Map;

public interface MemoryCache {
    public CacheValue get(coil.memory.MemoryCache.Key key);
    public void onEntryRemoved(coil.memory.MemoryCache.Key key, Bitmap bitmap, Map extras, int size);
    public void trimMemory(int level);
}
