/*
 * Holds main-screen flags (both start true) and times (both 0) in a ViewModel that survives
 * configuration changes.
 */
package app.main.handlers;

import androidx.lifecycle.ViewModel;

public final class MainViewModel extends ViewModel {
    public boolean firstRun = true;
    public boolean showSplash = true;

    public long lastAdShownTime = 0;
    public long lastBackPressTime = 0;
}
