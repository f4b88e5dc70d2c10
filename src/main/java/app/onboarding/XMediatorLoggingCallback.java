/*
 * XMediator initialization callback that only logs success or failure under the SplashActivity
 * tag; SplashInitAction passes it when it starts initialization.
 */
package app.onboarding;

import android.util.Log;

import com.hm.admanagerx.utility.XMediatorInitializer;

public final class XMediatorLoggingCallback implements XMediatorInitializer.InitializationCallback {

    @Override
    public void onInitializationSuccess() {
        Log.d("SplashActivity", "XMediator initialization successful");
    }

    @Override
    public void onInitializationFailed(String error) {
        androidx.compose.material3.internal.b_2.C("XMediator initialization failed: ", error, "SplashActivity");
    }
}
