package core

/**
 * Hands an ad callback on to the given function. The kind only tells the call sites apart.
 */
class FunctionCallback(private val block: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        block()
    }
}
