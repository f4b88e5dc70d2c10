/*
 * An image view whose drawing step does nothing, so it takes part in layout but paints no image.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageMask extends AppCompatImageView {
    public ImageMask(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Skipping super.onDraw means no drawable or tint reaches the canvas.
     */
    @Override
    public final void onDraw(Canvas canvas) {
    }
}
