/*
 * No-op throwable handler passed with every resume in the result callbacks.
 */
package billing.paywall

class ThrowableIgnorer(private val ordinal: Int) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}

    /**
     * Six shared instances, one per call site, differing only by ordinal.
     */
    companion object {
        val ignoreFirst = ThrowableIgnorer(0)
        val ignoreSecond = ThrowableIgnorer(1)
        val ignoreThird = ThrowableIgnorer(2)
        val ignoreFourth = ThrowableIgnorer(3)
        val ignoreFifth = ThrowableIgnorer(4)
        val ignoreSixth = ThrowableIgnorer(5)
    }
}
