/*
 * Resumes SplashActivity after XMediator initialization by calling its scheduleDelayedNavigation,
 * logging under the OnboardingActivity tag.
 */
package app.onboarding;

import android.util.Log;

import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.SplashActivity;
import com.hm.admanagerx.utility.XMediatorInitializer;

/** XMediator callback that continues the splash flow whether initialization succeeds or fails. */
public final class OnboardingInitCallback implements XMediatorInitializer.InitializationCallback {
    /**
     * Strong reference to the activity, which stays reachable for as long as anything holds this
     * callback.
     */
    public final SplashActivity activity;
    public OnboardingInitCallback(SplashActivity activity) { this.activity = activity; }

    @Override public void onInitializationSuccess() {
        Log.d("OnboardingActivity", "XMediator initialization successful");
        activity.scheduleDelayedNavigation();
    }

    @Override public void onInitializationFailed(String error) {
        androidx.compose.material3.internal.b_2.C("XMediator initialization failed: ", error, "OnboardingActivity");
        // Same call as on success, so navigation is scheduled in either outcome and only the log
        // line tells them apart.
        activity.scheduleDelayedNavigation();
    }
}
