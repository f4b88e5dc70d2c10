/*
 * Kotlin Function0 run from the splash screen, where id 0 prepares XMediator and navigates, and
 * any other id builds a SplashDelegate for the activity.
 */
package app.onboarding;

import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.SplashActivity;
import com.hm.admanagerx.utility.XMediatorInitializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashInitAction implements Function0<Object> {

    // 0 = initialize XMediator if needed, then navigate; otherwise create a SplashDelegate
    public final int id;
    public final SplashActivity activity;

    public SplashInitAction(SplashActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 0: {
                XMediatorInitializer initializer = XMediatorInitializer.INSTANCE;
                // Initialization starts only when not already done, and its callback only logs, so
                // the navigation below does not wait for the SDK to finish.
                if (!initializer.isXMediatorInitialized()) {
                    initializer.initialize(activity, new XMediatorLoggingCallback());
                }
                activity.navigateToNextScreen();
                // Unit fills the Kotlin function's return slot; this branch produces no value of
                // its own.
                return Unit.INSTANCE;
            }
            default: {
                // Any non-zero id returns a new SplashDelegate on every call, in place of Unit.
                return new SplashDelegate(activity);
            }
        }
    }
}
