/*
 * Turns on StrictMode thread and VM policies on API 28 and above. Each reported violation goes to
 * XMediatorLogger as an error with its stack trace, rather than to the default StrictMode
 * penalties. The message builders are kept apart from the logging calls.
 */
package com.drabenex.xmediator.core.domain.strictmode

import android.os.Build
import android.os.StrictMode
import android.os.strictmode.Violation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.Executor

/**
 * Configures Android's `StrictMode`.
 *
 * `StrictMode` is a developer tool in Android that detects accidental disk and network access
 * on the application’s main thread, as well as other potential performance problems.
 * Detected violations are logged through [XMediatorLogger].
 */
internal object StrictModeConfig {
    fun enable() {
        // penaltyListener and the Violation type exist only from API 28, so older devices get no
        // policy at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return

        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyListener(DirectExecutor) { violation ->
                    logThreadViolation(violation)
                }.build(),
        )

        // Unlike the thread policy, the VM policy enables only these four leak checks.
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectActivityLeaks()
                .detectLeakedClosableObjects()
                .detectLeakedSqlLiteObjects()
                .detectLeakedRegistrationObjects()
                .penaltyListener(DirectExecutor) { violation ->
                    logVmViolation(violation)
                }.build(),
        )
    }

    @JvmStatic
    fun threadViolationMessage(violation: Violation) = "(StrictMode): Thread policy violation: ${violation.stackTraceToString()}"

    fun logThreadViolation(violation: Violation) {
        XMediatorLogger.error { threadViolationMessage(violation) }
    }

    @JvmStatic
    fun vmViolationMessage(violation: Violation) = "(StrictMode): VM policy violation: ${violation.stackTraceToString()}"

    fun logVmViolation(violation: Violation) {
        XMediatorLogger.error { vmViolationMessage(violation) }
    }

    /**
     * Runs each listener immediately on the thread that reported the violation, without passing it
     * to another thread.
     */
    object DirectExecutor : Executor {
        override fun execute(r: Runnable) = r.run()
    }
}
