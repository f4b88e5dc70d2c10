package callbacks

/**
 * One global slot for the callback of the screen in front: the apps picker reports how many apps
 * are selected, the card editor its task. The screen that sets a slot clears it on destroy.
 */
object CallbackHolder {
    var callback: ((Int) -> Unit)? = null
    var task: Any? = null
}
