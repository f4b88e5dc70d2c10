package cardevents

/**
 * The card editor's slots for its front image page (CardImageFragment): the editor sets the task
 * the page runs once it is shown and the callback that gets the loaded image's name (null when it
 * failed), and clears both when it goes.
 */
object CallbackHolder {
    var task: (() -> Unit)? = null
    var callback: ((String?) -> Any?)? = null
    val editorTask: (() -> Unit)? get() = task
}
