// Stand-in for a relocated (shrinker-renamed) timestamp: milliseconds and an optional zone offset.
package time

class Timestamp(@JvmField val millis: Long, @JvmField val offset: Any?)
