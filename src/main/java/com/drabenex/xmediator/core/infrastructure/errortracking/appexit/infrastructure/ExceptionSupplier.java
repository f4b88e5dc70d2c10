/*
 * Defers building a log message about a SecurityException until invoked, as a Kotlin Function0
 * whose classId picks the formatter.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure;

import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository;

import kotlin.jvm.functions.Function0;

public final class ExceptionSupplier implements Function0 {
    public final int classId;
    public final SecurityException captured;

    public ExceptionSupplier(
            SecurityException sec,
            int id)
    {
        this.classId = id;
        this.captured = sec;
    }

    @Override
    public final Object invoke()
    {
        // Id 0 uses the app exit formatter; every other id, negatives included, goes to the native
        // crash formatter.
        switch (this.classId) {
            case 0:
                return AppExitRepository.securityErrorMessage(captured);
            default:
                return AndroidNativeCrashesRepository.securityErrorMessage(captured);
        }
    }
}
