package resume

/** Whether the history tab is resumed, and the list position it resumed at (-1 for none). */
object ResumeState {
    @JvmField var isResumed = false
    @JvmField var resumePosition = -1
}
