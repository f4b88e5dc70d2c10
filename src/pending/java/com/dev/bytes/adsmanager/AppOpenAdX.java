package com.dev.bytes.adsmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import i.q.c;
import i.q.x;

import ads.manager.core.AdPolicy;
import ads.manager.core.callbacks.AdShowState;
import ads.manager.core.callbacks.AppOpenContentCallback;
import ads.manager.core.callbacks.AppOpenLoadCallback;

import java.util.Date;

public final class AppOpenAdX implements Application.ActivityLifecycleCallbacks {

    public Application application;
    public AppOpenAd appOpenAd;
    public Activity currentActivity;
    public boolean isShowingAd;
    public boolean isLoading;
    /**
     * Epoch milliseconds of the last load; isAdAvailable treats an ad as expired four hours after
     * this time.
     */
    public long loadTime;

    /**
     * Constructor.
     *
     * @param application The current Application context.
     */
    public AppOpenAdX(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        x.u.r.a(new c() {});
        // No ad is cached yet at this point, so this call only starts a load, or does nothing for
        // ad-free users.
        showAdIfAvailable();
    }

    /**
     * Check if ad exists and was loaded less than four hours ago.
     */
    public final boolean isAdAvailable() {
        // 14400000 ms = 4 hours
        return appOpenAd != null && new Date().getTime() - loadTime < 14400000L;
    }

    /**
     * Request an ad. If the app ad is already in the cache, it will not request a new ad.
     */
    public final void loadAd() {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isAdAvailable()) {
            return;
        }
        // Set before the request so repeated calls return early instead of starting a second load.
        isLoading = true;
        AdRequest request = new AdRequest.Builder().build();
        try {
            Context context = application;
            String adUnitId = context.getString(R.string.app_open_ad);
            AppOpenAd.load(
                    context,
                    adUnitId,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenLoadCallback(AppOpenAdX.this)
            );
        } catch (Exception e) {
            // Load failures are ignored.
        }
    }

    /**
     * Show the ad if one isn't already showing, otherwise request one.
     */
    public final void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        AdShowState state = new AdShowState();
        // Ad-free users never trigger a load or a show.
        if (!isShowingAd && !AdPolicy.isAdFree(application)) {
            if (!isAdAvailable()) {
                loadAd();
            } else {
                AppOpenAd ad = appOpenAd;
                // The callback is attached before showing so it receives the full-screen events
                // for this ad.
                ad.setFullScreenContentCallback(new AppOpenContentCallback(AppOpenAdX.this, state));
                isShowingAd = true;
                Activity activity = currentActivity;
                if (activity != null) {
                    AppOpenAd ad1 = appOpenAd;
                    ad1.show(activity);
                }
            }
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an ad is showing, the activity reference is kept as it is, so an activity started
        // during the ad does not replace the one the ad was shown from.
        if (!isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
