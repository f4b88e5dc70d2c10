// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): c(context, listener)
// starts the SDK and tells the listener on the main thread (there is no server to reach, so it succeeds).
package org.prebid.mobile.rendering.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class SdkInitializer {
    public enum InitializationStatus { SUCCEEDED, FAILED }

    public interface Listener {
        void onInitializationComplete(InitializationStatus status);
    }

    private SdkInitializer() {
    }

    public static void c(Context context, Listener listener) {
        ManagersResolver.getInstance().b(context);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(InitializationStatus.SUCCEEDED));
    }
}
