package com.drabenex.xmediator.core.domain.mediation;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class MediationLogCategory {
    /**
     * Computed once at class initialisation and shared by every reader of this tag.
     */
    @NotNull
    public static final String TAG = Category.constructor_impl("MEDIATION-ADAPTER");
}
