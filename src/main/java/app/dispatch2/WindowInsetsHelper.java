/*
 * Static one-call wrappers around Window, WindowInsetsController and
 * WindowInsetsAnimationController methods, each taking the receiver as its first argument and
 * fixing some of the platform arguments.
 */
package app.dispatch2;

import android.app.ApplicationExitInfo;
import android.graphics.Insets;
import android.os.CancellationSignal;
import android.view.Window;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static WindowInsetsAnimationControlListener asListener(Object listener) {
        return (WindowInsetsAnimationControlListener) listener;
    }

    public static void readReason(ApplicationExitInfo info) {
        info.getReason();
    }

    public static void enableDecorFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(true);
    }

    public static void applyInsetsAndAlpha(
        WindowInsetsAnimationController controller,
        Insets insets
    ) {
        // Alpha 1.0f keeps the inset area fully opaque, and fraction 0f reports no progress
        // through the animation.
        controller.setInsetsAndAlpha(insets, 1.0f, 0f);
    }

    public static void setAppearance(WindowInsetsController controller, int appearance) {
        // The mask limits the change to the light-status-bar and light-navigation-bar bits, so
        // passing only APPEARANCE_LIGHT_STATUS_BARS turns light status bars on and light
        // navigation bars off, leaving other appearance flags untouched.
        controller.setSystemBarsAppearance(
            appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS |
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        );
    }

    public static void controlInsetsAnimation(
        WindowInsetsController controller,
        int types,
        CancellationSignal cancellationSignal,
        WindowInsetsAnimationControlListener listener
    ) {
        // A duration of -1 asks for an animation with no set end, and the null interpolator leaves
        // progress to the controller the listener receives.
        controller.controlWindowInsetsAnimation(
            types, -1, null, cancellationSignal, listener
        );
    }
}
