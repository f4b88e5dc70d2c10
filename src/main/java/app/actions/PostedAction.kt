package app.actions

/**
 * An action posted to run later; perform runs it.
 */
fun interface PostedAction {
    fun run()

    companion object {
        @JvmStatic
        fun perform(action: PostedAction) {
            action.run()
        }
    }
}
