/*
 * An immutable holder of three long durations that behaves as a value: equals compares every field
 * and hashCode mixes all three, so equal instances hash alike. No units are converted or checked
 * here.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import androidx.camera.core.impl.utils.a_2;

import com.drabenex.xmediator.core.domain.banner.AdaptiveSizeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InitParams {
    public final long auctionTimeout;
    public final long initTimeout;
    public final long pacingSleepDuration;

    /**
     * The arguments come in the order initTimeout, auctionTimeout, pacingSleepDuration, which is
     * not the order the fields are declared in; since all three are long, a caller that swaps them
     * still compiles.
     */
    public InitParams(long initTimeout, long auctionTimeout, long pacingSleepDuration) {
        this.initTimeout = initTimeout;
        this.auctionTimeout = auctionTimeout;
        this.pacingSleepDuration = pacingSleepDuration;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so a small value such as 5000
        // hashes to 5000. The initTimeout hash times 31, auctionTimeout and 31 go to
        // AdaptiveSizeUtils.computeSize, and the pacingSleepDuration hash is added to its result.
        return Long.hashCode(this.pacingSleepDuration) + AdaptiveSizeUtils.computeSize(this.auctionTimeout, Long.hashCode(this.initTimeout) * 31, 31);
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("InitParams(initTimeout=");
        sb.append(this.initTimeout);
        sb.append(", auctionTimeout=");
        sb.append(this.auctionTimeout);
        sb.append(", pacingSleepDuration=");
        // a_2.o receives the builder, pacingSleepDuration and the closing parenthesis.
        return a_2.o(sb, this.pacingSleepDuration, ')');
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InitParams)) {
            return false;
        }
        InitParams initParams = (InitParams) obj;
        if (this.initTimeout != initParams.initTimeout) {
            return false;
        }
        if (this.auctionTimeout != initParams.auctionTimeout) {
            return false;
        }
        return this.pacingSleepDuration == initParams.pacingSleepDuration;
    }
}
