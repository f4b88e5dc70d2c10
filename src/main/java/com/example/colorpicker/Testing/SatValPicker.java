/*
 * A square saturation/value picker. onMeasure sizes it and, the first time, paints a gradient
 * bitmap for the current hue as its background. Touches move a marker child and turn its position
 * into an HSV color for the listener, with x as saturation and inverted y as value. pickerWidth
 * and pickerHeight, set in onMeasure, gate marker moves and feed the color math, so nothing is
 * reported before the first measure.
 */
package com.example.colorpicker.Testing;

import app.dispatch3.PermissionSettingsNavigator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.camera.core.impl.utils.a_2;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import picker.ColorChangeCallback;

public class SatValPicker extends ViewGroup {

    /**
     * This lower bound in pixels for both sides comes from dpToPx(200); onMeasure never goes below
     * it.
     */
    public final int minSize;
    public ColorChangeCallback onColorSelectedListener;
    public boolean canUpdateHexVal = true;
    public final Context context;
    public float hue = 177.0f;
    public final ImageView markerView;
    public boolean needsMeasure;
    /**
     * These copies of the measured size stay zero until onMeasure runs.
     */
    public int pickerHeight;
    public int pickerWidth;
    /**
     * Ensures updateHue reports the centre color only the first time it draws with a non-zero
     * size.
     */
    public boolean gradientDrawn = false;

    public SatValPicker(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        this.context = context2;
        this.minSize = (int) PermissionSettingsNavigator.dpToPx(200.0f, context2);
        this.needsMeasure = true;
        // marker layout
        this.markerView = (ImageView) LayoutInflater.from(this.context).inflate(R.layout.pin_layout_0203, null);
        // The pivot and the 6dp offsets used when placing the marker refer to the same point
        // inside it, which is the point that lands on the chosen spot.
        this.markerView.setPivotX(PermissionSettingsNavigator.dpToPx(6.0f, this.context));
        this.markerView.setPivotY(PermissionSettingsNavigator.dpToPx(6.0f, this.context));
        addView(this.markerView);
    }

    public final void moveMarker(float f, float f2) {
        // Touches before the first measure are ignored, so reportColorAt never divides by a zero
        // width or height.
        if (this.pickerWidth > 0 && this.pickerHeight > 0) {
            Paint paint = new Paint(1);
            paint.setDither(true);
            this.markerView.setX(f - PermissionSettingsNavigator.dpToPx(6.0f, this.context));
            this.markerView.setY(f2 - PermissionSettingsNavigator.dpToPx(6.0f, this.context));
            this.markerView.setLayerType(1, paint);
            this.markerView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.pin_drawable_073e));
            reportColorAt(f, f2);
        }
    }

    public final void updateHue(float f) {
        float f2 = (float) (this.pickerWidth / 2);
        float f3 = (float) (this.pickerHeight / 2);
        this.hue = f;
        // The gradient runs from white at the left to the fully saturated hue at the right, and a
        // second gradient darkens it from transparent at the top to black at the bottom.
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, (float) this.pickerWidth, 0.0f, -1, Color.HSVToColor(new float[]{f, 1.0f, 1.0f}), Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(linearGradient);
        Canvas canvas = new Canvas();
        // Precondition: Bitmap.createBitmap throws IllegalArgumentException when pickerWidth or
        // pickerHeight is 0, so a caller must wait until onMeasure has set them.
        Bitmap createBitmap = Bitmap.createBitmap(this.pickerWidth, this.pickerHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(createBitmap);
        canvas.drawRoundRect(0.0f, 0.0f, (float) this.pickerWidth, (float) this.pickerHeight, 20.0f, 20.0f, paint);
        Paint paint2 = new Paint();
        paint2.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) this.pickerHeight, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(0.0f, 0.0f, (float) this.pickerWidth, (float) this.pickerHeight, 20.0f, 20.0f, paint2);
        setBackground(new BitmapDrawable(getResources(), createBitmap));
        if (this.pickerWidth > 0 && this.pickerHeight > 0) {
            this.markerView.setX(f2 - PermissionSettingsNavigator.dpToPx(6.0f, this.context));
            this.markerView.setY(f3 - PermissionSettingsNavigator.dpToPx(6.0f, this.context));
            this.markerView.setLayerType(1, (Paint) null);
            this.markerView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.pin_drawable_073e));
            // Only the first draw reports the centre color; later hue changes move the marker back
            // to the centre without notifying the listener.
            if (!this.gradientDrawn) {
                this.gradientDrawn = true;
                reportColorAt(f2, f3);
            }
        }
    }

    public final void reportColorAt(float f, float f2) {
        // Saturation is x over width and value is (height - y) over height, so the top is
        // brightest; e.g. on a 400x400 picker a touch at (100, 300) gives saturation 0.25 and
        // value 0.25.
        float f3 = f / ((float) this.pickerWidth);
        float f4 = (float) this.pickerHeight;
        int HSVToColor = Color.HSVToColor(new float[]{this.hue, f3, (f4 - f2) / f4});
        if (this.onColorSelectedListener != null) {
            String hexString = a_2.g(HSVToColor, new StringBuilder("#"));
            ColorChangeCallback listener = this.onColorSelectedListener;
            Integer.toHexString(HSVToColor);
            // The listener receives the packed ARGB int; the String above is used only in the log
            // line.
            listener.onColorChanged(HSVToColor);
            Log.e("TAG", "onColorRetrieved: " + hexString);
        }
    }

    public void setCanUpdateHexVal(boolean z) {
        this.canUpdateHexVal = z;
    }

    @Nullable
    public ColorChangeCallback getOnColorSelectedListener() {
        return this.onColorSelectedListener;
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean z, int i2, int i3, int i4, int i5) {
        // Flow layout: each child is measured AT_MOST the padded content box (Integer.MIN_VALUE is
        // MeasureSpec.AT_MOST) and placed left to right, wrapping to a new row when it would reach
        // the right edge.
        int childCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int measuredWidth = getMeasuredWidth() - getPaddingRight();
        int measuredHeight = getMeasuredHeight() - getPaddingBottom();
        int i6 = measuredWidth - paddingLeft;
        int i7 = measuredHeight - paddingTop;
        int i8 = paddingLeft;
        int i9 = paddingTop;
        int i10 = 0;
        for (int i11 = 0; i11 < childCount; i11++) {
            View childAt = getChildAt(i11);
            // 8 is View.GONE.
            if (childAt.getVisibility() == 8) {
                return;
            }
            childAt.measure(View.MeasureSpec.makeMeasureSpec(i6, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(i7, Integer.MIN_VALUE));
            int measuredWidth2 = childAt.getMeasuredWidth();
            int measuredHeight2 = childAt.getMeasuredHeight();
            // With padding 0, a 500-pixel width and two 300-wide children, the second would span
            // 300 to 600, so it moves to a new row at y equal to the first child's height.
            if (i8 + measuredWidth2 >= measuredWidth) {
                i9 += i10;
                i8 = paddingLeft;
                i10 = 0;
            }
            childAt.layout(i8, i9, i8 + measuredWidth2, i9 + measuredHeight2);
            // i10 tracks the tallest child in the current row, which sets where the next row
            // starts.
            if (i10 < measuredHeight2) {
                i10 = measuredHeight2;
            }
            i8 += measuredWidth2;
        }
    }

    @Override
    public final void onMeasure(int i2, int i3) {
        int size = View.MeasureSpec.getSize(i2);
        int size2 = View.MeasureSpec.getSize(i3);
        int mode = View.MeasureSpec.getMode(i2);
        int mode2 = View.MeasureSpec.getMode(i3);
        // Mode 0 is MeasureSpec.UNSPECIFIED: with no width limit the height size is used, with
        // both limited the smaller side wins, and otherwise the width size stands.
        if (mode == 0) {
            size = size2;
        } else if (mode2 != 0) {
            size = Math.min(size, size2);
        }
        // The result is square and at least minSize; e.g. width AT_MOST 1080 and height EXACTLY
        // 800 give 800 per side when minSize is below that.
        int max = Math.max(size, this.minSize);
        setMeasuredDimension(max, max);
        this.pickerWidth = getMeasuredWidth();
        this.pickerHeight = getMeasuredHeight();
        // Only the first measure builds the gradient; later passes refresh pickerWidth and
        // pickerHeight without redrawing.
        if (this.needsMeasure) {
            this.needsMeasure = false;
            updateHue(this.hue);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // 0 is ACTION_DOWN, 1 ACTION_UP and 2 ACTION_MOVE; returning true on down keeps the
        // following move and up events coming to this view.
        if (action == 0) {
            moveMarker(motionEvent.getX(), motionEvent.getY());
            return true;
        } else if (action != 1) {
            if (action != 2) {
                return super.onTouchEvent(motionEvent);
            }
            moveMarker(motionEvent.getX(), motionEvent.getY());
            return true;
        } else {
            // Lifting the finger signals the end of a drag; the last color was already sent by the
            // preceding down or move.
            ColorChangeCallback onColorSelectedListener2 = this.onColorSelectedListener;
            if (onColorSelectedListener2 != null) {
                onColorSelectedListener2.onSelectionFinished();
            }
            return true;
        }
    }

    public void setOnColorSelectedListener(ColorChangeCallback onColorSelectedListener2) {
        this.onColorSelectedListener = onColorSelectedListener2;
    }
}
