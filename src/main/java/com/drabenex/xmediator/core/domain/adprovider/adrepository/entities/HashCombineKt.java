/*
 * Passes value, running hash and multiplier straight to b_2.c and returns whatever it yields.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

public final class HashCombineKt {
    public static int combineHash(int value, int hash, int multiplier) {
        return androidx.compose.foundation.b_2.c(value, hash, multiplier);
    }
}
