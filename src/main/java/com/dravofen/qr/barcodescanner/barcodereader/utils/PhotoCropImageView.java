/*
 * Crop view that loads its picture from an app-private file and reports the crop area as fractions
 * of the bitmap. It can also set the crop frame directly. The picture is decoded at the view's
 * current width and height. If there is no name or reading fails, no bitmap is shown.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils;

import imageutils.DisplayParser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;

public class PhotoCropImageView extends CropImageView {
    public String pictureName;

    public PhotoCropImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Converts the pixel crop rect into 0 to 1 fractions clamped to the bitmap. For a 200x100
     * bitmap, a crop from 50 to 150 across gives 0.25 to 0.75. With no bitmap, the full 0 to 1
     * rect is returned.
     */
    public RectF getRelativeCropRect() {
        RectF actualCropRect = getActualCropRect();
        Bitmap imageBitmap = getImageBitmap();
        if (imageBitmap == null) {
            return new RectF(0.0f, 0.0f, 1.0f, 1.0f);
        }
        float width = (float) imageBitmap.getWidth();
        float height = (float) imageBitmap.getHeight();
        return new RectF(Math.max(0.0f, actualCropRect.left / width), Math.max(0.0f, actualCropRect.top / height), Math.min(1.0f, actualCropRect.right / width), Math.min(1.0f, actualCropRect.bottom / height));
    }

    public void setFrameRectViaReflection(RectF rectF) {
        try {
            // Writes the rect straight into the superclass field named n and then redraws. Any
            // failure, such as the field not being found, is rethrown unchecked.
            Field declaredField = CropImageView.class.getDeclaredField("n");
            declaredField.setAccessible(true);
            declaredField.set(this, rectF);
            invalidate();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setPictureName(String str) {
        this.pictureName = str;
        Context context = getContext();
        String str2 = this.pictureName;
        int width = getWidth();
        int height = getHeight();
        RectF rectF = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
        Bitmap bitmap = null;
        // With a null name the view ends up with a null bitmap.
        if (str2 != null) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = context.openFileInput(str2);
                Bitmap decoded = DisplayParser.decodeBitmap(fileInputStream, width, height, rectF);
                // The stream is closed on the success path as well as in each catch, so it is
                // released however decoding ends.
                DisplayParser.closeQuietly(fileInputStream);
                bitmap = decoded;
            } catch (FileNotFoundException e) {
                DisplayParser.closeQuietly(fileInputStream);
            } catch (Throwable e) {
                DisplayParser.closeQuietly(fileInputStream);
            }
        }
        setImageBitmap(bitmap);
    }
}
