package app.actions2

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Runs detection callbacks on the given executor (the main thread) until it is shut down. */
class MainThreadExecutor(private val executor: Executor) : Executor {
    @JvmField
    val shutdown = AtomicBoolean(false)

    val isShutdown: AtomicBoolean get() = shutdown

    override fun execute(command: Runnable) {
        if (shutdown.get()) return
        executor.execute { if (!shutdown.get()) command.run() }
    }
}
