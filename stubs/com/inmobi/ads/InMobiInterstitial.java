// Stand-in for the InMobi ad SDK (com.inmobi), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.inmobi.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** A fullscreen ad: loads on the main thread, shows once in InMobiAdActivity. */
public class InMobiInterstitial {
    static final Map<String, InMobiInterstitial> showing = new ConcurrentHashMap<>();
    private final Context context;
    private final long placementId;
    final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!InMobiSdk.isSDKInitialized()) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED, "not initialized"));
                return;
            }
            AdMetaInfo info = new AdMetaInfo("inmobi-" + placementId);
            listener.onAdFetchSuccessful(this, info);
            ready = true;
            listener.onAdLoadSucceeded(this, info);
        });
    }

    public void load(byte[] response) { load(); }

    public boolean isReady() { return ready; }

    public void show() {
        if (!ready) {
            listener.onAdDisplayFailed(this);
            return;
        }
        ready = false;
        listener.onAdWillDisplay(this);
        String key = UUID.randomUUID().toString();
        showing.put(key, this);
        context.startActivity(new Intent(context, InMobiAdActivity.class)
                .putExtra(InMobiAdActivity.EXTRA_AD, key)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    AdMetaInfo info() { return new AdMetaInfo("inmobi-" + placementId); }
}
