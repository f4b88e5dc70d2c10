/*
 * An image view that exposes a public transform matrix for callers to read or change, and reports
 * no bitmap.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageScale extends AppCompatImageView {
    public Matrix matrix;

    public ImageScale(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new Matrix();
        new PointF();
        this.matrix = new Matrix();
        new PointF();
    }

    /**
     * Always returns null, so callers get no bitmap from this view.
     */
    public Bitmap getmBitmap() {
        return null;
    }

    /**
     * Returns the same matrix instance each time, so changes made through it are seen by every
     * holder.
     */
    public Matrix getmMatrix() {
        return this.matrix;
    }
}
