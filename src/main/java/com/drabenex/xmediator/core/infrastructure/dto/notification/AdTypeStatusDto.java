/*
 * Holds one integer counter as an immutable value for Gson serialization. Two instances are equal
 * exactly when their counters match, and the hash comes from that same counter.
 */
package com.drabenex.xmediator.core.infrastructure.dto.notification;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdTypeStatusDto {

    /**
     * Gson reads and writes this field under the JSON key "co", so payloads carry that short name
     * instead of "counter".
     */
    @SerializedName(value = "co")
    private final int counter;

    public AdTypeStatusDto(int counter) {
        this.counter = counter;
    }

    @Override
    @NotNull
    public String toString() {
        return "AdTypeStatusDto(counter=" + this.counter + ')';
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof AdTypeStatusDto) {
                AdTypeStatusDto that = (AdTypeStatusDto) other;
                if (this.counter == that.counter) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.counter);
    }
}
