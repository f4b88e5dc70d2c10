// Stand-in for the SimpleCropView library's crop view (not on Maven Central), under the short field
// names its callers use: an image view with a crop frame (n, in bitmap pixels), the loader's executor
// (M), the "loading" flags (K, L), the source Uri (w), the UI handler (v) and the output size (z, A);
// a(view) and b(view, uri) decode the view's or the given image; getCroppedBitmap gives the frame's part.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class CropImageView extends ImageView {
    private RectF n = new RectF();
    public final ExecutorService M = Executors.newSingleThreadExecutor();
    public final AtomicBoolean K = new AtomicBoolean(false);
    public final AtomicBoolean L = new AtomicBoolean(false);
    public final Handler v = new Handler(Looper.getMainLooper());
    public Uri w;
    public int z;
    public int A;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The crop frame in the bitmap's pixels; the whole bitmap while no frame was set. */
    public RectF getActualCropRect() {
        Bitmap bitmap = getImageBitmap();
        if (n.isEmpty() && bitmap != null) {
            return new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        }
        return new RectF(n);
    }

    /** The part of the image inside the crop frame. */
    public Bitmap getCroppedBitmap() {
        Bitmap bitmap = getImageBitmap();
        if (bitmap == null) return null;
        android.graphics.Rect r = new android.graphics.Rect();
        getActualCropRect().round(r);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return bitmap;
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Decodes the view's source image. */
    public static Bitmap a(CropImageView view) throws IOException {
        return b(view, view.w);
    }

    /** Decodes [uri] through the view's content resolver. */
    public static Bitmap b(CropImageView view, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No image to load");
        }
        try (InputStream stream = view.getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            return bitmap;
        }
    }
}
