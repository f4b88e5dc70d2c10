/*
 * Value object with final fields for a loaded drawable, a cached flag, its Coil DataSource and a
 * string key. The constructor stores each argument as given, without null checks.
 */
package app.image;

import android.graphics.drawable.Drawable;

import coil.decode.DataSource;

/**
 * The result of an image request.
 */
public final class ImageResult {

    public final Drawable drawable;

    public final boolean cached;

    public final DataSource source;

    public final String key;

    public ImageResult(Drawable drawable, boolean cached, DataSource source, String key) {
        this.drawable = drawable;
        this.cached = cached;
        this.source = source;
        this.key = key;
    }


}
