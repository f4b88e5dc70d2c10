/*
 * Declares a single lookup that finds an app exit record matching a set of exit reasons.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.repository;

import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.ExitReason;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.XMediatorApplicationExitInfo;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

public interface AppExitRepository {

    /**
     * Both the criteria set and the result may be null, so callers must handle a missing record.
     */
    @Nullable
    XMediatorApplicationExitInfo findStatus(@Nullable Set<? extends ExitReason> criteria);
}
