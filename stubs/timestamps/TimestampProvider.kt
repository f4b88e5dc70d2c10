// Stand-in for a relocated (shrinker-renamed) interface that gives the current time in milliseconds.
package timestamps

interface TimestampProvider {
    val timestamp: Long
}
