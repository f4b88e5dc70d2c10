/*
 * A closed set of reasons why a native ad can't be shown, each a nested subclass with a fixed
 * toString for logging. Variants without state expose one shared INSTANCE. Capped holds no state
 * but offers no shared instance, and FailedToShow carries an optional adapter code. No variant
 * overrides equals or hashCode, so instances are compared by identity.
 */
package com.drabenex.xmediator.core.domain.native_;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class NativeShowError {

    /**
     * The implicit public constructor allows new Blocked(), but such an object is not equal to
     * INSTANCE, because equality here is identity.
     */
    public static final class Blocked extends NativeShowError {

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.Blocked";
        }

        @NotNull
        public static final Blocked INSTANCE = new Blocked();
    }

    public static final class Capped extends NativeShowError {

        @NotNull
        @Override
        public String toString() {
            // ruleId always prints as null, because this variant holds no rule id.
            return "NativeShowError.Capped(ruleId=null)";
        }
    }

    public static final class Destroyed extends NativeShowError {

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.Destroyed";
        }

        @NotNull
        public static final Destroyed INSTANCE = new Destroyed();
    }

    public static final class FailedToLoad extends NativeShowError {

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.FailedToLoad";
        }

        @NotNull
        public static final FailedToLoad INSTANCE = new FailedToLoad();
    }

    public static final class FailedToShow extends NativeShowError {

        @Nullable
        public final Integer adapterCode;

        /**
         * Gives the same state as passing null to the other constructor.
         */
        public FailedToShow() {
            this.adapterCode = null;
        }

        @NotNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("NativeShowError.FailedToShow(adapterCode=");
            sb.append(this.adapterCode);
            sb.append(')');
            return sb.toString();
        }

        /**
         * Two FailedToShow objects with the same code are still unequal, because equals is
         * inherited from Object.
         */
        public FailedToShow(@Nullable Integer adapterCode) {
            this.adapterCode = adapterCode;
        }
    }

    public static final class Loading extends NativeShowError {

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.Loading";
        }

        @NotNull
        public static final Loading INSTANCE = new Loading();
    }

    public static final class NoLongerAvailable extends NativeShowError {

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.NoLongerAvailable";
        }

        @NotNull
        public static final NoLongerAvailable INSTANCE = new NoLongerAvailable();
    }

    public static final class NotRequested extends NativeShowError {

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.NotRequested";
        }

        @NotNull
        public static final NotRequested INSTANCE = new NotRequested();
    }

    public static final class Unexpected extends NativeShowError {

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.Unexpected";
        }

        @NotNull
        public static final Unexpected INSTANCE = new Unexpected();
    }
}
