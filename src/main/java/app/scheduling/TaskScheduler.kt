package app.scheduling

/** Runs submitted work, on whatever thread the scheduler owns. */
fun interface TaskScheduler {
    fun submit(task: Runnable)
}
