// Stand-in for a relocated (shrinker-renamed) clock whose source may know the current time.
package timeclock

import time.Timestamp

class TimestampClock(@JvmField val source: Source) {
    fun interface Source {
        fun current(): Timestamp?
    }
}
