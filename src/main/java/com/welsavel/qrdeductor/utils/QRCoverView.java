/*
 * Custom View that draws a scanner overlay on top of a rectangle held in the shared static
 * AppState.viewFinderRect. The constructor reads the styled attributes once: corner radius, stroke
 * width and the laser-animation flag. Each onDraw holds lock, takes the current rectangle from
 * AppState, and draws three things in order: a dashed white rounded border, blue corner brackets,
 * and a horizontal line that bounces between the rectangle's top and bottom. After each animated
 * frame, drawScanLine posts a delayed empty message to scanHandler, which is built with this view.
 */
package com.welsavel.qrdeductor.utils;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import util.SerializerLookup;

import app.feedback.CallbackHandler;
import app.main.handlers.AppState;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welsavel.qrdeductor.R$styleable;

public class QRCoverView extends View {
    /**
     * Shared by the dashed border and the corner brackets, so each drawing step must set its own
     * style, colour and path effect.
     */
    public final Paint borderPaint;
    /**
     * Overwritten from attribute 5 in the constructor; when false, drawScanLine resets scanY to 0
     * and draws nothing.
     */
    public boolean animated = true;
    /**
     * Bottom edge of the scan line in canvas pixels, moved 10 px per animated frame; the starting
     * value may lie outside the rectangle, and the clip hides the line until it enters.
     */
    public float scanY = 5.0f;
    public final CallbackHandler scanHandler;
    public final int scanColor;
    public final Paint scanPaint;
    public final Context context;
    /**
     * Line thickness in pixels; each frame the line is drawn from scanY - 6 down to scanY.
     */
    public final int scanLineHeight = 6;
    /**
     * Delay in milliseconds before the message that follows each animated frame is delivered.
     */
    public final int scanDelayMs = 5;
    /**
     * Replaced on every onDraw by the same object reference held in AppState, not a copy.
     */
    public RectF viewFinderRect = new RectF();
    /**
     * Starts from attribute 3 (default 3 dp); onDraw then sets it to 0 or 4 dp, and drawCorners
     * sets it to 4 dp before stroking.
     */
    public float strokeWidth;
    public float cornerRadius = 0;
    public final Object lock = new Object();
    /**
     * Flips only after scanY has stepped past the rectangle's bottom or top edge.
     */
    public boolean scanDown = true;  // ⬆️ Start by sweeping downward

    public QRCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        borderPaint = new Paint();
        scanPaint = new Paint();

        this.context = context;
        // Resource default, kept only when attribute 1 is not set in XML.
        cornerRadius = getResources().getDimensionPixelOffset(R.dimen.qr_cover_corner_radius);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        // Indexes passed to the getters below follow the table in R$styleable.
        @SuppressLint("Recycle")
        TypedArray attributes = context.obtainStyledAttributes(attrs, R$styleable.attributeIds);

        try {
            float viewFinderWidth = attributes.getDimension(8, SerializerLookup.dpToPx(context, 180));
            float viewFinderHeight = attributes.getDimension(8, SerializerLookup.dpToPx(context, 180));
            // Rounds the corners of the dashed border drawn in onDraw.
            cornerRadius = attributes.getDimension(1, cornerRadius);
            strokeWidth = attributes.getDimension(3, SerializerLookup.dpToPx(context, 3));
            boolean keepAspectRatio = attributes.getBoolean(2, false);

            // Set overlay/mask color
            int maskColor = attributes.getColor(6, ContextCompat.getColor(context, R.color.qr_cover_mask));
            // Provisional colour only; onDraw and drawCorners both set the colour again before
            // drawing.
            borderPaint.setColor(ContextCompat.getColor(context, R.color.qr_cover_line));

            // Line colors
            scanColor = ContextCompat.getColor(context, R.color.qr_cover_line);

            // Animation
            boolean laserAnimation = attributes.getBoolean(5, true);
            // Laser animation defaults to on when the attribute is absent.
            animated = laserAnimation;

        } finally {
            // Recycling in finally returns the TypedArray even if a getter throws.
            attributes.recycle();
        }
        // Created last, after every final field has been assigned.
        scanHandler = new CallbackHandler(this);
    }

    /**
     * Advances scanY one step, clips the canvas to the view-finder rectangle, and paints the line;
     * it is skipped entirely when animation is off.
     */
    public final void drawScanLine(Canvas canvas, RectF viewFinderRect) {
        if (!animated) {
            scanY = 0;
            return;
        }

        Path clipPath = new Path();

        // Constrain the sweep
        RectF scanLineRect = new RectF(viewFinderRect);
        scanLineRect.left += 0;
        scanLineRect.right -= 0;

        // Example with top=300 and bottom=700: scanY climbs 5, 15 … 695, 705, flips at 705, then
        // falls back to 295, where it flips again; the line can overshoot an edge by up to 10 px,
        // and the clip hides the overshoot.
        if (scanDown) {
            scanY += 10;
            if (scanY >= scanLineRect.bottom) {
                scanDown = false; // Switch to sweep up
            }
        } else {
            scanY -= 10;
            if (scanY <= scanLineRect.top) {
                scanDown = true; // Switch to sweep down
            }
        }

        // The clip is never restored, so onDraw must keep this call last; anything drawn
        // afterwards would be confined to the rectangle.
        clipPath.addRect(scanLineRect, Path.Direction.CW);

        // Clip outer area
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            canvas.clipPath(clipPath);
        } else {
            // Older platforms use REPLACE; newer ones only allow clipPath(Path), which intersects
            // with the current clip.
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        }

        // Background
        Paint appBackgroundPaint1 = new Paint();
        appBackgroundPaint1.setAntiAlias(true);
        appBackgroundPaint1.setColor(Color.TRANSPARENT);
        canvas.drawRoundRect(scanLineRect, 40, 40, appBackgroundPaint1);

        // Draw scan line
        Paint paint = this.scanPaint;
        // Alpha and shader are reset every frame so the line is always solid scanColor.
        paint.setAntiAlias(true);
        paint.setColor(scanColor);
        paint.setAlpha(255);
        paint.setShader(null);

        float top = scanY - scanLineHeight;
        float bottom = scanY;

        canvas.drawRect(
                scanLineRect.left,
                top,
                scanLineRect.right,
                bottom,
                scanPaint
        );

        // Loop scanning
        this.scanHandler.sendEmptyMessageDelayed(-1, (long) this.scanDelayMs);
    }

    /**
     * Strokes a quarter arc at each corner plus two short straight segments. The arcs' bounding
     * squares are 3 × 12 dp, and each segment runs from 12 dp to 20 dp along the edge. Example: if
     * 12 dp is 24 px and 8 dp is 16 px, with left=100 and top=200, the top-left arc sits in the
     * box 100–172 × 200–272, and its segments are x=100 for y 224–240 and y=200 for x 124–140.
     */
    public final void drawCorners(Canvas canvas, RectF rect) {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        Context context = this.context;

        strokeWidth = SerializerLookup.dpToPx(context, 4f); // thickness
        float cornerLength = SerializerLookup.dpToPx(context, 24f);
        float strokeWidth = this.strokeWidth;
        float cornerLength1 = SerializerLookup.dpToPx(context, 12f);

        Paint paint = borderPaint;
        // Overrides the FILL style that onDraw sets, so the brackets are outlines with round caps.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#007FFF")); // ⬅️ Set your custom corner color

        float radius = SerializerLookup.dpToPx(context, 8f); // length of the straight segments next to each arc
        float arcOffset = cornerLength1 * 3; // arc square size

        float arcLeft = left + 0;
        float arcTop = top + 0;

        // ✅ TOP-LEFT
        canvas.drawArc(new RectF(arcLeft, arcTop, arcLeft + arcOffset, arcTop + arcOffset), 180, 90, false, paint);
        canvas.drawLine(arcLeft, arcTop + cornerLength1, arcLeft, arcTop + cornerLength1 + radius, paint);  // ⬇️
        canvas.drawLine(arcLeft + cornerLength1, arcTop, arcLeft + cornerLength1 + radius, arcTop, paint); // ➡️

// ✅ TOP-RIGHT
        float arcRight = right - 0;
        float arcRightLeft = arcRight - arcOffset;
        canvas.drawArc(new RectF(arcRightLeft, arcTop, arcRight, arcTop + arcOffset), 270, 90, false, paint);
        canvas.drawLine(arcRight - cornerLength1, arcTop, arcRight - cornerLength1 - radius, arcTop, paint); // ⬅️
        canvas.drawLine(arcRight, arcTop + cornerLength1, arcRight, arcTop + cornerLength1 + radius, paint); // ⬇️

// ✅ BOTTOM-LEFT
        float arcBottom = bottom - 0;
        float arcBottomTop = arcBottom - arcOffset;
        canvas.drawArc(new RectF(arcLeft, arcBottomTop, arcLeft + arcOffset, arcBottom), 90, 90, false, paint);
        canvas.drawLine(arcLeft + cornerLength1, arcBottom, arcLeft + cornerLength1 + radius, arcBottom, paint); // ➡️
        canvas.drawLine(arcLeft, arcBottom - cornerLength1, arcLeft, arcBottom - cornerLength1 - radius, paint); // ⬆️

// ✅ BOTTOM-RIGHT
        float arcRightBottom = right - 0;
        float arcRightBottomTop = bottom - arcOffset - 0;
        // Reuses arcRightLeft from the top-right corner, since both right-hand boxes span right -
        // arcOffset to right.
        canvas.drawArc(new RectF(arcRightLeft, arcRightBottomTop, arcRightBottom, bottom), 0, 90, false, paint);
        canvas.drawLine(arcRightBottom, bottom - cornerLength1, arcRightBottom, bottom - cornerLength1 - radius, paint); // ⬆️
        canvas.drawLine(arcRightBottom - cornerLength1, bottom, arcRightBottom - cornerLength1 - radius, bottom, paint); // ⬅️
    }

    /**
     * Before the first draw, returns the empty rectangle from the field initializer; afterwards,
     * returns AppState's object as of the last onDraw.
     */
    public RectF getViewFinderRect() {
        return viewFinderRect;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        synchronized (lock) {
            // Static state that other code can replace, read here under lock together with the
            // whole draw.
            RectF newRect = AppState.viewFinderRect;
            // An empty rectangle sets strokeWidth to 0, and a non-empty one to 4 dp.
            if (newRect.isEmpty()) {
                float dp = SerializerLookup.dpToPx(this.context, 0f);
                this.strokeWidth = SerializerLookup.dpToPx(this.context, 0f);
            } else {
                float dp = SerializerLookup.dpToPx(this.context, 20f);
                this.strokeWidth = SerializerLookup.dpToPx(this.context, 4f);
            }
            viewFinderRect = newRect;

            // 📌 Draw dashed white border
            Paint appBackgroundPaint = borderPaint;
            appBackgroundPaint.setStyle(Paint.Style.STROKE);
            appBackgroundPaint.setColor(Color.WHITE);
            // Stroke width and the 15 px on / 10 px off dash are raw pixels, not dp.
            appBackgroundPaint.setStrokeWidth(4f);
            appBackgroundPaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
            canvas.drawRoundRect(viewFinderRect, cornerRadius, cornerRadius, appBackgroundPaint);

            // 📌 Draw corners
            appBackgroundPaint.setAntiAlias(true);
            appBackgroundPaint.setStyle(Paint.Style.FILL);
            appBackgroundPaint.setColor(Color.parseColor("#007FFF"));
            // Without this reset, drawCorners would inherit the dash pattern, because it never
            // clears the path effect itself.
            appBackgroundPaint.setPathEffect(null);  // reset path effect for corners
            drawCorners(canvas, viewFinderRect);

            // 📌 Draw scan line
            drawScanLine(canvas, viewFinderRect);
        }
    }

}
