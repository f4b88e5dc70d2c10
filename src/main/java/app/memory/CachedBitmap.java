/*
 * Immutable record of a bitmap, its extras map and an int size, which SizedMemoryCache reports as
 * the entry's weight.
 */
package app.memory;

import android.graphics.Bitmap;

import java.util.Map;

public final class CachedBitmap {
    public final Bitmap bitmap;
    public final Map extras;
    public final int size;

    public CachedBitmap(Bitmap bitmap, Map extras, int size) {
        this.bitmap = bitmap;
        this.extras = extras;
        this.size = size;
    }
}
