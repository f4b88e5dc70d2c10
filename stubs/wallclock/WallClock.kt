// Stand-in for a relocated (shrinker-renamed) clock interface.
package wallclock

interface WallClock {
    fun currentTimeMillis(): Long
}
