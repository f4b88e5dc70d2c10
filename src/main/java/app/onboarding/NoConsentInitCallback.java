/*
 * XMediator initialization callback for the no-consent path that logs the outcome and then hands
 * control to a SplashInitAction.
 */
package app.onboarding;

import android.util.Log;

import com.hm.admanagerx.utility.XMediatorInitializer;

/** Runs the splash action whether XMediator initialization succeeds or fails. */
public final class NoConsentInitCallback implements XMediatorInitializer.InitializationCallback {
    public final SplashInitAction splashAction;

    public NoConsentInitCallback(SplashInitAction splashAction) {
        this.splashAction = splashAction;
    }

    @Override
    public void onInitializationSuccess() {
        Log.d("SplashActivity", "XMediator initialization successful (no consent)");
        // The log call comes first, so its entry precedes anything the action starts; the action's
        // return value is discarded.
        splashAction.invoke();
    }

    @Override
    public void onInitializationFailed(String error) {
        androidx.compose.material3.internal.b_2.C("XMediator initialization failed (no consent): ", error, "SplashActivity");
        // Failure still runs the action, so the splash flow goes on in both outcomes and only the
        // logged text differs.
        splashAction.invoke();
    }
}
