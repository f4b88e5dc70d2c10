/*
 * A settings source that is always off: isEnabled returns false and update finishes at once
 * without doing any work.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DisabledSettingsSource implements SettingsSource {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    @Nullable
    public final Object update(@NotNull Continuation<? super Unit> continuation) {
        // Returning Unit rather than a suspension marker completes the suspend call immediately
        // and never touches the continuation.
        return Unit.INSTANCE;
    }
}
