/*
 * XMediator initialization callback that only logs the outcome under the SplashActivity tag;
 * unlike NoConsentInitCallback and OnboardingInitCallback, neither path continues any flow.
 */
package app.onboarding;

import android.util.Log;

import com.hm.admanagerx.utility.XMediatorInitializer;

public final class NoCmpInitCallback implements XMediatorInitializer.InitializationCallback {
    @Override
    public void onInitializationSuccess() {
        Log.d("SplashActivity", "XMediator initialization successful (no CMP)");
    }

    @Override
    public void onInitializationFailed(String error) {
        androidx.compose.material3.internal.b_2.C("XMediator initialization failed: ", error, "SplashActivity");
    }
}
