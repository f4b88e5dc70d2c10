/*
 * Describes how a banner refreshes: as one of two data-free singletons, manual or none, or as a
 * Milliseconds policy that carries a refresh interval and a delay and has value equality.
 */
package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RefreshPolicy {

    public static final class ManualRefresh extends RefreshPolicy {
        /**
         * Without an equals override, ManualRefresh and NoRefresh compare by identity, so INSTANCE
         * is the value to pass and test against.
         */
        @NotNull
        public static final ManualRefresh INSTANCE = new ManualRefresh();
    }

    public static final class Milliseconds extends RefreshPolicy {
        public final long delayMillis;
        public final long refreshMillis;

        /**
         * The first argument is the refresh interval and the second is the delay, the reverse of
         * the order the fields are declared in.
         */
        public Milliseconds(long j, long j2) {
            this.refreshMillis = j;
            this.delayMillis = j2;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Milliseconds)) {
                return false;
            }
            Milliseconds milliseconds = (Milliseconds) other;
            return this.refreshMillis == milliseconds.refreshMillis && this.delayMillis == milliseconds.delayMillis;
        }

        @Override
        public final int hashCode() {
            long j = this.refreshMillis;
            long j2 = this.delayMillis;
            // Each long is folded to 32 bits as Long.hashCode does, and the result is the refresh
            // hash times 31 plus the delay hash: refresh 1000 with delay 0 gives 31000.
            return ((int) (j2 ^ (j2 >>> 32))) + (((int) (j ^ (j >>> 32))) * 31);
        }

        @Override
        @NotNull
        public final String toString() {
            StringBuilder sb2 = new StringBuilder("Milliseconds(refresh=");
            sb2.append(this.refreshMillis);
            sb2.append(", delay=");
            return androidx.camera.core.impl.utils.a_2.o(sb2, this.delayMillis, ')');
        }
    }

    public static final class NoRefresh extends RefreshPolicy {
        @NotNull
        public static final NoRefresh INSTANCE = new NoRefresh();
    }
}
