package app.memory;

import android.graphics.Bitmap;

import coil.memory.MemoryCache$Key;

import java.util.Map;

public interface MemoryCache {
    public CacheValue get(MemoryCache$Key key);
    /**
     * Receives every entry dropped from the sized LRU store, together with its size.
     */
    public void onEntryRemoved(MemoryCache$Key key, Bitmap bitmap, Map extras, int size);
    public void trimMemory(int level);
}
