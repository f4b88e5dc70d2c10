/*
 * Scan overlay view that holds a filled, anti-aliased Paint in the scan_rect_color colour and an
 * OverlayShape set to OverlayShape.DEFAULT at construction. onDraw calls the superclass and then
 * requires shape to be non-null, throwing NullPointerException if it was cleared; it draws nothing
 * else itself.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.R;

import java.util.LinkedHashMap;
import java.util.Objects;

import nullcheck.NullSafeEquals;

import compat.ColorUtils;

import overlay.OverlayShape;

public final class BarcodeOverlay extends View {
   public Paint paint;
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public OverlayShape shape;

   @Override
   public final void onDraw(Canvas canvas) {
      NullSafeEquals.checkParameter(canvas, "canvas");
      super.onDraw(canvas);
      Objects.requireNonNull(this.shape);
   }

   public final Paint getPaint() {
      return this.paint;
   }

   public final void setPaint(Paint paint) {
      this.paint = paint;
   }

   public BarcodeOverlay(Context context, AttributeSet attributeSet) {
      super(context, attributeSet, 0);
      new LinkedHashMap<>();
      this.shape = OverlayShape.DEFAULT;
      NullSafeEquals.checkParameter(context, "context");
      NullSafeEquals.checkParameter(attributeSet, "attrs");
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the edges of anything filled with this
      // paint.
      Paint overlayPaint = new Paint(1);
      overlayPaint.setColor(ColorUtils.getColor(this.getContext(), R.color.scan_rect_color));
      overlayPaint.setStyle(Paint.Style.FILL);
      this.paint = overlayPaint;
   }
}
