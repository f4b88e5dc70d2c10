/*
 * Gathers thin static wrappers around Android platform calls, each doing one call, construction or
 * cast, so callers reach that API through a single method. None of them keeps state; each forwards
 * straight to the framework.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.media.MediaRouter2;
import android.media.RouteDiscoveryPreference;
import android.os.IBinder;
import android.os.ext.SdkExtensions;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.gms.internal.ads.zzgvz;

import java.util.List;

public abstract class ApiLevelCompat {

    // Intentionally empty.
    public static void doNothing() {}

    /**
     * Returns the extension level the device reports for SDK 31; the methods for 30 and 34 below
     * follow the same pattern.
     */
    public static int getExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static int getExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int getExtensionVersion34() {
        return SdkExtensions.getExtensionVersion(34);
    }

    public static List<ApplicationExitInfo> getProcessExitReasons(
            ActivityManager manager, String packageName) {
        // Passing pid 0 and maxNum 0 asks for the records of every process of the package, with no
        // limit on how many are returned.
        return manager.getHistoricalProcessExitReasons(packageName, 0, 0);
    }

    public static void getMaxIpcSizeBytes() {
        // The returned size is discarded.
        IBinder.getSuggestedMaxIpcSizeBytes();
    }

    public static RouteDiscoveryPreference.Builder createRouteDiscoveryBuilderFromList(
            List<String> preferredCategories) {
        // The false argument turns active scanning off for the new preference.
        return new RouteDiscoveryPreference.Builder(preferredCategories, false);
    }

    public static RouteDiscoveryPreference.Builder createRouteDiscoveryBuilder(
            zzgvz bundle) {
        return new RouteDiscoveryPreference.Builder(bundle, false);
    }

    public static void buildRouteDiscovery(RouteDiscoveryPreference.Builder builder) {
        builder.build();
    }

    /**
     * Both casts throw ClassCastException when the object does not implement the target callback
     * interface.
     */
    public static MediaRouter2.ControllerCallback asControllerCallback(Object builder) {
        return (MediaRouter2.ControllerCallback) builder;
    }

    public static MediaRouter2.RouteCallback asRouteCallback(Object callback) {
        return (MediaRouter2.RouteCallback) callback;
    }

    public static AccessibilityEvent createAccessibilityEvent(int eventType) {
        return new AccessibilityEvent(eventType);
    }
}
