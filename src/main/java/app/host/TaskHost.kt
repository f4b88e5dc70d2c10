package app.host

/** Something that owns a scheduler its deferred work is submitted to. */
interface TaskHost {
    val scheduler: Any?
}
