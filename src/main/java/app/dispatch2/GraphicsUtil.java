/*
 * Static wrappers over Android graphics, window, media and view-inspection calls. Each method
 * makes exactly one platform call, passes its arguments through, and keeps no state between calls.
 * Every API used here was added in API level 29, so callers must check the SDK level before
 * calling any of them. For frame work, a caller builds a request, can pass it to
 * setWaitForPresent, and then passes the same request to syncAndDraw.
 */
package app.dispatch2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.HardwareRenderer;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.Window;
import android.view.inspector.PropertyMapper;

public abstract class GraphicsUtil {

    public static void doNothing() {
    }

    public static void doNothingAgain() {
    }

    public static RenderNode createBlurRenderNode() {
        // The string is only the node's debug name; it has no effect on rendering.
        return new RenderNode("BlurEffect");
    }

    public static HardwareRenderer createHardwareRenderer() {
        return new HardwareRenderer();
    }

    public static ImageReader createImageReader(int width, int height) {
        // maxImages is 1, so a consumer must close the image it acquired before it can acquire the
        // next one.
        return ImageReader.newInstance(width, height, 1, 1, 768L);
    }

    public static BlendModeColorFilter createBlendModeFilter(BlendMode mode) {
        // The ARGB color is fixed here, so callers choose only how it is blended.
        return new BlendModeColorFilter(
                0xFFCCCCCC,
                mode);
    }

    public static MediaSession createMediaSession(Context context, String tag, Bundle extras) {
        return new MediaSession(context, tag, extras);
    }

    public static HardwareRenderer.FrameRenderRequest setWaitForPresent(HardwareRenderer.FrameRenderRequest request) {
        // With true, syncAndDraw does not return until the frame has been presented, not merely
        // queued. The same request comes back so calls can be chained.
        return request.setWaitForPresent(true);
    }

    public static void syncAndDraw(HardwareRenderer.FrameRenderRequest frameRenderRequest) {
        frameRenderRequest.syncAndDraw();
    }

    public static void drawBitmap(RecordingCanvas canvas, Bitmap bitmap) {
        // Draws at the canvas origin with no Paint, so default paint settings apply.
        canvas.drawBitmap(bitmap, 0f, 0f, null);
    }

    public static void disableStatusBarContrast(Window activityWindow) {
        activityWindow.setStatusBarContrastEnforced(false);
    }

    public static Bitmap wrapHardwareBuffer(HardwareBuffer hardwareBuffer) {
        // A null ColorSpace lets the platform pick the default. The platform returns null if the
        // buffer cannot be wrapped.
        return Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper, int propertyId) {
        // The returned int is the id that later reads of this property must use. The string must
        // match the property name exactly.
        return propertyMapper.mapObject("backgroundTint", propertyId);
    }

    public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapObject("backgroundTintMode", propertyId);
    }
}
