/*
 * Callback for BidMachine SDK initialization that logs a message and turns on SDK logging once
 * initialization completes.
 */
package app.onboarding;

import android.util.Log;

import io.bidmachine.BidMachine;
import io.bidmachine.InitializationCallback;

public final class BidMachineInitCallback implements InitializationCallback {

    // 0 = regular init; otherwise non-personalized init
    public final int id;

    public BidMachineInitCallback(int id) { this.id = id; }

    @Override
    public void onInitialized() {
        // Both branches enable logging the same way, so id changes only which tag and message
        // reach Logcat.
        switch (id) {
            case 0:
                Log.d("BidMachine", "BidMachine initialized");
                BidMachine.setLoggingEnabled(true);
                break;
            default:
                Log.d("SplashActivity", "BidMachine initialized (non-personalized)");
                BidMachine.setLoggingEnabled(true);
                break;
        }
    }
}
