/*
 * Static helpers that each make one stateless call into newer Android platform APIs: resolve-info
 * flags, boring-layout measurement, an editor bounds builder, typed parcelable lookups, casts to
 * listener and back-callback types, and back-callback registration.
 */
package app.dispatch2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.view.accessibility.AccessibilityManager$AccessibilityServicesStateChangeListener;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class CompatApi {

    public static PackageManager.ResolveInfoFlags defaultResolveFlags() {
        return PackageManager.ResolveInfoFlags.of(131072);
    }

    public static BoringLayout.Metrics measureBoring(CharSequence text, TextPaint paint, TextDirectionHeuristic dir) {
        // Passes true for fallback line spacing and null as the metrics to reuse, so a new Metrics
        // object is created; the result is null when the text cannot be laid out as boring.
        return BoringLayout.isBoring(text, paint, dir, true, null);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static Object getClientMessenger(Intent intent) {
        // Uses the class-typed getParcelableExtra overload, which returns null when the extra is
        // absent.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static Object getStreamUri(Bundle extras) {
        return extras.getParcelable("android.intent.extra.STREAM", Uri.class);
    }

    public static AccessibilityManager$AccessibilityServicesStateChangeListener toAccessibilityListener(Object listener) {
        return (AccessibilityManager$AccessibilityServicesStateChangeListener) listener;
    }

    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, androidx.appcompat.app.c_2 callback) {
        // The c_2 callback is passed where an OnBackInvokedCallback is expected, so that type must
        // implement the interface.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
