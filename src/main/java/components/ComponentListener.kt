package components

/** Told when a component is removed. */
interface ComponentListener {
    fun onComponentRemoved(p0: Any?)
}
