/*
 * Describes the span a capping rule counts over: the whole session, a rolling window of a given
 * length, or the whole lifetime. Session and Lifetime carry no data, so any two instances of
 * either are equal and share a fixed hash, while RollingWindow compares by its duration alone.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CappingPeriod {

    public static final class Session extends CappingPeriod {

        @NotNull
        public static final Session INSTANCE = new Session();

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Session)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return 444558694;
        }

        @NotNull
        public String toString() {
            return "Session";
        }
    }

    public static final class RollingWindow extends CappingPeriod {

        public final long duration;

        /**
         * The duration is stored as given, with no range check; toString prints it in
         * milliseconds, so a value of 60000 reads as RollingWindow(duration=60000ms).
         */
        public RollingWindow(long j) {
            this.duration = j;
        }

        public int hashCode() {
            return Long.hashCode(this.duration);
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RollingWindow)) {
                return false;
            }
            // Two windows built with the same length, say 30000 and 30000, are equal and hash
            // alike through Long.hashCode; 30000 and 30001 are not equal.
            if (this.duration == ((RollingWindow) other).duration) {
                return true;
            }
            return false;
        }

        @NotNull
        public String toString() {
            return "RollingWindow(duration=" + this.duration + "ms)";
        }
    }

    public static final class Lifetime extends CappingPeriod {

        @NotNull
        public static final Lifetime INSTANCE = new Lifetime();

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                return other instanceof Lifetime;
            }
            return true;
        }

        public int hashCode() {
            return 451908345;
        }

        @NotNull
        public String toString() {
            return "Lifetime";
        }
    }
}
