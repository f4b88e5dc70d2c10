/*
 * An immutable pair of debug flags that behaves as a value: equals, hashCode and toString all use
 * both fields, so two instances with the same flags can stand in for each other, including as map
 * keys.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import androidx.activity.compose.b_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DebuggingSettings {
    public final boolean test;
    public final boolean verbose;

    /**
     * The default has both flags off.
     */
    public DebuggingSettings() {
        this(false, false);
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("DebuggingSettings(test=");
        sb.append(this.test);
        sb.append(", verbose=");
        // The builder already holds the text up to "verbose="; it goes to b_2.u together with the
        // verbose flag and the closing parenthesis.
        return b_2.u(sb, this.verbose, ')');
    }

    public DebuggingSettings(boolean test, boolean verbose) {
        this.test = test;
        this.verbose = verbose;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DebuggingSettings)) {
            return false;
        }
        DebuggingSettings debuggingSettings = (DebuggingSettings) obj;
        if (this.test != debuggingSettings.test) {
            return false;
        }
        return this.verbose == debuggingSettings.verbose;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so test=true, verbose=false
        // yields 1231*31+1237 = 39398.
        return Boolean.hashCode(this.verbose) + (Boolean.hashCode(this.test) * 31);
    }
}
