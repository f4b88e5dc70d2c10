/*
 * Immutable value holder for a single test-device flag, with equality, hash code and string form
 * all derived from that one flag.
 */
package com.drabenex.xmediator.core.domain.tracking;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TestDeviceSettings {
    public final boolean isTestDevice;

    @Override
    @NotNull
    public final String toString() {
        return androidx.activity.compose.b_2.u(new StringBuilder("TestDeviceSettings(isTestDevice="), this.isTestDevice, ')');
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TestDeviceSettings)) {
            return false;
        }
        TestDeviceSettings testDeviceSettings = (TestDeviceSettings) obj;
        // Two instances are equal exactly when their flags match, which keeps equals consistent
        // with the Boolean-based hashCode below.
        return this.isTestDevice == testDeviceSettings.isTestDevice;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isTestDevice);
    }

    public TestDeviceSettings(boolean isTestDevice) {
        this.isTestDevice = isTestDevice;
    }
}
