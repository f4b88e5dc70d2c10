// Stand-in for a relocated (shrinker-renamed) set of pending delays: each active flag adds its delay.
package flags

class DelayedFlags(initialCapacity: Int, @JvmField val fair: Boolean) {
    private val delays = ArrayList<Int>(initialCapacity)

    @Synchronized
    fun add(delay: Int) {
        delays.add(delay)
    }

    @Synchronized
    fun total(): Int = delays.sum()
}
