package callbacks

/**
 * One global slot for the callback of the screen in front: the apps picker reports how many apps
 * are selected, the card editor its task. The screen that sets a slot clears it on destroy.
 */
object CallbackHolder {
    var callback: ((Int) -> Unit)? = null
    var task: Any? = null
    /** Receives the content made by a create screen opened from the business-card flow. */
    var contentCallback: ((String) -> Unit)? = null
}
