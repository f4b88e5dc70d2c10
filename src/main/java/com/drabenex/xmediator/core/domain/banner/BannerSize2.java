/*
 * Models a requested banner size as one of two immutable value variants, a float Percentage or a
 * long Points, each with value-based equality, hashing and a text form.
 */
package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BannerSize2 {

    public static final class Percentage extends BannerSize2 {
        public final float value;

        public Percentage(float f) {
            this.value = f;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Float.compare makes NaN equal to NaN and tells 0.0f apart from -0.0f, which == would
            // not do.
            return (obj instanceof Percentage) && Float.compare(this.value, ((Percentage) obj).value) == 0;
        }

        @Override
        public final int hashCode() {
            // Float.hashCode works on the same bit pattern that Float.compare checks, so
            // Percentages that are equal also hash alike.
            return Float.hashCode(this.value);
        }

        @Override
        @NotNull
        public final String toString() {
            StringBuilder sb2 = new StringBuilder("Percentage(value=");
            return androidx.camera.core.impl.utils.a_2.n(sb2, this.value, ')');
        }
    }

    public static final class Points extends BannerSize2 {
        public final long value;

        public Points(long j) {
            this.value = j;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Points compare by exact long value, and a Percentage never equals a Points even when
            // both hold the same number.
            return (obj instanceof Points) && this.value == ((Points) obj).value;
        }

        @Override
        public final int hashCode() {
            return Long.hashCode(this.value);
        }

        @Override
        @NotNull
        public final String toString() {
            StringBuilder sb2 = new StringBuilder("Points(value=");
            return androidx.camera.core.impl.utils.a_2.o(sb2, this.value, ')');
        }
    }
}
