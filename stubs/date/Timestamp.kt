// Stand-in for a relocated (shrinker-renamed) copy of an HTTP client's GMT date: milliseconds since
// the epoch.
package date

class Timestamp(@JvmField val timestamp: Long = System.currentTimeMillis())
