/*
 * Draws a scanner overlay that clears a rounded transparent window in whatever is painted beneath
 * it. The constructor reads the window size in dp from styled attributes. onSizeChanged centres
 * the window horizontally and lifts it above the vertical centre. onDraw converts the size to
 * pixels, clears that rounded area and stores it for getRect.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils;

import attrs.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dravofen.qr.barcodescanner.barcodereader.R;

import content.ColorResolver;

public class ScannerOverlayBlock extends ViewGroup {
    public int rectHeight;
    public float left;
    public float top;
    public int rectWidth;
    public RectF rect;

    public ScannerOverlayBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.scannerOverlay, 0, 0);
        // Indices refer to the scannerOverlay styleable: index 4 is width and 3 is height, each in
        // dp and falling back to an integer resource.
        this.rectWidth = obtainStyledAttributes.getInteger(4, getResources().getInteger(R.integer.scanner_rect_width));
        this.rectHeight = obtainStyledAttributes.getInteger(3, getResources().getInteger(R.integer.scanner_rect_height));
        obtainStyledAttributes.getColor(0, ColorResolver.getColor(context, R.color.scanner_line));
        obtainStyledAttributes.getInteger(2, getResources().getInteger(R.integer.line_width));
        obtainStyledAttributes.getInteger(1, getResources().getInteger(R.integer.line_width));
        obtainStyledAttributes.recycle();
    }

    // Converts dp to pixels using the horizontal screen density.
    public final int dpToPx(int n) {
        // For example, 250 dp at an xdpi of 420 gives round(250 × 2.625) = 656 px.
        return Math.round((float) n * (getResources().getDisplayMetrics().xdpi / 160.0f));
    }

    @Override
    public final void onLayout(boolean z, int n, int n2, int n3, int n4) {
    }

    @Override
    public final void onMeasure(int n, int n2) {
        this.setMeasuredDimension(n, n2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Clears a rounded hole in the overlay for the scan area.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // left and top come from onSizeChanged, so the window sits at the origin until the first
        // size change, and getRect returns null before the first draw.
        this.rect = new RectF(this.left, this.top, this.left + (float) this.dpToPx(this.rectWidth), this.top + (float) this.dpToPx(this.rectHeight));
        canvas.drawRoundRect(this.rect, 20, 20, paint);
        this.invalidate();
    }

    public RectF getRect() {
        return this.rect;
    }

    @Override
    public final void onSizeChanged(int n, int n2, int n3, int n4) {
        // Integer division centres the window: width 1080 with a 656 px window gives left 212, and
        // height 1920 gives top (1920 - 656) / 2 - 150 = 482, which places it 150 px above centre.
        this.left = (n - this.dpToPx(this.rectWidth)) / 2;
        this.top = (n2 - this.dpToPx(this.rectHeight)) / 2 - 150.0f;
        super.onSizeChanged(n, n2, n3, n4);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        return false;
    }
}
