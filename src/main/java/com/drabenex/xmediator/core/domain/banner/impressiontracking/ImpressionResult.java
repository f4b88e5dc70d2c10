/*
 * Models the outcome of banner impression tracking as a closed set of types: one Success singleton
 * and a Failure base that carries a numeric code and a message. Each Failure subclass fixes its
 * own code and text in its constructor and also exposes a shared INSTANCE.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import org.jetbrains.annotations.NotNull;

public abstract class ImpressionResult {

    public static final class Success extends ImpressionResult {
        @NotNull
        public static final Success INSTANCE = new Success();
    }

    /**
     * Subclasses supply both fields through this constructor. The three shown use codes 120000,
     * 120001 and 120002, so each code maps to exactly one failure kind.
     */
    public abstract static class Failure extends ImpressionResult {
        public final int code;
        @NotNull
        public final String message;

        public Failure(int code, @NotNull String message) {
            this.code = code;
            this.message = message;
        }

        public static final class Obstructed extends Failure {
            @NotNull
            public static final Obstructed INSTANCE = new Obstructed();

            public Obstructed() {
                super(120001, "Banner ad view was obstructed.");
            }
        }

        public static final class NotVisibleForDuration extends Failure {
            @NotNull
            public static final NotVisibleForDuration INSTANCE = new NotVisibleForDuration();

            public NotVisibleForDuration() {
                super(120000, "Banner ad view not shown for the whole impression time.");
            }
        }

        public static final class NetworkNotRecorded extends Failure {
            @NotNull
            public static final NetworkNotRecorded INSTANCE = new NetworkNotRecorded();

            public NetworkNotRecorded() {
                super(120002, "Network didn't record impression.");
            }
        }
    }
}
