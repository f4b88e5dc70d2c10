package app.scanner

/** Runs once an animation or a task that failed has ended. */
fun interface AnimationEndListener {
    fun invoke()
}
