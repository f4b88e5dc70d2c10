package app.actions2

import app.dispatch2.DispatchRunnable2
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hands each task to [delegate]; a task whose turn comes after [shutdown] was set is dropped.
 */
class MainThreadExecutor(private val delegate: Executor) : Executor {
    @JvmField
    val shutdown = AtomicBoolean(false)

    override fun execute(command: Runnable) {
        delegate.execute(DispatchRunnable2(17, this, command))
    }
}
