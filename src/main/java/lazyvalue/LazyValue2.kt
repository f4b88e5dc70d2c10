package lazyvalue

/**
 * A value made on first read by the given function and kept.
 */
class LazyValue2(initializer: () -> Any?) {
    val value: Any? by lazy(initializer)
}
