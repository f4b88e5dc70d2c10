// Stand-in for the Unity Ads SDK (com.unity3d), an ad service that is not rebuilt: only the
// members the adapters call. Ads fill with a plain view and report load, show, click and dismiss.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UnityAds {
    private static volatile boolean initialized;
    private static volatile boolean debugMode;
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();
    static final Map<String, Showing> showing = new ConcurrentHashMap<>();

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT, NO_FILL }

    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    /** An ad on its way to AdUnitActivity. */
    static final class Showing {
        final String placementId;
        final IUnityAdsShowListener listener;

        Showing(String placementId, IUnityAdsShowListener listener) {
            this.placementId = placementId;
            this.listener = listener;
        }
    }

    private UnityAds() {}

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /**
     * The context and testMode are ignored in this stub and any non-empty game ID succeeds,
     * whereas the real SDK serves test ads when testMode is true.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "no game id");
                return;
            }
            initialized = true;
            listener.onInitializationComplete();
        });
    }

    public static boolean isInitialized() { return initialized; }

    /**
     * The flag is only stored and nothing here reads it; in the real SDK debug mode turns on
     * verbose logging.
     */
    public static void setDebugMode(boolean debugMode) { UnityAds.debugMode = debugMode; }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        load(placementId, new UnityAdsLoadOptions(), listener);
    }

    /**
     * The options are ignored, and an initialized, non-empty placement always fills here; the real
     * SDK can answer NO_FILL.
     */
    public static void load(String placementId, UnityAdsLoadOptions options, IUnityAdsLoadListener listener) {
        post(() -> {
            if (!initialized) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
            } else if (placementId == null || placementId.isEmpty()) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "no placement");
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /** Opens the loaded ad of the placement in AdUnitActivity; an ad shows once. */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (!initialized) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, "not initialized");
        } else if (!loaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "no ad loaded");
        } else {
            String key = UUID.randomUUID().toString();
            showing.put(key, new Showing(placementId, listener));
            activity.startActivity(new Intent(activity, AdUnitActivity.class).putExtra(AdUnitActivity.EXTRA_AD, key));
        }
    }
}
