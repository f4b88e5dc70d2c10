/*
 * Hosts movable card stickers on top of a FrameLayout. It keeps an ordered list of StickerStyle
 * objects, paints them after the child views, and lets the user select, drag, pinch-zoom, rotate,
 * flip and replace them. Touch input flows from onInterceptTouchEvent and onTouchEvent into a
 * small mode field, and each gesture edits the selected sticker's Matrix starting from a snapshot
 * taken on the down event. dispatchDraw rebuilds a ten-entry icon list on every pass and positions
 * those icons around the selected sticker, and findCurrentIconTouched tests taps against the
 * positions left by the last draw. Stickers are added directly, after layout through posted tasks,
 * or through handleStickerAction, which applies or reverts a CardActionModel; StickerListener
 * receives the results.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import app.cardmodel.CardActionModel;
import app.cardmodel.CardTextModel;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions;

import corner.CornerIconAction;

import edit.EditIconAction;
import edit.OptionsIconAction;

import flip.FlipIconAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.LogHelper;

import removal.DeleteIconAction;

import sticker.DrawableSticker;
import sticker.PlaceStickerTask;
import sticker.StickerIcon;
import stickers.StickerListener;
import sticker.StickerStyle;
import sticker.TextSticker;
import sticker.ZoomIconAction;

public class StickerView extends FrameLayout {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Two up events closer together than this many milliseconds count as a double tap.
     */
    private static final int DEFAULT_MIN_CLICK_DELAY_TIME = 200;
    private static final String TAG = "StickerView";
    public StickerListener onStickerOperationListener;
    /**
     * Icon under the down event; while mode is 3 it receives the move and up events.
     */
    public StickerIcon activeIcon;
    /**
     * Coordinates of the latest down event. Icon and sticker hit tests and drag offsets all
     * measure from here.
     */
    public float downX;
    public float downY;
    /**
     * Kept so the constructor can recycle the array when reading attributes throws.
     */
    public TypedArray attributes = null;
    /**
     * Drawing order: later entries paint over earlier ones and are hit first by findStickerAt.
     */
    public final ArrayList<StickerStyle> stickers = new ArrayList<>();
    /**
     * Filled by dispatchDraw in a fixed order that other methods read by index: 0 edit, 1 options,
     * 2 delete, 3 zoom, 4 and 5 the two flips (named by the drawable and action each is built
     * with), and 6 to 9 the corner handles.
     */
    public final ArrayList<StickerIcon> icons = new ArrayList<>(4);
    public final Paint borderPaint = new Paint();
    public final Paint iconPaint = new Paint();
    public final Paint boundsPaint = new Paint();
    public final RectF viewBounds = new RectF();
    /**
     * Scratch matrix that onSizeChanged rebuilds for each sticker.
     */
    public final Matrix sizeMatrix = new Matrix();
    /**
     * Copy of the selected sticker's matrix taken at the down event or the second-pointer-down
     * event. Drag and zoom always start from it, so moves don't accumulate from frame to frame.
     */
    public final Matrix savedMatrix = new Matrix();
    public final Matrix moveMatrix = new Matrix();
    /**
     * Four corners stored as x,y pairs: sourcePoints in sticker space and mappedPoints on screen.
     */
    public final float[] mappedPoints = new float[8];
    public final float[] sourcePoints = new float[8];
    public final float[] tmpPoints = new float[2];
    /**
     * Scratch pair that containsPoint reuses for the touch point and that the center computations
     * also use.
     */
    public final float[] touchPoint;
    /**
     * Shared scratch point. getCurrentStickerCenter, flipSticker and the pinch code all overwrite
     * it, and onTouchEvent uses it as the pivot for zoom and rotation.
     */
    public PointF midPoint;
    /**
     * Finger distance and angle at the start of the current gesture; these are the baselines for
     * pinch scale and rotation.
     */
    public float oldDistance;
    public float deltaAngle;
    /**
     * Radius of the corner handles: 15 normally, raised to 20 while a corner handle is held, and
     * set back to 15 on the up event.
     */
    public float iconRadius;
    public float oldRotation;
    /**
     * Gesture state: 0 idle, 1 one finger down, 2 two-finger pinch, 3 an icon is handling the
     * gesture, 4 the up event was a click.
     */
    public int mode;
    public StickerStyle handlingSticker;
    /**
     * Uptime of the previous up event of any kind, compared against minClickDelayTime.
     */
    public long lastClickTime;
    public final int minClickDelayTime;
    public float currentRotation;
    public final int touchSlop;
    public final Context context;
    /**
     * Picks the margins of the vertical guide line in dispatchDraw: 0 leaves 18% of the height at
     * each end, and any other value leaves 3.5%.
     */
    public final int alignMode;
    /**
     * Cleared while a finger moves and set again on the up event, which hides the icons during
     * drags.
     */
    public boolean showIcons;
    public final boolean showBorder;
    /**
     * Turned on by a drag and off on the up event. Guides are drawn only while a sticker is
     * selected.
     */
    public boolean showGuideLines;

    /**
     * Reads the display flags and paint colours from the styled attributes. All three paints take
     * their colour from the same attribute and differ only in their default. The array is recycled
     * on both the failing path and the normal path.
     */
    public StickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        new PointF();
        this.touchPoint = new float[2];
        this.midPoint = new PointF();
        this.oldDistance = 0.0f;
        this.deltaAngle = 0.0f;
        this.iconRadius = 15.0f;
        this.oldRotation = 0.0f;
        this.mode = 0;
        this.handlingSticker = null;
        this.lastClickTime = 0L;
        this.minClickDelayTime = DEFAULT_MIN_CLICK_DELAY_TIME;
        this.currentRotation = 0.0f;
        new Handler();
        // Movement smaller than this many pixels between down and up still counts as a click.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
        TypedArray typedArray;
        try {
            setLayerType(1, null);
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.a);
            this.attributes = typedArray;
            this.alignMode = typedArray.getInt(6, 0);
            this.showIcons = typedArray.getBoolean(5, false);
            this.showBorder = typedArray.getBoolean(3, false);
            this.showGuideLines = typedArray.getBoolean(4, false);
            typedArray.getBoolean(2, false);
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setColor(typedArray.getColor(1, context.getResources().getColor(R.color.sticker_border)));
            this.borderPaint.setStrokeWidth(4.0f);
            this.iconPaint.setAntiAlias(true);
            this.iconPaint.setColor(typedArray.getColor(1, -1));
            this.iconPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -7829368);
            this.boundsPaint.setAntiAlias(true);
            this.boundsPaint.setColor(typedArray.getColor(1, context.getResources().getColor(R.color.sticker_bounds)));
            this.boundsPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -7829368);
        } catch (Throwable th) {
            TypedArray attributes = this.attributes;
            if (attributes != null) {
                attributes.recycle();
            }
            throw th;
        }
        typedArray.recycle();
    }

    /**
     * Euclidean distance computed in double; for (0,0) and (3,4) it returns 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt((dy * dy) + (dx * dx));
    }

    /**
     * Distance between the first two pointers, or 0 when the event is null or has fewer than two
     * pointers.
     */
    public static float getPointerDistance(MotionEvent motionEvent) {
        if (motionEvent != null && motionEvent.getPointerCount() >= 2) {
            return distance(motionEvent.getX(0), motionEvent.getY(0), motionEvent.getX(1), motionEvent.getY(1));
        }
        return 0.0f;
    }

    /**
     * Direction in degrees, from -180 to 180, of the vector from the second point to the first.
     * angle(0,0,1,0) is 180 and angle(1,0,0,0) is 0.
     */
    public static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    /**
     * Angle between the first two pointers. The pinch code subtracts the previous value from it,
     * so only its change matters.
     */
    public static float getPointerAngle(MotionEvent motionEvent) {
        if (motionEvent != null && motionEvent.getPointerCount() >= 2) {
            return angle(motionEvent.getX(0), motionEvent.getY(0), motionEvent.getX(1), motionEvent.getY(1));
        }
        return 0.0f;
    }

    /**
     * Rotates the icon about its own centre, then shifts it so that centre lands on (x, y). The x
     * and y values are also stored for hit testing in findCurrentIconTouched. The matrix is reset
     * first so earlier positions don't add up.
     */
    public static void updateIconPosition(StickerIcon stickerIcon, float x, float y, float rotation) {
        stickerIcon.x = x;
        stickerIcon.y = y;
        Matrix matrix = stickerIcon.matrix;
        matrix.reset();
        matrix.postRotate(rotation, stickerIcon.getWidth() / 2, stickerIcon.getHeight() / 2);
        matrix.postTranslate(x - (stickerIcon.getWidth() / 2), y - (stickerIcon.getHeight() / 2));
    }

    /**
     * Before the first layout the view has zero width and height, so placement would be computed
     * from zero. In that case the work is posted to run later on the UI thread.
     */
    public final void addSticker(DrawableSticker drawableSticker, float x, float y, boolean select) {
        if (ViewCompat.isLaidOut(this)) {
            placeSticker(drawableSticker, x, y, select);
        } else {
            post(new PlaceStickerTask(this, drawableSticker, x, y, select));
        }
    }

    /**
     * Places a drawable sticker by resetting its matrix to a pure translation. The sticker joins
     * the end of the list, so it draws on top.
     */
    public final void placeSticker(DrawableSticker drawableSticker, float x, float y, boolean select) {
        // -1 centers the sticker; other values are positions on a 20-step grid
        float left = x == -1.0f ? (getWidth() - drawableSticker.bitmap.getWidth()) / 2 : x * (getWidth() / 20);
        float top = y == -1.0f ? (getHeight() - drawableSticker.bitmap.getHeight()) / 2 : y * (getHeight() / 20);
        Matrix matrix = drawableSticker.matrix;
        matrix.reset();
        matrix.postTranslate(left, top);
        // Only a selected sticker becomes handlingSticker and triggers onDrawableStickerAdded;
        // otherwise the sticker is added silently.
        if (select) {
            this.handlingSticker = drawableSticker;
            StickerListener stickerListener = this.onStickerOperationListener;
            if (stickerListener != null) {
                stickerListener.onDrawableStickerAdded(drawableSticker);
            }
        }
        this.stickers.add(drawableSticker);
        invalidate();
    }

    /**
     * Builds a TextSticker from the card model's text, size, alignment, colour and style bits,
     * then places it now or after layout.
     */
    public final void addTextSticker(CardTextModel cardTextModel, boolean editable, boolean select, ImageView imageView) {
        TextSticker textSticker = new TextSticker(this.context, cardTextModel.getText(), cardTextModel.getSize());
        textSticker.alignment = cardTextModel.getAlignment();
        textSticker.setTextColor(cardTextModel.getColor());
        // The card texts carry no font name: the default family in the model's typeface style.
        textSticker.setFont(null, cardTextModel.getTypeFace());
        // Bold and italic are read from the Typeface style bits, so a BOLD_ITALIC value sets both.
        textSticker.setBold((cardTextModel.getTypeFace() & Typeface.BOLD) != 0);
        textSticker.setUnderline(cardTextModel.isUnderline());
        textSticker.setItalic((cardTextModel.getTypeFace() & Typeface.ITALIC) != 0);
        textSticker.editable = editable;
        textSticker.resizeText();

        if (ViewCompat.isLaidOut(this)) {
            placeTextSticker(textSticker, cardTextModel.getXValue(), cardTextModel.getYValue(), imageView, false, select);
        } else {
            post(new com.applovin.impl.mediation.ads.PlaceTextStickerTask(this, textSticker, cardTextModel, imageView, select));
        }
    }

    /**
     * Unlike placeSticker, this does not reset the matrix, so the translations and the scale below
     * add to whatever transform the sticker already has. The -1 tests compare against both the
     * float and the double form of the same value.
     */
    public final void placeTextSticker(TextSticker textSticker, float x, float y, ImageView imageView, boolean shifted, boolean select) {
        Matrix matrix = textSticker.matrix;
        if (x == -1.0f || x == -1.0d) {
            float centerLeft = (getWidth() - textSticker.getWidth()) / 2;
            // Shifted moves the sticker 30 pixels further right; on the vertical axis below it
            // moves one sticker height further down.
            matrix.postTranslate(shifted ? centerLeft + 30.0f : centerLeft, 0.0f);
        }
        if (y == -1.0f || y == -1.0d) {
            float centerTop = (getHeight() - textSticker.getHeight()) / 2;
            matrix.postTranslate(0.0f, shifted ? centerTop + textSticker.getHeight() : centerTop);
        }
        // The scale is the smaller of a width-based factor and a height-based factor. For a
        // 1080×600 view and a 10-character text this is min(1080/400, 600/120) = min(2.7, 5) =
        // 2.7. For 30 characters it is min(1080/300, 600/180) = min(3.6, 3.33) = 3.33.
        float widthScale = getWidth() / 400.0f;
        String str = textSticker.text;
        // Long texts are scaled down by their length
        float scaleX = str != null && str.length() > 20 ? (float) getWidth() / (str.length() * 10) : widthScale;
        float heightScale = getHeight() / 120.0f;
        float fMin = Math.min(scaleX, str != null && str.length() > 20 ? (float) getHeight() / (str.length() * 6) : heightScale);
        // Scaling about the view centre also moves the sticker toward or away from that centre.
        // The explicit x and y alignment below then overrides the translation.
        matrix.postScale(fMin, fMin, getWidth() / 2, getHeight() / 2);
        if (select) {
            this.handlingSticker = textSticker;
            StickerListener stickerListener = this.onStickerOperationListener;
            if (stickerListener != null) {
                stickerListener.onTextStickerAdded(textSticker);
            }
        }
        this.stickers.add(textSticker);
        float[] values = textSticker.matrixValues;
        // Explicit coordinates are on a 512-unit scale: x maps through the display width and y
        // through the image view's measured height, so imageView must be non-null whenever y is
        // not -1. With a 1080-pixel display, x = 256 sets the left translation to 540 pixels. The
        // y step keeps the x translation just set.
        if (x != -1.0f && x != -1.0d) {
            float targetX = (float) (getResources().getDisplayMetrics().widthPixels / 512.0d) * x;
            matrix.getValues(values);
            alignTextSticker(textSticker, targetX, values[5]);
        }
        if (y != -1.0f && y != -1.0d) {
            float heightRatio = (float) (imageView.getMeasuredHeight() / 512.0d);
            matrix.getValues(values);
            alignTextSticker(textSticker, values[2], heightRatio * y);
        }
        invalidate();
        invalidate();
    }

    /**
     * Draws the children first, then the guide lines, each sticker, and the selected sticker's
     * frame and icons on top. The icon list is rebuilt from new objects on every pass, so entries
     * installed through setIcons last only until the next draw.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        StickerIcon stickerIcon = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_edit));
        stickerIcon.iconEvent = new EditIconAction(23);
        StickerIcon stickerIcon2 = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_options));
        stickerIcon2.iconEvent = new OptionsIconAction(23);
        StickerIcon stickerIcon3 = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_delete));
        stickerIcon3.iconEvent = new DeleteIconAction(0);
        StickerIcon stickerIcon4 = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_zoom));
        stickerIcon4.iconEvent = new ZoomIconAction();
        StickerIcon stickerIcon5 = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_flip_v));
        stickerIcon5.iconEvent = new FlipIconAction(0);
        StickerIcon stickerIcon6 = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_flip_h));
        stickerIcon6.iconEvent = new FlipIconAction(1);
        // The four corner handles have no drawable and are painted as circles through drawCircled.
        StickerIcon[] cornerIcons = new StickerIcon[4];
        for (int index = 0; index < 4; index++) {
            cornerIcons[index] = new StickerIcon(null);
            cornerIcons[index].iconEvent = new CornerIconAction();
        }

        ArrayList<StickerIcon> list = this.icons;
        list.clear();
        list.add(stickerIcon);
        list.add(stickerIcon2);
        list.add(stickerIcon3);
        list.add(stickerIcon4);
        list.add(stickerIcon5);
        list.add(stickerIcon6);
        list.addAll(Arrays.asList(cornerIcons));
        // Dashed guides (10 on, 5 off) cross the canvas centre. The horizontal one spans the width
        // less 15 pixels at each end. On a 1000-pixel-high canvas the vertical one runs from 180
        // to 820 when alignMode is 0, and from 35 to 965 otherwise.
        if (this.handlingSticker != null && this.showGuideLines) {
            Paint paint = new Paint();
            paint.setColor(ViewCompat.MEASURED_STATE_MASK);
            paint.setStrokeWidth(2.0f);
            paint.setStyle(Paint.Style.STROKE);
            int width = canvas.getWidth() / 2;
            int height = canvas.getHeight() / 2;
            Path path = new Path();
            float centerY = height;
            path.moveTo(15.0f, centerY);
            path.lineTo(canvas.getWidth() - 15, centerY);
            Path path2 = new Path();
            if (this.alignMode == 0) {
                float centerX = width;
                path2.moveTo(centerX, (float) (canvas.getHeight() * 0.18d));
                path2.lineTo(centerX, (float) (canvas.getHeight() - (canvas.getHeight() * 0.18d)));
            } else {
                float centerX = width;
                path2.moveTo(centerX, (float) (canvas.getHeight() * 0.035d));
                path2.lineTo(centerX, (float) (canvas.getHeight() - (canvas.getHeight() * 0.035d)));
            }
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10.0f, 5.0f}, 0.0f);
            paint.setAntiAlias(true);
            paint.setPathEffect(dashPathEffect);
            canvas.drawPath(path2, paint);
            canvas.drawPath(path, paint);
        }
        // The selected sticker's frame and icons are painted after every visible sticker, not just
        // once, so the last pass lies over the topmost sticker. onTouchEvent moves a touched
        // sticker to the end of the list, so the selected sticker is usually that topmost one.
        for (int stickerIndex = 0; stickerIndex < this.stickers.size(); stickerIndex++) {
            StickerStyle sticker = this.stickers.get(stickerIndex);
            if (sticker != null && sticker.visible) {
                sticker.draw(canvas);
                StickerStyle current = this.handlingSticker;
                if (current != null) {
                    boolean showBorder = this.showBorder;
                    if (showBorder || this.showIcons) {
                        // Corners from getBoundPoints are mapped to screen space. The border lines
                        // pair them as 1–2 and 3–4 for opposite edges, and as 1–3 and 2–4 for the
                        // sides.
                        float[] bounds = this.sourcePoints;
                        current.getBoundPoints(bounds);
                        float[] points = this.mappedPoints;
                        current.matrix.mapPoints(points, bounds);
                        float x1 = points[0];
                        float y1 = points[1];
                        float x2 = points[2];
                        float y2 = points[3];
                        float x3 = points[4];
                        float y3 = points[5];
                        float x4 = points[6];
                        float y4 = points[7];
                        if (showBorder) {
                            canvas.drawLine(x1, y1, x2, y2, this.borderPaint);
                            canvas.drawLine(x1, y1, x3, y3, this.borderPaint);
                            canvas.drawLine(x2, y2, x4, y4, this.borderPaint);
                            canvas.drawLine(x4, y4, x3, y3, this.borderPaint);
                            Paint cornerPaint = new Paint();
                            cornerPaint.setAntiAlias(true);
                            cornerPaint.setColor(getResources().getColor(android.R.color.white));
                            cornerPaint.setShadowLayer(1.0f, 0.0f, 1.0f, -7829368);
                            float[] cornerXs = {x1, x2, x3, x4};
                            float[] cornerYs = {y1, y2, y3, y4};
                            // Icons 6..9 sit on the four corners of the sticker
                            for (int iconIndex = 6; iconIndex < 10; iconIndex++) {
                                StickerIcon cornerIcon = list.get(iconIndex);
                                // The radius follows iconRadius, so a held corner grows to 20 and
                                // its touch target grows with it.
                                cornerIcon.iconRadius = this.iconRadius;
                                int corner = iconIndex - 6;
                                updateIconPosition(cornerIcon, cornerXs[corner], cornerYs[corner], 0.0f);
                                cornerIcon.drawCircled(canvas, cornerPaint);
                            }
                        }
                        if (this.showIcons) {
                            // Rotation is the direction of the 3→4 edge, which is 0 for an
                            // unrotated sticker, so the icons turn with the sticker.
                            float rotation = angle(x4, y4, x3, y3);
                            // Text stickers get a rounded bar above one edge. It holds the delete
                            // and edit icons and, when the text is editable, the options icon.
                            if (this.handlingSticker instanceof TextSticker) {
                                StickerIcon leftIcon = list.get(2);
                                StickerStyle textSticker = this.handlingSticker;
                                Path path = new Path();
                                float iconSpace = (float) (leftIcon.getHeight() * 1.2d);
                                // halfWidth only sets the corner radius of the bar, 75 or 100
                                // pixels; the bar's ends come from the corner points.
                                float halfWidth = !textSticker.editable ? 75.0f : 100.0f;
                                float textAngle = angle(x4, y4, x3, y3);
                                Log.e(TAG, "checkRotation: " + textAngle);
                                float centerTop = (x1 + x2) / 2.0f;
                                float barLeft = centerTop - halfWidth;
                                float barRight = centerTop + halfWidth;
                                // Pick the edge that faces up for the current rotation
                                float anchorY = y1;
                                // For an unrotated sticker the angle is 0, so the top corner y1 is
                                // used. At 90°, with the edge pointing down the screen, y3 is
                                // used.
                                if (textAngle >= -45.0f && textAngle < 0.0f) {
                                    LogHelper.logValue(textAngle, "drawStickers: 1,", TAG);
                                    anchorY = y2;
                                } else if (textAngle >= -135.0f && textAngle < -100.0f) {
                                    LogHelper.logValue(textAngle, "drawStickers: 6,", TAG);
                                    anchorY = y4;
                                } else if (textAngle >= -100.0f && textAngle < -45.0f) {
                                    LogHelper.logValue(textAngle, "drawStickers: 2,", TAG);
                                    anchorY = y2;
                                } else if (textAngle >= -180.0f && textAngle < -135.0f) {
                                    LogHelper.logValue(textAngle, "drawStickers: 3,", TAG);
                                    anchorY = y4;
                                } else if (textAngle >= 135.0f && textAngle < 180.0f) {
                                    LogHelper.logValue(textAngle, "drawStickers: 3,", TAG);
                                    anchorY = y3;
                                } else if (textAngle >= 45.0f && textAngle < 135.0f) {
                                    LogHelper.logValue(textAngle, "drawStickers: 4,", TAG);
                                    anchorY = y3;
                                } else if (textAngle >= 0.0f && textAngle < 45.0f) {
                                    LogHelper.logValue(textAngle, "drawStickers: 5,", TAG);
                                } else {
                                    LogHelper.logValue(textAngle, "drawStickers: 0,", TAG);
                                    anchorY = y2;
                                }
                                // Top and bottom are measured upward from anchorY. With a 40-pixel
                                // icon iconSpace is 48, so for anchorY = 500 top is 476 and bottom
                                // is 380. Both are then lifted by the icon height to 436 and 340,
                                // which puts the centre at y = 388.
                                float cornerRadius = (barRight - barLeft) / 2.0f;
                                float halfSpace = iconSpace / 2.0f;
                                float top = (anchorY - iconSpace) + halfSpace;
                                float bottom = (anchorY - (iconSpace * 2.0f)) - halfSpace;
                                // The ends start a third of the way in from the corners and widen
                                // by 1.5 icon widths on each side, or by 2.5 when the text is
                                // editable.
                                float left = ((x2 - x1) / 3.0f) + x1;
                                float right = x4 - ((x4 - x3) / 3.0f);
                                Log.e(TAG, "newLRSticker: " + left + "," + right);
                                Log.e(TAG, "newSticker: " + top + "," + bottom);
                                boolean editable = textSticker.editable;
                                if (!editable) {
                                    left = (float) (left - (leftIcon.getWidth() * 1.5d));
                                    right = (float) ((leftIcon.getWidth() * 1.5d) + right);
                                } else if (editable) {
                                    left = (float) (left - (leftIcon.getWidth() * 2.5d));
                                    right = (float) ((leftIcon.getWidth() * 2.5d) + right);
                                }
                                RectF rectF = new RectF(left, top - leftIcon.getHeight(), right, bottom - leftIcon.getHeight());
                                path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
                                canvas.drawPath(path, this.boundsPaint);
                                // Non-editable text shows two icons, at the quarter and
                                // three-quarter points of the bar. Editable text shows three, at
                                // about the quarter point, the middle and about the three-quarter
                                // point; the 2.05 and 1.95 divisors nudge the outer two.
                                float rectLeft = rectF.left;
                                float middle = ((rectF.right - rectLeft) / 2.0f) + rectLeft;
                                float leftIconX = (middle + rectLeft) / 2.05f;
                                if (!this.handlingSticker.editable) {
                                    leftIconX = (rectF.centerX() + rectLeft) / 2.0f;
                                }
                                updateIconPosition(leftIcon, leftIconX, rectF.centerY(), rotation);
                                // Both the circle and the touch radius are the icon height divided
                                // by 1.2. findCurrentIconTouched accepts taps up to twice this
                                // radius from the centre.
                                leftIcon.iconRadius = (float) (leftIcon.getHeight() / 1.2d);
                                leftIcon.drawCircled(canvas, this.iconPaint);
                                StickerIcon centerIcon = list.get(0);
                                float rectLeft2 = rectF.left;
                                float rectRight = rectF.right;
                                float centerIconX = ((rectRight - rectLeft2) / 2.0f) + rectLeft2;
                                if (!this.handlingSticker.editable) {
                                    centerIconX = (rectF.centerX() + rectRight) / 2.0f;
                                }
                                updateIconPosition(centerIcon, centerIconX, rectF.centerY(), rotation);
                                centerIcon.iconRadius = (float) (centerIcon.getHeight() / 1.2d);
                                centerIcon.drawCircled(canvas, this.iconPaint);
                                if (this.handlingSticker.editable) {
                                    StickerIcon extraIcon = list.get(1);
                                    updateIconPosition(extraIcon, (middle + rectF.right) / 1.95f, rectF.centerY(), rotation);
                                    extraIcon.iconRadius = (float) (extraIcon.getHeight() / 1.2d);
                                    extraIcon.drawCircled(canvas, this.iconPaint);
                                }
                            } else {
                                // Other stickers get the delete and zoom icons below an edge, on a
                                // bar five icon widths long centred under the midpoint of the 3–4
                                // edge.
                                StickerIcon leftIcon = list.get(2);
                                float bottomAngle = angle(x4, y4, x3, y3);
                                float halfWidth = (float) (leftIcon.getWidth() * 2.5d);
                                float centerBottom = (x3 + x4) / 2.0f;
                                float barLeft = centerBottom - halfWidth;
                                float barRight = centerBottom + halfWidth;
                                LogHelper.logValue(bottomAngle, "checkRotationNew: ", TAG);
                                // anchorY is y3 for angles from -100 up to 0, y1 from -180 up to
                                // -100, and y2 from 135 up to 180. It is y4 otherwise, which
                                // includes the unrotated case.
                                float anchorY = y3;
                                if (bottomAngle >= -45.0f && bottomAngle < 0.0f) {
                                    LogHelper.logValue(bottomAngle, "drawBottomStickerIcons: 1,", TAG);
                                } else if (bottomAngle >= -135.0f && bottomAngle < -100.0f) {
                                    LogHelper.logValue(bottomAngle, "drawStickers: 6,", TAG);
                                    anchorY = y1;
                                } else if (bottomAngle >= -100.0f && bottomAngle < -45.0f) {
                                    LogHelper.logValue(bottomAngle, "drawStickers: 2,", TAG);
                                } else if (bottomAngle >= -180.0f && bottomAngle < -135.0f) {
                                    LogHelper.logValue(bottomAngle, "drawBottomStickerIcons: 3,", TAG);
                                    anchorY = y1;
                                } else if (bottomAngle >= 135.0f && bottomAngle < 180.0f) {
                                    LogHelper.logValue(bottomAngle, "drawBottomStickerIcons: 3,", TAG);
                                    anchorY = y2;
                                } else {
                                    if (bottomAngle >= 45.0f && bottomAngle < 135.0f) {
                                        LogHelper.logValue(bottomAngle, "drawBottomStickerIcons: 4,", TAG);
                                    } else if (bottomAngle >= 0.0f && bottomAngle < 45.0f) {
                                        LogHelper.logValue(bottomAngle, "drawBottomStickerIcons: 5,", TAG);
                                    } else {
                                        LogHelper.logValue(bottomAngle, "drawBottomStickerIcons: 0,", TAG);
                                    }
                                    anchorY = y4;
                                }
                                // The bar lies below anchorY, from halfWidth/2 to halfWidth
                                // beneath it. With a 40-pixel icon that is 50 to 100 pixels down,
                                // and the two icons sit at its quarter and three-quarter points.
                                // The bar itself is not painted.
                                RectF rectF2 = new RectF(barLeft, (halfWidth / 2.0f) + anchorY, barRight, anchorY + halfWidth);
                                updateIconPosition(leftIcon, (rectF2.centerX() + rectF2.left) / 2.0f, rectF2.centerY(), rotation);
                                leftIcon.iconRadius = (float) (leftIcon.getHeight() / 1.2d);
                                leftIcon.drawCircled(canvas, this.iconPaint);
                                StickerIcon rightIcon = list.get(3);
                                updateIconPosition(rightIcon, (rectF2.centerX() + rectF2.right) / 2.0f, rectF2.centerY(), rotation);
                                rightIcon.iconRadius = (float) (rightIcon.getHeight() / 1.2d);
                                rightIcon.drawCircled(canvas, this.iconPaint);
                            }
                            StickerStyle selected = this.handlingSticker;
                            // Runs when the selected sticker is a DrawableSticker, except when
                            // both it and the sticker just drawn are TextStickers. It adds a bar
                            // holding the two flip icons above one edge.
                            if ((!(selected instanceof TextSticker) || !(sticker instanceof TextSticker)) && selected instanceof DrawableSticker) {
                                StickerIcon leftIcon = list.get(4);
                                StickerIcon rightIcon = list.get(5);
                                StickerStyle drawableSticker = this.handlingSticker;
                                Path path = new Path();
                                float iconSpace = (float) (leftIcon.getHeight() * 1.2d);
                                // halfWidth again sets only the corner radius, 100 or 150 pixels.
                                float halfWidth = 100.0f;
                                if (drawableSticker.editable) {
                                    halfWidth = 150.0f;
                                }
                                float drawableAngle = angle(x4, y4, x3, y3);
                                Log.e(TAG, "checkRotation: " + drawableAngle);
                                float centerX = (x1 + x2) / 2.0f;
                                float barLeft = centerX - halfWidth;
                                float barRight = centerX + halfWidth;
                                // anchorY is y1 from 0 up to 45, which is the unrotated case, and
                                // y3 from 45 up to 180. It is y2 from -100 up to 0, y4 from -180
                                // up to -100, and y2 otherwise.
                                float anchorY = y4;
                                if (drawableAngle >= -45.0f && drawableAngle < 0.0f) {
                                    LogHelper.logValue(drawableAngle, "drawStickers: 1,", TAG);
                                    anchorY = y2;
                                } else if (drawableAngle >= -135.0f && drawableAngle < -100.0f) {
                                    LogHelper.logValue(drawableAngle, "drawStickers: 6,", TAG);
                                } else if (drawableAngle >= -100.0f && drawableAngle < -45.0f) {
                                    LogHelper.logValue(drawableAngle, "drawStickers: 2,", TAG);
                                    anchorY = y2;
                                } else if (drawableAngle >= -180.0f && drawableAngle < -135.0f) {
                                    LogHelper.logValue(drawableAngle, "drawStickers: 3,", TAG);
                                } else if (drawableAngle >= 135.0f && drawableAngle < 180.0f) {
                                    LogHelper.logValue(drawableAngle, "drawStickers: 3,", TAG);
                                    anchorY = y3;
                                } else if (drawableAngle >= 45.0f && drawableAngle < 135.0f) {
                                    LogHelper.logValue(drawableAngle, "drawStickers: 4,", TAG);
                                    anchorY = y3;
                                } else if (drawableAngle >= 0.0f && drawableAngle < 45.0f) {
                                    LogHelper.logValue(drawableAngle, "drawStickers: 5,", TAG);
                                    anchorY = y1;
                                } else {
                                    LogHelper.logValue(drawableAngle, "drawStickers: 0,", TAG);
                                    anchorY = y2;
                                }
                                float cornerRadius = (barRight - barLeft) / 2.0f;
                                float halfSpace = iconSpace / 2.0f;
                                float top = (anchorY - iconSpace) + halfSpace;
                                float bottom = (anchorY - (iconSpace * 2.0f)) - halfSpace;
                                Log.e(TAG, "newSticker: " + top + "," + bottom);
                                boolean editable = drawableSticker.editable;
                                // The bar is centred on the midpoint of the 1–2 edge and spans 3.5
                                // icon widths on each side when the sticker is editable, 2.5
                                // otherwise.
                                float rectLeft = centerX;
                                float rectRight;
                                if (editable) {
                                    rectLeft = (float) (centerX - (leftIcon.getWidth() * 3.5d));
                                    rectRight = (float) ((leftIcon.getWidth() * 3.5d) + centerX);
                                } else if (editable) {
                                    rectRight = rectLeft;
                                } else {
                                    rectLeft = (float) (centerX - (leftIcon.getWidth() * 2.5d));
                                    rectRight = (float) ((leftIcon.getWidth() * 2.5d) + centerX);
                                }
                                RectF rectF3 = new RectF(rectLeft, top - leftIcon.getHeight(), rectRight, bottom - leftIcon.getHeight());
                                path.addRoundRect(rectF3, cornerRadius, cornerRadius, Path.Direction.CW);
                                // Unlike the text bar, this one is filled with iconPaint, and its
                                // icons are drawn as plain drawables with no rotation and no
                                // circle.
                                canvas.drawPath(path, this.iconPaint);
                                StickerIcon extraIcon;
                                if (this.handlingSticker.editable) {
                                    extraIcon = list.get(1);
                                    updateIconPosition(extraIcon, ((rectF3.centerX() + rectF3.right) / 2.0f) + (extraIcon.getWidth() / 2), rectF3.centerY(), 0.0f);
                                    extraIcon.drawDrawable(canvas);
                                } else {
                                    extraIcon = null;
                                }
                                float iconY = rectF3.centerY();
                                float leftX;
                                float rightX;
                                // When the options icon is present, the three icons sit at the
                                // quarter point less half an icon, at the centre, and at the
                                // three-quarter point plus half an icon. Without it, the two flip
                                // icons sit at the quarter and three-quarter points.
                                if (extraIcon != null) {
                                    leftX = ((rectF3.centerX() + rectF3.left) / 2.0f) - (leftIcon.getWidth() / 2);
                                    rightX = rectF3.centerX();
                                } else {
                                    leftX = (rectF3.centerX() + rectF3.left) / 2.0f;
                                    rightX = (rectF3.centerX() + rectF3.right) / 2.0f;
                                }
                                updateIconPosition(leftIcon, leftX, iconY, 0.0f);
                                leftIcon.drawDrawable(canvas);
                                updateIconPosition(rightIcon, rightX, iconY, 0.0f);
                                rightIcon.drawDrawable(canvas);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the shared midPoint object, not a copy, so later pinch or flip code overwrites what
     * the caller holds. With nothing selected it is (0, 0).
     */
    public final PointF getCurrentStickerCenter() {
        StickerStyle stickerStyle = this.handlingSticker;
        if (stickerStyle == null) {
            this.midPoint.set(0.0f, 0.0f);
            return this.midPoint;
        }
        stickerStyle.computeMappedCenter(this.midPoint, this.tmpPoints, this.touchPoint);
        return this.midPoint;
    }

    @Nullable
    public ArrayList<StickerStyle> getAllStickers() {
        return this.stickers;
    }

    @NonNull
    public PointF getCenterPoint() {
        // Uses integer halves of the view size, so a 1081-pixel width gives x = 540.
        return new PointF(getWidth() / 2, getHeight() / 2);
    }

    @Nullable
    public StickerStyle getCurrentSticker() {
        return this.handlingSticker;
    }

    @NonNull
    public List<StickerIcon> getIcons() {
        // Returns the live icon list, which dispatchDraw rebuilds on each pass.
        return this.icons;
    }

    public int getMinClickDelayTime() {
        return this.minClickDelayTime;
    }

    @Nullable
    public StickerListener getOnStickerOperationListener() {
        return this.onStickerOperationListener;
    }

    public int getStickerCount() {
        return this.stickers.size();
    }

    /**
     * Returns the first icon, in list order, whose stored centre lies within twice its radius of
     * the down point; with radius 15, a tap up to 30 pixels away matches. Nothing matches while no
     * sticker is selected.
     */
    public final StickerIcon findCurrentIconTouched() {
        if (this.handlingSticker != null) {
            for (StickerIcon stickerIcon : this.icons) {
                float dx = stickerIcon.x - this.downX;
                float dy = stickerIcon.y - this.downY;
                float radius = stickerIcon.iconRadius;
                if ((dy * dy) + (dx * dx) <= Math.pow(radius + radius, 2.0d)) {
                    return stickerIcon;
                }
            }
        }
        return null;
    }

    /**
     * Scans from the end of the list, so when several stickers overlap the down point, the one
     * drawn last, which is visually on top, wins.
     */
    public final StickerStyle findStickerAt() {
        ArrayList<StickerStyle> list = this.stickers;
        for (int size = list.size() - 1; size >= 0; size--) {
            if (containsPoint(list.get(size), this.downX, this.downY)) {
                return list.get(size);
            }
        }
        return null;
    }

    /**
     * Mirrors the sticker in its own coordinate frame about the centre that computeCenter puts in
     * midPoint. Direction 1 negates x, direction 0 negates y, and the matching flipped flag
     * toggles; handleStickerAction undoes a flip by flipping again. Any other direction or sticker
     * type changes nothing.
     */
    public final void flipSticker(StickerStyle stickerStyle, int direction) {
        if (stickerStyle instanceof DrawableSticker) {
            DrawableSticker drawableSticker = (DrawableSticker) stickerStyle;
            drawableSticker.computeCenter(this.midPoint);
            if (direction == 1) {
                Matrix matrix = drawableSticker.matrix;
                PointF pointF = this.midPoint;
                matrix.preScale(-1.0f, 1.0f, pointF.x, pointF.y);
                drawableSticker.flippedHorizontally = !drawableSticker.flippedHorizontally;
            }
            if (direction == 0) {
                Matrix matrix2 = drawableSticker.matrix;
                PointF pointF2 = this.midPoint;
                matrix2.preScale(1.0f, -1.0f, pointF2.x, pointF2.y);
                drawableSticker.flippedVertically = !drawableSticker.flippedVertically;
            }
            invalidate();
            return;
        }
        if (stickerStyle instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) stickerStyle;
            textSticker.computeCenter(this.midPoint);
            if (direction == 1) {
                Matrix matrix3 = textSticker.matrix;
                PointF pointF3 = this.midPoint;
                matrix3.preScale(-1.0f, 1.0f, pointF3.x, pointF3.y);
                textSticker.flippedHorizontally = !textSticker.flippedHorizontally;
            }
            if (direction == 0) {
                Matrix matrix4 = textSticker.matrix;
                PointF pointF4 = this.midPoint;
                matrix4.preScale(1.0f, -1.0f, pointF4.x, pointF4.y);
                textSticker.flippedVertically = !textSticker.flippedVertically;
            }
            invalidate();
        }
    }

    /**
     * Hit test for rotated stickers. The corners and the touch point are both turned back by the
     * sticker's rotation, and the touch is then tested against the axis-aligned box around the
     * turned corners.
     */
    public final boolean containsPoint(StickerStyle stickerStyle, float x, float y) {
        float[] touch = this.touchPoint;
        touch[0] = x;
        touch[1] = y;
        // Undo the sticker's rotation so the hit test runs on an axis-aligned box
        Matrix rotation = new Matrix();
        Matrix stickerMatrix = stickerStyle.matrix;
        float[] values = stickerStyle.matrixValues;
        stickerMatrix.getValues(values);
        double skew = values[1];
        stickerMatrix.getValues(values);
        // For a matrix rotating by 30° with scale s, values[1] is -s·sin 30° and values[0] is
        // s·cos 30°. atan2 therefore gives -30°, and setRotate(-30°) turns everything back.
        rotation.setRotate(-(float) Math.toDegrees(-Math.atan2(skew, values[0])));
        float[] corners = stickerStyle.cornerPoints;
        stickerStyle.getBoundPoints(corners);
        float[] mappedCorners = stickerStyle.mappedCorners;
        stickerMatrix.mapPoints(mappedCorners, corners);
        float[] unrotatedCorners = stickerStyle.unrotatedCorners;
        rotation.mapPoints(unrotatedCorners, mappedCorners);
        float[] unrotatedTouch = stickerStyle.unrotatedTouchPoint;
        rotation.mapPoints(unrotatedTouch, touch);
        RectF bounds = stickerStyle.unrotatedBounds;
        bounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Corners are rounded to one decimal place before the minimum and maximum are taken, so
        // 12.345 becomes 12.3. The box starts inverted at ±infinity, so the first corner sets all
        // four sides.
        for (int i = 1; i < unrotatedCorners.length; i += 2) {
            float cornerX = Math.round(unrotatedCorners[i - 1] * 10.0f) / 10.0f;
            float cornerY = Math.round(unrotatedCorners[i] * 10.0f) / 10.0f;
            float left = bounds.left;
            if (cornerX < left) {
                left = cornerX;
            }
            bounds.left = left;
            float top = bounds.top;
            if (cornerY < top) {
                top = cornerY;
            }
            bounds.top = top;
            float right = bounds.right;
            if (!(cornerX > right)) {
                cornerX = right;
            }
            bounds.right = cornerX;
            float bottom = bounds.bottom;
            if (!(cornerY > bottom)) {
                cornerY = bottom;
            }
            bounds.bottom = cornerY;
        }
        bounds.sort();
        // RectF.contains includes the left and top edges and excludes the right and bottom edges.
        return bounds.contains(unrotatedTouch[0], unrotatedTouch[1]);
    }

    /**
     * Moves the text sticker so its matrix translation becomes (x, y) by adding the difference
     * from the current translation; with a translation of 100 and x = 540 it shifts by 440. An x
     * of -1 instead adds a centring offset on top of the current position.
     */
    public final void alignTextSticker(TextSticker textSticker, float x, float y) {
        textSticker.computeMappedCenter(this.midPoint, this.tmpPoints, this.touchPoint);
        Matrix matrix = textSticker.matrix;
        float[] values = textSticker.matrixValues;
        float dx;
        if (x == -1.0f) {
            dx = (getWidth() - textSticker.getWidth()) / 2;
        } else {
            matrix.getValues(values);
            dx = x - values[2];
        }
        float dy;
        if (y == -1.0f) {
            dy = (getWidth() - textSticker.getWidth()) / 2;
        } else {
            matrix.getValues(values);
            dy = y - values[5];
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Only the down action (0) is inspected. Intercepting it when an icon or a sticker is hit
        // sends the rest of the gesture to onTouchEvent instead of to the child views.
        if (motionEvent.getAction() != 0) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        return (findCurrentIconTouched() == null && findStickerAt() == null) ? false : true;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // viewBounds is updated only when the layout actually changed.
        if (changed) {
            this.viewBounds.set(left, top, right, bottom);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        for (int index = 0; index < this.stickers.size(); index++) {
            StickerStyle stickerStyle = this.stickers.get(index);
            if (stickerStyle != null) {
                Matrix matrix = this.sizeMatrix;
                matrix.reset();
                float viewWidth = getWidth();
                float viewHeight = getHeight();
                float stickerWidth = stickerStyle.getWidth();
                float stickerHeight = stickerStyle.getHeight();
                matrix.postTranslate((viewWidth - stickerWidth) / 2.0f, (viewHeight - stickerHeight) / 2.0f);
                float scale = (viewWidth < viewHeight ? viewWidth / stickerWidth : viewHeight / stickerHeight) / 2.0f;
                matrix.postScale(scale, scale, viewWidth / 2.0f, viewHeight / 2.0f);
                stickerStyle.matrix.reset();
                stickerStyle.setMatrix(matrix);
                invalidate();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = MotionEventCompat.getActionMasked(motionEvent);
        Matrix matrix = this.savedMatrix;
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 5) {
                        if (actionMasked == 6) {
                            // Lifting one of two fingers ends a pinch and returns to idle, so the
                            // remaining finger doesn't drag the sticker.
                            if (this.mode == 2) {
                                StickerStyle stickerStyle = this.handlingSticker;
                                if (stickerStyle != null) {
                                    StickerListener stickerListener = this.onStickerOperationListener;
                                    if (stickerListener != null) {
                                        stickerListener.onStickerZoomFinished(stickerStyle);
                                    }
                                }
                            }
                            this.mode = 0;
                        }
                    } else {
                        // These are the baselines for the pinch. Mode 2 starts only when the
                        // second finger lands inside the selected sticker and the first down was
                        // not on an icon.
                        this.oldDistance = getPointerDistance(motionEvent);
                        this.oldRotation = getPointerAngle(motionEvent);
                        if (motionEvent == null || motionEvent.getPointerCount() < 2) {
                            this.midPoint.set(0.0f, 0.0f);
                        } else {
                            this.midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
                        }
                        StickerStyle stickerStyle = this.handlingSticker;
                        if (stickerStyle != null && containsPoint(stickerStyle, motionEvent.getX(1), motionEvent.getY(1)) && findCurrentIconTouched() == null) {
                            matrix.set(stickerStyle.matrix);
                            this.mode = 2;
                        }
                    }
                } else {
                    // Icons stay hidden for the whole move and come back on the up event.
                    this.showIcons = false;
                    int currentMode = this.mode;
                    if (currentMode != 1) {
                        if (currentMode != 2) {
                            if (currentMode == 3 && this.handlingSticker != null && this.activeIcon != null) {
                                this.activeIcon.onActionMove(this, motionEvent);
                            }
                        } else if (this.handlingSticker != null) {
                            // Scale and rotation are taken relative to the pinch start and applied
                            // to the saved matrix about the finger midpoint. Fingers going from
                            // 200 to 300 pixels apart scale by 1.5, and an angle change from 10°
                            // to 40° rotates by 30°.
                            float pointerDistance = getPointerDistance(motionEvent);
                            float pointerAngle = getPointerAngle(motionEvent);
                            this.deltaAngle = pointerAngle - this.oldRotation;
                            if (this.deltaAngle != 0.0f) {
                                this.showIcons = false;
                            }
                            this.moveMatrix.set(matrix);
                            float scale = pointerDistance / this.oldDistance;
                            PointF pointF = this.midPoint;
                            this.moveMatrix.postScale(scale, scale, pointF.x, pointF.y);
                            float rotation = pointerAngle - this.oldRotation;
                            PointF pointF2 = this.midPoint;
                            this.moveMatrix.postRotate(rotation, pointF2.x, pointF2.y);
                            this.handlingSticker.setMatrix(this.moveMatrix);
                        }
                    } else {
                        Log.e(TAG, "handleCurrentMode: DRAG");
                        if (this.handlingSticker != null) {
                            // A drag translates the saved matrix by the finger's total offset from
                            // the down point, so each move event replaces the previous one rather
                            // than adding to it.
                            this.moveMatrix.set(matrix);
                            this.moveMatrix.postTranslate(motionEvent.getX() - this.downX, motionEvent.getY() - this.downY);
                            this.handlingSticker.setMatrix(this.moveMatrix);
                            this.showGuideLines = true;
                        }
                    }
                    invalidate();
                }
            } else {
                // On the up event the corner radius returns to normal and the icons are shown
                // again.
                if (this.iconRadius != 15.0f) {
                    this.iconRadius = 15.0f;
                }
                this.showGuideLines = false;
                this.showIcons = true;
                long uptimeMillis = SystemClock.uptimeMillis();
                if (this.mode == 3) {
                    StickerIcon stickerIcon = this.activeIcon;
                    if (stickerIcon != null && this.handlingSticker != null) {
                        stickerIcon.onActionUp(this, motionEvent);
                    }
                }
                // A one-finger gesture that stays within touchSlop on both axes is a click, and
                // mode 4 then stops the drag-finished callback below. It also counts as a double
                // tap when the previous up event, of any kind, came less than 200 ms earlier.
                if (this.mode == 1 && Math.abs(motionEvent.getX() - this.downX) < this.touchSlop && Math.abs(motionEvent.getY() - this.downY) < this.touchSlop && this.handlingSticker != null) {
                    this.mode = 4;
                    StickerListener stickerListener = this.onStickerOperationListener;
                    if (stickerListener != null) {
                        stickerListener.onStickerClicked(this.handlingSticker);
                    }
                    if (uptimeMillis - this.lastClickTime < this.minClickDelayTime) {
                        StickerListener stickerListener2 = this.onStickerOperationListener;
                        if (stickerListener2 != null) {
                            stickerListener2.onStickerDoubleTapped(this.handlingSticker);
                        }
                    }
                }
                if (this.mode == 1 && this.handlingSticker != null && this.onStickerOperationListener != null) {
                    this.onStickerOperationListener.onStickerDragFinished(this.handlingSticker, new PointF(motionEvent.getX() - this.downX, motionEvent.getY() - this.downY));
                }
                this.mode = 0;
                // Recorded on every up event, not only on clicks.
                this.lastClickTime = uptimeMillis;
                invalidate();
            }
            return true;
        }
        // On the down event, the sticker centre and the distance and angle from it to the finger
        // are stored as gesture baselines.
        this.mode = 1;
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        PointF currentStickerCenter = getCurrentStickerCenter();
        this.midPoint = currentStickerCenter;
        this.oldDistance = distance(currentStickerCenter.x, currentStickerCenter.y, this.downX, this.downY);
        PointF pointF3 = this.midPoint;
        this.oldRotation = angle(pointF3.x, pointF3.y, this.downX, this.downY);
        StickerIcon touchedIcon = findCurrentIconTouched();
        this.activeIcon = touchedIcon;
        // When no icon is hit, the sticker under the finger becomes the selection, or the
        // selection becomes null when there is none.
        if (touchedIcon == null) {
            this.handlingSticker = findStickerAt();
        } else {
            // Corner icons (6..9) get a larger touch radius while held
            for (int iconIndex = 6; iconIndex < 10; iconIndex++) {
                StickerIcon cornerIcon = this.icons.get(iconIndex);
                if (this.activeIcon == cornerIcon) {
                    this.iconRadius = 20.0f;
                    break;
                }
            }
            this.mode = 3;
            this.activeIcon.onActionDown(this, motionEvent);
        }
        StickerStyle selected = this.handlingSticker;
        if (selected == null) {
            StickerListener stickerListener3 = this.onStickerOperationListener;
            if (stickerListener3 != null) {
                stickerListener3.onBlankAreaTouched();
            }
        } else {
            // The selected sticker's matrix is snapshotted for dragging, and the sticker moves to
            // the end of the list so it draws on top and wins later hit tests.
            matrix.set(selected.matrix);
            ArrayList<StickerStyle> list = this.stickers;
            if (list.contains(this.handlingSticker)) {
                list.remove(this.handlingSticker);
                list.add(this.handlingSticker);
            }
            StickerListener stickerListener4 = this.onStickerOperationListener;
            if (stickerListener4 != null) {
                stickerListener4.onStickerTouchedDown(this.handlingSticker);
            }
        }
        if (this.activeIcon != null || this.handlingSticker != null) {
            invalidate();
            return true;
        }
        // Nothing was hit, so the selection is cleared and false is returned, letting the gesture
        // go elsewhere.
        deselectSticker();
        return false;
    }

    /**
     * Applies a CardActionModel, or reverts it when undo is true, and returns the resulting
     * selection. To undo, ADD removes the new sticker, REMOVE re-adds it, MOVE translates by the
     * negated offset, the flips repeat the same flip, and EDIT or any other action swaps the old
     * sticker back in. MOVE leaves the selection unchanged and skips a null sticker.
     */
    public final StickerStyle handleStickerAction(CardActionModel cardActionModel, boolean undo) {
        StickerStyle stickerStyle = cardActionModel.getNewSticker();
        ArrayList<StickerStyle> list = this.stickers;
        PointF pointF = cardActionModel.getMoveP();
        ActionOptions actionOptions = cardActionModel.getAction();
        StickerStyle stickerStyle2 = cardActionModel.getOldSticker();
        if (undo) {
            if (actionOptions == ActionOptions.ADD) {
                list.remove(stickerStyle);
                this.handlingSticker = null;
            } else if (actionOptions == ActionOptions.EDIT) {
                list.remove(stickerStyle);
                list.add(stickerStyle2);
                this.handlingSticker = stickerStyle2;
            } else if (actionOptions == ActionOptions.MOVE) {
                if (stickerStyle != null) {
                    stickerStyle.matrix.postTranslate(-pointF.x, -pointF.y);
                }
            } else if (actionOptions == ActionOptions.V_FLIP) {
                flipSticker(stickerStyle, 0);
                this.handlingSticker = stickerStyle;
            } else if (actionOptions == ActionOptions.H_FLIP) {
                flipSticker(stickerStyle, 1);
                this.handlingSticker = stickerStyle;
            } else if (actionOptions == ActionOptions.REMOVE) {
                // The sticker is re-added at the end of the list, so it comes back above stickers
                // that were above it before removal.
                list.add(stickerStyle);
                this.handlingSticker = stickerStyle;
            } else {
                list.remove(stickerStyle);
                list.add(stickerStyle2);
                this.handlingSticker = stickerStyle2;
            }
        } else if (actionOptions == ActionOptions.ADD) {
            list.add(stickerStyle);
            this.handlingSticker = stickerStyle;
        } else if (actionOptions == ActionOptions.EDIT) {
            list.remove(stickerStyle2);
            list.add(stickerStyle);
            this.handlingSticker = stickerStyle;
        } else if (actionOptions == ActionOptions.MOVE) {
            if (stickerStyle != null) {
                stickerStyle.matrix.postTranslate(pointF.x, pointF.y);
            }
        } else if (actionOptions == ActionOptions.V_FLIP) {
            flipSticker(stickerStyle, 0);
            this.handlingSticker = stickerStyle;
        } else if (actionOptions == ActionOptions.H_FLIP) {
            flipSticker(stickerStyle, 1);
            this.handlingSticker = stickerStyle;
        } else if (actionOptions == ActionOptions.REMOVE) {
            list.remove(stickerStyle);
            this.handlingSticker = null;
        } else {
            list.remove(stickerStyle2);
            list.add(stickerStyle);
            this.handlingSticker = stickerStyle;
        }
        invalidate();
        return this.handlingSticker;
    }

    /**
     * Swaps an old drawable sticker for a new one, carrying over its matrix and flip flags. The
     * topmost entry whose id equals the old sticker's id is replaced and selected. The listener is
     * told even when no entry matches, and nothing happens when either argument is null.
     */
    public final void replaceSticker(DrawableSticker drawableSticker, DrawableSticker drawableSticker2, boolean notify) {
        if (drawableSticker != null && drawableSticker2 != null) {
            drawableSticker2.setMatrix(drawableSticker.matrix);
            drawableSticker2.flippedVertically = drawableSticker.flippedVertically;
            drawableSticker2.flippedHorizontally = drawableSticker.flippedHorizontally;
            ArrayList<StickerStyle> list = this.stickers;
            for (int size = list.size() - 1; size >= 0; size--) {
                if ((list.get(size) instanceof DrawableSticker) && ((DrawableSticker) list.get(size)).id != null && ((DrawableSticker) list.get(size)).id.equals(drawableSticker.id)) {
                    list.set(size, drawableSticker2);
                    this.handlingSticker = drawableSticker2;
                    break;
                }
            }
            StickerListener stickerListener = this.onStickerOperationListener;
            if (stickerListener != null) {
                stickerListener.onStickerReplaced(drawableSticker, drawableSticker2, notify);
            }
            invalidate();
        }
    }

    /**
     * Clears the selection and notifies the listener on every call, including when nothing was
     * selected.
     */
    public final void deselectSticker() {
        if (this.handlingSticker != null) {
            this.handlingSticker = null;
        }
        StickerListener stickerListener = this.onStickerOperationListener;
        if (stickerListener != null) {
            stickerListener.onStickerDeselected();
        }
        invalidate();
    }

    /**
     * Touch handling reads entries 6 to 9 by index when an icon is hit, so a list set here needs
     * at least ten entries. dispatchDraw clears and refills the list on its next pass.
     */
    public void setIcons(@NonNull List<StickerIcon> list) {
        this.icons.clear();
        this.icons.addAll(list);
        invalidate();
    }

    /**
     * Moves a sticker already in the list to the end, so it draws above the rest and is hit first.
     * A sticker not in the list is ignored.
     */
    public void setStickerToTop(StickerStyle stickerStyle) {
        ArrayList<StickerStyle> list = this.stickers;
        if (list.contains(stickerStyle)) {
            list.remove(stickerStyle);
            list.add(list.size(), stickerStyle);
            invalidate();
        }
    }
}
